/*
 * Parcelable.Creator for Message. createFromParcel and newArray pass to typed helpers that call
 * the Parcel constructor or allocate a Message array of the given size.
 */
package nl.welnotro.net.pojo;

import android.os.Parcel;
import android.os.Parcelable;

final class MessageCreator implements Parcelable.Creator {

    public Message createFromParcel(Parcel source) {
        return createMessage(source);
    }

    public Message[] newArray(int size) {
        return newMessageArray(size);
    }

    public Message createMessage(Parcel source) {
        return new Message(source);
    }

    public Message[] newMessageArray(int size) {
        return new Message[size];
    }
}
