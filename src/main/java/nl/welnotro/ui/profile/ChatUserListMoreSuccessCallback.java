package nl.welnotro.ui.profile;

import nl.welnotro.net.pojo.ChatUserList;

/**
 * Success listener for follow-up pages. It hides the bottom progress bar shown in onScroll,
 * appends the page and lets the next scroll to the end ask for another.
 */
class ChatUserListMoreSuccessCallback implements com.android.volley.Response.Listener<ChatUserList> {

    final ChatUserListFragment fragment;

    ChatUserListMoreSuccessCallback(final ChatUserListFragment fragment){

        this.fragment = fragment;
    }

    @Override
    public void onResponse(final ChatUserList response){

        this.fragment.progressHelper.hideViewWithDialog(fragment.bottomProgressBar);
        this.fragment.adapter.appendItems(response.chatUsersList);
        this.fragment.loadingMore = Boolean.FALSE;
        this.fragment.hasMoreUsers = response.more;
    }
}
