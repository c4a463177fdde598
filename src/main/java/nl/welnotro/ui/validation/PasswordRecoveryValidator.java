/*
 * Checks a password-recovery email with EmailUtils and records a title and message when it is
 * invalid; validate returns true only when this instance holds no messages.
 */
package nl.welnotro.ui.validation;

import android.content.Context;
import android.text.TextUtils;

import com.valraro.framework.core.util.EmailUtils;

import nl.welnotro.R;

public class PasswordRecoveryValidator extends FormValidator<String> {

    @Override
    public boolean validate(Context context, String email) {

        if (!EmailUtils.isValidEmail(email)) {
            setTitle(context.getString(R.string.password_recovery_alert_title_invalid_email));
            appendMessage(context.getString(R.string.password_recovery_alert_message_invalid_email));
        }
        return TextUtils.isEmpty(getMessages());
    }
}
