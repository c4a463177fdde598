/*
 * Handles the first-page response from requestChatUsers by hiding its dialog progress. When both
 * the response and the adapter are empty, it shows noUserText in place of the list. Otherwise
 * setChatUsers replaces the rows, loadingMore and hasMoreUsers allow paging again, and the list is
 * shown.
 */
package nl.welnotro.ui.profile;

import android.view.View;

import nl.welnotro.net.pojo.ChatUserList;

class ChatUserListSuccessCallback implements com.android.volley.Response.Listener<ChatUserList> {

    final ChatUserListFragment fragment;

    ChatUserListSuccessCallback(final ChatUserListFragment fragment){

        this.fragment = fragment;
    }

    @Override
    public void onResponse(final ChatUserList response){

        this.fragment.progressHelper.hide();
        // An empty response while the adapter still holds rows takes the else branch, so
        // setChatUsers clears the old rows.
        if (response.chatUsersList.isEmpty() && this.fragment.adapter.getItems().size() <= 0) {

            this.fragment.listView.setVisibility(View.INVISIBLE);
            this.fragment.noUserText.setVisibility(View.VISIBLE);
            this.fragment.progressHelper.hideViewWithDialog(this.fragment.bottomProgressBar);
        }
        else{

            this.fragment.setChatUsers(response.chatUsersList);
            this.fragment.progressHelper.hideViewWithDialog(this.fragment.bottomProgressBar);
            this.fragment.loadingMore = Boolean.FALSE;
            this.fragment.hasMoreUsers = response.more;
            this.fragment.listView.setVisibility(View.VISIBLE);
            this.fragment.noUserText.setVisibility(View.INVISIBLE);
        }
    }
}
