/*
 * EditText inflated from XML whose typeface is chosen by AppFonts from the same attribute set the
 * layout supplied.
 */
package nl.welnotro.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import nl.welnotro.util.AppFonts;

public class CustomEditText extends EditText {

    Context context;

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        applyFont(attrs);
    }

    private void applyFont(AttributeSet attrs) {
        setTypeface(AppFonts.getTypefaceForStyle(attrs));
    }
}
