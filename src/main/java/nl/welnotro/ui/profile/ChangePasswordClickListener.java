/*
 * Checks the two password fields of a ChangePasswordFragment when its submit button is clicked. It
 * either hands the new password to the fragment's requestPasswordChange or shows an alert saying
 * why not. The checks run in a fixed order: both fields blank, then both at least four characters
 * long, then the same text in both.
 */
package nl.welnotro.ui.profile;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;

import com.valraro.framework.core.dialog.DialogUtils;

import nl.welnotro.R;
import nl.welnotro.ui.views.CustomProgressDialog;

class ChangePasswordClickListener implements View.OnClickListener {
    final ChangePasswordFragment fragment;

    ChangePasswordClickListener(ChangePasswordFragment passwordFragment) {
        fragment = passwordFragment;
    }

    @SuppressLint("NewApi")
    @Override
    public void onClick(View v) {
        // True only when both fields are empty. One blank field with the other filled falls
        // through to the length check, since an empty text has length 0, and gets the
        // short-password alert.
        if (TextUtils.isEmpty(fragment.passwordField.getText().toString()) && TextUtils.isEmpty(fragment.repeatPasswordField.getText().toString())) {
            DialogUtils.showAlert(fragment.getString(R.string.change_password_both_field_blank_alert_title), fragment
                    .getString(R.string.change_password_both_field_blank_alert_message), fragment.getString(R.string.button_ok), fragment.getActivity());

        } else if (fragment.passwordField.getText().toString().length() >= 4 && fragment.repeatPasswordField.getText().toString().length() >= 4) {
            // Reached only when both texts have four or more characters. For example, "abcd" and
            // "abce" pass the length check but fail this comparison.
            if (fragment.passwordField.getText().toString().equals(fragment.repeatPasswordField.getText().toString())) {
                CustomProgressDialog.showProgress(fragment.getActivity(), false, fragment.getString(R.string.change_password_progressbar_message));
                fragment.requestPasswordChange(fragment.passwordField.getText().toString());
            } else {
                DialogUtils.showAlert(fragment.getString(R.string.change_password_both_field_not_match_alert_title), fragment
                        .getString(R.string.change_password_both_field_not_match_alert_message), fragment.getString(R.string.button_ok), fragment.getActivity());
            }
        } else {
            // Any field shorter than four characters lands here, for example lengths 3 and 6. It
            // uses the not-match title with the less-than-four message.
            DialogUtils.showAlert(fragment.getString(R.string.change_password_both_field_not_match_alert_title), fragment
                    .getString(R.string.change_password_both_field_less_than_four_alert_message), fragment.getString(R.string.button_ok), fragment.getActivity());
        }

    }

}
