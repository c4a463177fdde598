/*
 * Error listener for follow-up page requests; it only hides the bottom progress bar shown by
 * requestMoreChatUsers and changes no other fragment state.
 */
package nl.welnotro.ui.profile;

class ChatUserListMoreErrorCallback implements com.android.volley.Response.ErrorListener {

    final ChatUserListFragment fragment;

    ChatUserListMoreErrorCallback(final ChatUserListFragment fragment){

        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {

        this.fragment.progressHelper.hideViewWithDialog(this.fragment.bottomProgressBar);
    }
}
