package nl.welnotro.ui.activities;

import nl.welnotro.log.Logger;

class ChatPollErrorCallback implements com.a.a.w {

    final ChatActivity activity;

    ChatPollErrorCallback(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(com.a.a.ac volleyError) {
        // A failed poll is only logged; the user sees nothing.
        Logger.logError("ChatActivity", "error retrieving chat");
    }
}
