/*
 * Button inflated from XML that sets the bold font from AppFonts and white text as soon as it is
 * constructed.
 */
package nl.welnotro.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import nl.welnotro.util.AppFonts;

public class CustomButton extends Button {

    Context context;

    public CustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Kept so that applyStyle can reach the resources of the context passed in at inflation.
        this.context = context;
        applyStyle();
    }

    private void applyStyle() {
        setTypeface(AppFonts.getBoldFont());
        setTextColor(context.getResources().getColor(android.R.color.white));
    }
}
