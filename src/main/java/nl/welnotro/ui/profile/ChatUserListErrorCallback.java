package nl.welnotro.ui.profile;

/**
 * Error listener for first-page requests. It only hides the progress shown by requestChatUsers.
 */
class ChatUserListErrorCallback implements com.a.a.w {

    final ChatUserListFragment fragment;

    ChatUserListErrorCallback(final ChatUserListFragment fragment){

        this.fragment = fragment;
    }

    @Override
    public void a(com.a.a.ac error) {

        this.fragment.progressHelper.hide();
    }
}
