/*
 * Checks a SearchProfileRequest's seeking, gender and age range in that order and stops at the
 * first failure, reusing the registration strings for its title and message. validate returns true
 * when the trimmed messages are empty.
 */
package nl.welnotro.ui.validation;

import android.content.Context;
import android.text.TextUtils;

import nl.welnotro.R;
import nl.welnotro.net.pojo.SearchProfileRequest;

public class SearchRequestValidator extends FormValidator<SearchProfileRequest> {

    @Override
    public boolean validate(Context context, SearchProfileRequest searchRequest) {

        if (searchRequest.seeking == null || searchRequest.seeking.equals("0")) {
            setTitle(context.getString(R.string.register_alert_title_looking_for));
            appendMessage(context.getString(R.string.register_alert_message_looking_for_empty));
        } else if (searchRequest.gender == null || TextUtils.isEmpty(searchRequest.gender.trim()) || searchRequest.gender.equals("0")) {
            // gender is trimmed before the emptiness test, so a value of only whitespace fails the
            // same way as null or "0".
            setTitle(context.getString(R.string.register_alert_title_sex));
            appendMessage(context.getString(R.string.register_alert_message_sex_empty));
        } else if (searchRequest.ageFrom == null || searchRequest.ageFrom == 0 ||
                   searchRequest.ageTo == null || searchRequest.ageTo == 0) {
            setTitle(context.getString(R.string.register_alert_title_age_range));
            appendMessage(context.getString(R.string.register_alert_message_age_range_empty));
        } else if (searchRequest.ageTo < searchRequest.ageFrom) {
            // Only reached once both bounds are non-null and non-zero; ageFrom 40 with ageTo 35
            // fails, while equal ages pass.
            setTitle(context.getString(R.string.register_alert_title_age_range));
            appendMessage(context.getString(R.string.register_alert_message_age_range_invalid));
        }
        return TextUtils.isEmpty(getMessages().trim());
    }
}
