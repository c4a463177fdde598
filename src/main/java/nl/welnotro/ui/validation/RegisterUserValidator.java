/*
 * Checks the account fields of a RegisterUser in a fixed order, stops at the first failure and
 * records one title and one message for it. Later checks depend on earlier ones: the age check
 * needs a non-null birthDate, and the postcode rule needs a non-null country. validate returns
 * true only when this instance holds no messages.
 */
package nl.welnotro.ui.validation;

import android.content.Context;
import android.text.TextUtils;

import com.valraro.framework.core.util.EmailUtils;

import java.util.Date;

import nl.welnotro.R;
import nl.welnotro.log.GeneralUtils;
import nl.welnotro.net.pojo.RegisterUser;

public class RegisterUserValidator extends FormValidator<RegisterUser> {

    @Override
    public boolean validate(Context context, RegisterUser user) {

        if (TextUtils.isEmpty(user.nickName)) {
            setTitle(context.getString(R.string.register_alert_title_nickname));
            appendMessage(context.getString(R.string.register_alert_message_nickname_empty));
        } else if (TextUtils.isEmpty(user.sex) || user.sex.equals("0")) {
            setTitle(context.getString(R.string.register_alert_title_sex));
            appendMessage(context.getString(R.string.register_alert_message_sex_empty));
        } else if (user.birthDate == null) {
            setTitle(context.getString(R.string.register_alert_title_birth_date));
            appendMessage(context.getString(R.string.register_alert_message_birth_date_empty));
        } else if (GeneralUtils.getAge(new Date(Long.valueOf(user.birthDate))) < 18) {
            // birthDate is parsed with Long.valueOf and given to java.util.Date as milliseconds
            // since the epoch, so text that is not a number throws NumberFormatException instead
            // of adding a message. Ages under 18 from GeneralUtils.getAge end up here.
            setTitle(context.getString(R.string.register_alert_title_birth_date));
            appendMessage(context.getString(R.string.register_alert_message_birth_date_invalid));
        } else if (user.country == null || user.country.equals("0")) {
            setTitle(context.getString(R.string.register_alert_title_country));
            appendMessage(context.getString(R.string.register_alert_message_country_empty));
        } else if (user.state == null || user.state.equals("0")) {
            setTitle(context.getString(R.string.register_alert_title_state));
            appendMessage(context.getString(R.string.register_alert_message_state_empty));
        } else if (TextUtils.isEmpty(user.postcode)) {
            setTitle(context.getString(R.string.register_alert_title_postcode));
            appendMessage(context.getString(R.string.register_alert_message_postcode_invalid));
        } else if (user.country.equalsIgnoreCase("147") && !GeneralUtils.isValidPostalCode(user.postcode)) {
            // The stricter GeneralUtils.isValidPostalCode rule applies only when country equals
            // "147", ignoring case; every other country just needs a non-empty postcode, and both
            // failures use the same message.
            setTitle(context.getString(R.string.register_alert_title_postcode));
            appendMessage(context.getString(R.string.register_alert_message_postcode_invalid));
        } else if (TextUtils.isEmpty(user.email) || !EmailUtils.isValidEmail(user.email)) {
            // The emptiness test runs first and || short-circuits, so EmailUtils only ever sees
            // non-empty text.
            setTitle(context.getString(R.string.register_alert_title_email));
            appendMessage(context.getString(R.string.register_alert_message_email_invalid));
        }
        return TextUtils.isEmpty(getMessages());
    }
}
