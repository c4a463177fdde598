/*
 * Ties the submit button to the terms checkbox, so the form can only be submitted while the box is
 * checked.
 */
package nl.welnotro.ui.activities;

import android.view.Gravity;
import android.widget.CompoundButton;

class RegisterPage1TermsToggleListener implements CompoundButton.OnCheckedChangeListener {
    final RegisterPage1Activity activity;

    RegisterPage1TermsToggleListener(RegisterPage1Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton acceptTerms, boolean isChecked) {
        // Unchecking disables submit again.
        activity.submitButton.setEnabled(isChecked);

        //Align to the right when checked, to the left otherwise
        acceptTerms.setGravity(isChecked? Gravity.CENTER_VERTICAL | Gravity.RIGHT: Gravity.CENTER_VERTICAL | Gravity.LEFT);
    }
}
