/*
 * Static typeface cache: loadFonts reads three font assets, and the getters hand out those shared
 * Typeface objects. loadFonts must run before any getter, otherwise they return null.
 */
package nl.welnotro.util;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

public class AppFonts {
    private static Typeface regularFont;
    private static Typeface boldFont;
    private static Typeface mediumFont;

    public static void loadFonts(Context ctx) {
        regularFont = Typeface.createFromAsset(ctx.getAssets(), "fonts/roboto-regular.ttf");
        boldFont = Typeface.createFromAsset(ctx.getAssets(), "fonts/roboto-bold.ttf");

        mediumFont = Typeface.createFromAsset(ctx.getAssets(), "fonts/cosmos-medium.ttf");
    }

    /**
     * Picks the bold font only when the raw XML textStyle value is exactly "0x1". A missing
     * attribute reads as null and gets the regular font, as does any other value.
     */
    public static Typeface getTypefaceForStyle(AttributeSet attrs) {
        // ----------------------------------------------------------------------------
        // Retrieve the text style string from the xml attributes
        // ----------------------------------------------------------------------------
        String textStyle = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "textStyle");

        // ----------------------------------------------------------------------------
        // Return a matching font type
        // ----------------------------------------------------------------------------
        return (textStyle != null && textStyle.equalsIgnoreCase("0x1")) ? boldFont : regularFont;
    }

    public static Typeface getMediumFont() {
        return mediumFont;
    }

    public static Typeface getRegularFont() {
        return regularFont;
    }

    public static Typeface getBoldFont() {
        return boldFont;
    }
}
