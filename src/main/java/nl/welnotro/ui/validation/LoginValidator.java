/*
 * Checks a login form's email with EmailUtils and, if it is invalid, records an email message and
 * title; validate returns true only when this instance holds no message at all.
 */
package nl.welnotro.ui.validation;

import android.content.Context;
import android.text.TextUtils;

import com.valraro.framework.core.util.EmailUtils;

import nl.welnotro.R;
import nl.welnotro.net.pojo.UserLogin;

public class LoginValidator extends FormValidator<UserLogin> {

    @Override
    public boolean validate(Context context, UserLogin userLogin) {

        if (!EmailUtils.isValidEmail(userLogin.email)) {
            appendMessage(context.getString(R.string.login_alert_message_email_invalid));
            setTitle(context.getString(R.string.login_alert_title_email_invalid));
        }
        return TextUtils.isEmpty(getMessages());
    }
}
