package nl.welnotro.ui.profile;

/**
 * Error listener for follow-up pages. It hides the bottom progress bar and leaves the list
 * unchanged.
 */
class ChatUserListMoreErrorCallback implements com.a.a.w {

    final ChatUserListFragment fragment;

    ChatUserListMoreErrorCallback(final ChatUserListFragment fragment){

        this.fragment = fragment;
    }

    @Override
    public void a(com.a.a.ac error) {

        this.fragment.progressHelper.hideViewWithDialog(this.fragment.bottomProgressBar);
    }
}
