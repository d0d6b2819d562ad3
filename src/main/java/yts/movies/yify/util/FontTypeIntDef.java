/*
 * Defines two int codes for fonts and a source-retained IntDef annotation that marks int
 * parameters as taking these codes.
 */
package yts.movies.yify.util;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Font Type Int Def
 *
 */
public class FontTypeIntDef {

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({BAUMANS_REGULAR, NOVA_SQUARE})
    public @interface FontType {

    }

    public static final int BAUMANS_REGULAR = 1;
    public static final int NOVA_SQUARE = 2;
}
