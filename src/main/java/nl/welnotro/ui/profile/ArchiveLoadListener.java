/*
 * Receives one page of archived messages for MessagesFragment. On page 0 the response replaces
 * currentResponse, is stored under the tab named by the static selectedTabId, and is rendered
 * afresh. On later pages its messages are appended to currentResponse, which takes over the new
 * more flag, and the existing adapter is refreshed instead of rebuilt.
 */
package nl.welnotro.ui.profile;

import nl.welnotro.R;
import nl.welnotro.net.pojo.MessagesResponse;
import nl.welnotro.ui.views.CustomProgressDialog;

class ArchiveLoadListener implements com.android.volley.Response.Listener<MessagesResponse> {

    final MessagesFragment fragment;

    ArchiveLoadListener(final MessagesFragment fragment) {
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
        // Closing the dialog on both branches lets onScroll, which skips while it shows, request
        // the next page.
        CustomProgressDialog.hideProgress();
    }

}
