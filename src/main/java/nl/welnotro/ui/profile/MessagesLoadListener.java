/*
 * Receives one inbox page requested by loadMessages. Page 0 replaces currentResponse, is stored
 * under the tab named by the static selectedTabId, and is rendered through showMessages. A later
 * page is appended to currentResponse, copying its more flag and status, and the adapter is
 * refreshed in place. It does not close the progress dialog.
 */
package nl.welnotro.ui.profile;

import nl.welnotro.R;
import nl.welnotro.net.pojo.MessagesResponse;

class MessagesLoadListener implements com.android.volley.Response.Listener<MessagesResponse> {

    final MessagesFragment fragment;

    MessagesLoadListener(final MessagesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(final MessagesResponse response) {
        if (fragment.pageOffset == 0) {
            fragment.currentResponse = response;
            if (MessagesFragment.selectedTabId == R.id.left_tab_button_layout) {
                fragment.inboxResponse = response;
            } else {
                fragment.archiveResponse = response;
            }
            fragment.showMessages();
        } else {
            fragment.currentResponse.messages.addAll(response.messages);
            fragment.currentResponse.more = response.more;
            fragment.currentResponse.status_code = response.status_code;
            fragment.messageAdapter.setItems(fragment.currentResponse.messages);
            fragment.messageAdapter.notifyDataSetChanged();
            fragment.messageListView.invalidate();
        }

    }

}
