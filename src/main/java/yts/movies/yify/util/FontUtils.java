/*
 * Loads a Typeface from the app's assets for a font code from FontTypeIntDef.
 */
package yts.movies.yify.util;

import android.content.Context;
import android.graphics.Typeface;

/**
 * Font Utils
 *
 */
public class FontUtils {

    public static final String FONT_B_REGULAR = "fonts/baumans_regular.ttf";
    public static final String FONT_NS = "fonts/nova_square.ttf";

    public static Typeface setCustomTypeFace(Context context, @FontTypeIntDef.FontType int fontType){

        Typeface typeface;

        // Only BAUMANS_REGULAR selects the Baumans file; any other value, NOVA_SQUARE included,
        // loads Nova Square.
        if(fontType== FontTypeIntDef.BAUMANS_REGULAR){
           typeface = Typeface.createFromAsset(context.getAssets(),FONT_B_REGULAR);
        }
        else {
          typeface = Typeface.createFromAsset(context.getAssets(),FONT_NS);
        }

        return typeface;
    }
}
