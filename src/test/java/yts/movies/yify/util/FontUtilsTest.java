/*
 * Runs under Robolectric and checks that FontUtils.setCustomTypeFace gives a non-null result for
 * both FontTypeIntDef values, passing Robolectric's application as the Context.
 */
package yts.movies.yify.util;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class FontUtilsTest {

    @Test
    public void bothFontsLoadFromAssets() {
        Context context = RuntimeEnvironment.getApplication();
        assertNotNull(FontUtils.setCustomTypeFace(context, FontTypeIntDef.BAUMANS_REGULAR));
        assertNotNull(FontUtils.setCustomTypeFace(context, FontTypeIntDef.NOVA_SQUARE));
    }
}
