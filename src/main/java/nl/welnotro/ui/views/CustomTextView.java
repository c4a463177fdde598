/*
 * TextView inflated from XML whose typeface is chosen by AppFonts from the attribute set the
 * layout supplied.
 */
package nl.welnotro.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import nl.welnotro.util.AppFonts;

public class CustomTextView extends TextView {

    Context context;

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        applyFont(attrs);
    }

    private void applyFont(AttributeSet attrs) {
        setTypeface(AppFonts.getTypefaceForStyle(attrs));
    }
}
