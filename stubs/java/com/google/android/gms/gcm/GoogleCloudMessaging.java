// Stand-in for Google Play services' GoogleCloudMessaging: hands out a locally made registration id and reads message types.
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;

import java.io.IOException;
import java.util.UUID;

public class GoogleCloudMessaging {

    public static final String MESSAGE_TYPE_SEND_ERROR = "send_error";

    public static final String MESSAGE_TYPE_DELETED = "deleted_messages";

    public static final String MESSAGE_TYPE_MESSAGE = "gcm";

    private static GoogleCloudMessaging instance;

    private String registrationId;

    private GoogleCloudMessaging() {
    }

    /**
     * One instance per app, so every caller gets the same registration id.
     */
    public static synchronized GoogleCloudMessaging getInstance(final Context context) {
        if (instance == null) {
            instance = new GoogleCloudMessaging();
        }
        return instance;
    }

    /**
     * Nothing is sent anywhere: the id is a random UUID made on the first call and returned again
     * on later calls.
     */
    public synchronized String register(final String... senderIds) throws IOException {
        // senderIds are ignored and no IOException is ever thrown; the real register contacts the
        // GCM servers and throws IOException when that fails.
        if (registrationId == null) {
            registrationId = UUID.randomUUID().toString();
        }
        return registrationId;
    }

    /**
     * The intent's "message_type" extra, or MESSAGE_TYPE_MESSAGE when it has none.
     */
    public String getMessageType(final Intent intent) {
        String messageType = intent.getStringExtra("message_type");
        return messageType == null ? MESSAGE_TYPE_MESSAGE : messageType;
    }
}
