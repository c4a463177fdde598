/*
 * Applies to a User the same ordered preference checks that RegisterPreferencesValidator applies
 * to a RegisterUser, stopping at the first failing field and recording one title and one message
 * for it. Reordering the else-if chain changes which problem is reported first. Selector fields
 * count null, empty or "0" as unset, and numeric bounds count null or 0 as unset. validate returns
 * true only when no messages are held, including messages left by earlier calls on this instance.
 */
package nl.welnotro.ui.validation;

import android.content.Context;
import android.text.TextUtils;

import nl.welnotro.R;
import nl.welnotro.log.GeneralUtils;
import nl.welnotro.net.pojo.User;

public class UserPreferencesValidator extends FormValidator<User> {

    @Override
    public boolean validate(Context context, User user) {

        // lookingFor is compared only with null and "0", so an empty string gets past this check,
        // while later fields use TextUtils.isEmpty.
        if (user.lookingFor == null || user.lookingFor.equals("0")) {
            setTitle(context.getString(R.string.register_alert_title_looking_for));
            appendMessage(context.getString(R.string.register_alert_message_looking_for_empty));
        } else if (user.lookingForAgeMin == null || user.lookingForAgeMin == 0 ||
                   user.lookingForAgeMax == null || user.lookingForAgeMax == 0) {
            // A null or 0 in either bound lands here before any ordering test, so min 25 with max
            // 0 is reported as empty rather than as invalid.
            setTitle(context.getString(R.string.register_alert_title_age_range));
            appendMessage(context.getString(R.string.register_alert_message_age_range_empty));
        } else if (user.lookingForAgeMax < user.lookingForAgeMin) {
            // Reached when max is below min, for example min 40 and max 35; equal bounds pass.
            setTitle(context.getString(R.string.register_alert_title_age_range));
            appendMessage(context.getString(R.string.register_alert_message_age_range_invalid));
        } else if (TextUtils.isEmpty(user.desiredRelation) || user.desiredRelation.equals("0")) {
            setTitle(context.getString(R.string.register_alert_title_desired_relation));
            appendMessage(context.getString(R.string.register_alert_message_desired_relation_empty));
        } else if (GeneralUtils.countWords(user.personalDesc) < 10) {
            // Fewer than 10 words counted by GeneralUtils.countWords fails: nine words land here
            // and ten go on to the next check.
            setTitle(context.getString(R.string.register_alert_title_personal_desc));
            appendMessage(context.getString(R.string.register_alert_message_personal_desc_invalid));
        } else if (TextUtils.isEmpty(user.hairColor) || user.hairColor.equals("0")) {
            setTitle(context.getString(R.string.register_alert_title_hair_color));
            appendMessage(context.getString(R.string.register_alert_message_hair_color_empty));
        } else if (TextUtils.isEmpty(user.figure) || user.figure.equals("0")) {
            setTitle(context.getString(R.string.register_alert_title_figure));
            appendMessage(context.getString(R.string.register_alert_message_figure_empty));
        } else if (user.length == null || user.length <= 100) {//if out of range
            // length has to exceed 100, so 100 fails and 101 passes, and null fails too.
            setTitle(context.getString(R.string.register_alert_title_length));
            appendMessage(context.getString(R.string.register_alert_message_length_invalid));
        } else if (TextUtils.isEmpty(user.eyeColor) || user.eyeColor.equals("0")) {
            setTitle(context.getString(R.string.register_alert_title_eye_color));
            appendMessage(context.getString(R.string.register_alert_message_eye_color_empty));
        } else if (TextUtils.isEmpty(user.skinColor) || user.skinColor.equals("0")) {
            setTitle(context.getString(R.string.register_alert_title_skin_color));
            appendMessage(context.getString(R.string.register_alert_message_skin_color_empty));
        } else if (TextUtils.isEmpty(user.education) || user.education.equals("0")) {
            setTitle(context.getString(R.string.register_alert_title_education));
            appendMessage(context.getString(R.string.register_alert_message_education_empty));
        } else if (TextUtils.isEmpty(user.occupation)) {
            // occupation is free text, so only emptiness is tested, with no "0" check.
            setTitle(context.getString(R.string.register_alert_title_occupation));
            appendMessage(context.getString(R.string.register_alert_message_occupation_empty));
        } else if (user.childeren == null) {
            // childeren is only null-checked, so any non-null value passes this step.
            setTitle(context.getString(R.string.register_alert_title_children));
            appendMessage(context.getString(R.string.register_alert_message_children_empty));
        } else if (TextUtils.isEmpty(user.smoke) || user.smoke.equals("0")) {
            setTitle(context.getString(R.string.register_alert_title_smoke));
            appendMessage(context.getString(R.string.register_alert_message_smoke_empty));
        } else if (TextUtils.isEmpty(user.alcohol) || user.alcohol.equals("0")) {
            setTitle(context.getString(R.string.register_alert_title_alcohol));
            appendMessage(context.getString(R.string.register_alert_message_alcohol_empty));
        }

        return TextUtils.isEmpty(getMessages());
    }
}
