/*
 * Receives push broadcasts and sorts them by GCM message type. Only ordinary messages are acted
 * on. The same intent is redirected to KnuzGCMIntentService and started as a wakeful service,
 * which keeps the device awake until that service calls completeWakefulIntent. Send errors and
 * deleted-message notices are ignored, and any other type is logged as an error.
 */
package nl.welnotro.gcm;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import nl.welnotro.log.Logger;

/**
 * GCM push broadcast receiver
 * 
 *
 */
public class KnuzGCMBroadcastReceiver extends WakefulBroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(context);
        String messageType = gcm.getMessageType(intent);

        if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR.equals(messageType)) {
            // message error

        } else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED.equals(messageType)) {
            // deleted messages

        } else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType)) {
            // setComponent changes the received intent itself, so the service gets all of the
            // original push extras.
            ComponentName comp = new ComponentName(context.getPackageName(),
                    KnuzGCMIntentService.class.getName());
            startWakefulService(context, (intent.setComponent(comp)));
            // The result code is set only on this branch, the one that hands work to the service.
            setResultCode(Activity.RESULT_OK);

        } else {
            Logger.logError("KnuzGCMBroadcastReceiver", "unhandled push type");
        }

    }
}
