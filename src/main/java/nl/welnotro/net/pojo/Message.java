/*
 * A mail summary that is parsed from JSON and passed between Android components as a Parcelable.
 * The Parcel constructor must read fields in exactly the order writeToParcel writes them: six
 * strings, the image list, two flag bytes, then senttime. Android rebuilds instances through
 * CREATOR, which MessageCreator implements.
 */
package nl.welnotro.net.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Message implements Parcelable {

	@SerializedName("userid")
	public String userId;

	@SerializedName("nickname")
	public String nickName;

	@SerializedName("mailid")
	public String mailid;

    @SerializedName("sex")
    public String sex;

	@SerializedName("age")
	public String age;

	@SerializedName("mailtitle")
	public String mailtitle;

	@SerializedName("images")
	public List<String> images = new ArrayList<String>();

	@SerializedName("new")
	public Boolean newValue;

    @SerializedName("isDeleted")
    public Boolean isDeleted;

    @SerializedName("senttime")
    public String senttime;

	public Message(Parcel in) {
		userId = in.readString();
		nickName = in.readString();
		mailid = in.readString();
        sex = in.readString();
		age = in.readString();
		mailtitle = in.readString();
		// readList appends into images, which the field initializer has already made an empty list
		// before this constructor body runs.
		in.readList(images, String.class.getClassLoader());
		// A flag comes back as plain true or false; a null written as 0 returns as false.
		newValue = in.readByte() == 1;
        isDeleted = in.readByte() == 1;
        senttime = in.readString();
	}

	@Override
	public int describeContents() {
		// 0 means the parcel holds no special objects such as file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(userId);
		dest.writeString(nickName);
		dest.writeString(mailid);
        dest.writeString(sex);
		dest.writeString(age);
		dest.writeString(mailtitle);
		dest.writeList(images);
		// Null and false both write 0, so null is not kept across a parcel.
		dest.writeByte((byte) ((newValue != null && newValue) ? 1 : 0));
        dest.writeByte((byte) ((isDeleted != null && isDeleted) ? 1 : 0));
        dest.writeString(senttime);
	}

	/**
	 * Android needs a static CREATOR field on a Parcelable type to rebuild it from a Parcel.
	 */
	public static final Parcelable.Creator<Message> CREATOR = new MessageCreator();

}
