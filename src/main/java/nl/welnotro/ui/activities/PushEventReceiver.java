/*
 * Broadcast receiver owned by a PushNavigationActivity that reads the "event" string from the
 * incoming intent. It passes the whole intent to that activity's wink, chat or message alert.
 */
package nl.welnotro.ui.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

class PushEventReceiver extends BroadcastReceiver {
    final PushNavigationActivity activity;

    PushEventReceiver(PushNavigationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent incoming) {
        if (incoming != null) {
            Bundle extras = incoming.getExtras();
            String eventType = extras.getString("event");

            // Matching ignores case, so "Chat" and "chat" both reach showChatAlert. Any other
            // value matches no branch and the broadcast is dropped.
            if (eventType.equalsIgnoreCase("wink"))
                activity.showWinkAlert(incoming);

            else if (eventType.equalsIgnoreCase("chat"))
                activity.showChatAlert(incoming);

            else if (eventType.equalsIgnoreCase("message"))
                activity.showMessageAlert(incoming);
        }
    }
}
