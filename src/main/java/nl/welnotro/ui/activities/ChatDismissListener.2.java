package nl.welnotro.ui.activities;

import android.content.DialogInterface;

class ChatDismissListener implements DialogInterface.OnClickListener {
    final ChatActivity activity;

    ChatDismissListener(ChatActivity activity) {
        this.activity = activity;
    }

    /**
     * Only closes the dialog; the chat screen stays as it is.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
