package nl.welnotro.ui.profile;

/**
 * Error listener for first-page requests. It hides the progress shown by requestChatUsers and the
 * bottom progress bar.
 */
class ChatUserListErrorCallback implements com.android.volley.Response.ErrorListener {

    final ChatUserListFragment fragment;

    ChatUserListErrorCallback(final ChatUserListFragment fragment){

        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {

        this.fragment.progressHelper.hideViewWithDialog(this.fragment.bottomProgressBar);
    }
}
