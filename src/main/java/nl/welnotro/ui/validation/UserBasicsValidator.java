/*
 * Checks a User's date of birth, minimum age and location selectors in order, recording a title
 * and message for the first failure only; validate returns true when this instance holds no
 * messages.
 */
package nl.welnotro.ui.validation;

import android.content.Context;
import android.text.TextUtils;

import java.util.Date;

import nl.welnotro.R;
import nl.welnotro.log.GeneralUtils;
import nl.welnotro.net.pojo.User;

public class UserBasicsValidator extends FormValidator<User> {

    @Override
    public boolean validate(Context context, User user) {

        if (user.DOB == null) {
            setTitle(context.getString(R.string.register_alert_title_birth_date));
            appendMessage(context.getString(R.string.register_alert_message_birth_date_empty));
        } else if (GeneralUtils.getAge(new Date(Long.valueOf(user.DOB))) < 18) {
            // DOB is read with Long.valueOf as a millisecond timestamp for java.util.Date; a
            // GeneralUtils.getAge result below 18 lands here, and non-numeric text throws
            // NumberFormatException.
            setTitle(context.getString(R.string.register_alert_title_birth_date));
            appendMessage(context.getString(R.string.register_alert_message_birth_date_invalid));
        } else if (user.country == null || user.country.equals("0")) {
            // country and state are compared only with null and "0", so empty strings pass these
            // checks.
            setTitle(context.getString(R.string.register_alert_title_country));
            appendMessage(context.getString(R.string.register_alert_message_country_empty));
        } else if (user.state == null || user.state.equals("0")) {
            setTitle(context.getString(R.string.register_alert_title_state));
            appendMessage(context.getString(R.string.register_alert_message_state_empty));
        }
        
        return TextUtils.isEmpty(getMessages());
    }
}
