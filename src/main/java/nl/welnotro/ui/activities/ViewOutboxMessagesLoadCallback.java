/*
 * Applies a page of outbox messages to the activity: a first page replaces the shown response and
 * the current tab's cache, while later pages are appended to the current tab's response.
 */
package nl.welnotro.ui.activities;

import nl.welnotro.R;
import nl.welnotro.net.pojo.MessagesResponse;
import nl.welnotro.ui.views.CustomProgressDialog;

class ViewOutboxMessagesLoadCallback implements com.android.volley.Response.Listener<MessagesResponse> {

    final ViewOutboxMessagesActivity activity;

    ViewOutboxMessagesLoadCallback(ViewOutboxMessagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(MessagesResponse messagesResponse) {
        // Page 0 means a first page. It replaces the list and is cached as leftTabResponse for the
        // left tab and as rightTabResponse for any other tab.
        if (activity.page == 0) {
            activity.outboxResponse = messagesResponse;
            if (ViewOutboxMessagesActivity.currentTab == R.id.left_tab_button_layout)
                activity.leftTabResponse = messagesResponse;
            else
                activity.rightTabResponse = messagesResponse;
            activity.showMessages();
        } else {
            // Later pages grow the list held by currentResponse(), and its more and status_code
            // are overwritten with the newest page's values.
            activity.currentResponse().messages.addAll(messagesResponse.messages);
            activity.currentResponse().more = messagesResponse.more;
            activity.currentResponse().status_code = messagesResponse.status_code;
            // The adapter is given the whole merged list, not just the new page, and is then told
            // to redraw.
            activity.adapter.setItems(activity.currentResponse().messages);
            activity.adapter.notifyDataSetChanged();
            activity.listView.invalidate();
        }
        CustomProgressDialog.hideProgress();
    }
}
