/*
 * Fills the message view from a loaded message (sender nickname, display-formatted date, title and
 * HTML-rendered body), then hides the progress dialog.
 */
package nl.welnotro.ui.activities;

import android.text.Html;

import nl.welnotro.log.GeneralUtils;
import nl.welnotro.net.pojo.MessageResponse;
import nl.welnotro.ui.views.CustomProgressDialog;
import nl.welnotro.util.DateUtils;

class ViewMessageLoadCallback implements com.android.volley.Response.Listener<MessageResponse> {

    final ViewMessageActivity activity;

    ViewMessageLoadCallback(ViewMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(MessageResponse messageResponse) {
        // Each field is set only when it is not blank, so a blank value leaves whatever the view
        // already shows.
        if (!GeneralUtils.isBlank(messageResponse.nickname))
            activity.fromView.setText(messageResponse.nickname);

        if (!GeneralUtils.isBlank(messageResponse.date))
            activity.timeAndDateView.setText(DateUtils.toDisplayDate(messageResponse.date));

        if (!GeneralUtils.isBlank(messageResponse.title))
            activity.subjectView.setText(messageResponse.title);

        // Html.fromHtml turns the body markup into styled text rather than showing the tags.
        if (!GeneralUtils.isBlank(messageResponse.body))
            activity.contentView.setText(Html.fromHtml(messageResponse.body));

        CustomProgressDialog.hideProgress();
    }
}
