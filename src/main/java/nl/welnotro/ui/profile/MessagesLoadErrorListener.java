package nl.welnotro.ui.profile;

/**
 * Load failures are ignored here, and the progress dialog is left as it is.
 */
class MessagesLoadErrorListener implements com.a.a.w {

    final MessagesFragment fragment;

    MessagesLoadErrorListener(final MessagesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(final com.a.a.ac error) {
    }

}
