/*
 * Gives a title and subtitle TextView pair the shared medium font and negative top margins.
 * AppFonts.loadFonts must have run first for the font to be set.
 */
package nl.welnotro.util;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import nl.welnotro.log.GeneralUtils;

public class TextViewStyler {

    public static void applyTypeface(Context ctx, TextView titleView, TextView subtitleView) {
        titleView.setTypeface(AppFonts.getMediumFont());
        subtitleView.setTypeface(AppFonts.getMediumFont());
    }

    /**
     * Both views' layout params must be MarginLayoutParams or the casts throw. The -3 and -7 dp
     * margins pull the texts upward.
     */
    public static void applyMargins(Context ctx, TextView titleView, TextView subtitleView) {
        ((ViewGroup.MarginLayoutParams) titleView.getLayoutParams()).topMargin = GeneralUtils.dpToPx(-3f, ctx);
        ((ViewGroup.MarginLayoutParams) subtitleView.getLayoutParams()).topMargin = GeneralUtils.dpToPx(-7f, ctx);
    }
}
