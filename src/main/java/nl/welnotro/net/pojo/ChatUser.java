/*
 * One row of a chat list, holding the partner's user id, the chat id, profile fields, the last
 * message with its date and a deleted flag. Identity rests on userId alone: equals and hashCode
 * both ignore every other field, so two rows with the same user id count as one in a HashSet and
 * match each other in List.contains or indexOf.
 */
package nl.welnotro.net.pojo;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class ChatUser {

	@SerializedName("userid")
	public String userId;

    @SerializedName("chatid")
    public String chatid;

	@SerializedName("nickname")
	public String nickName;

	@SerializedName("age")
	public String age;

	@SerializedName("gender")
	public String gender;

	@SerializedName("image1")
	public String image1;

	@SerializedName("lastmessage")
	public String message;

    @SerializedName("lastchatdate")
    public String lastChatDate;

    @SerializedName("isDeleted")
    public Boolean isDeleted;

	@Override
	public boolean equals (Object other) {
		// The same reference is equal even when userId is null or blank, which keeps equals
		// reflexive.
		if (this == other)
			return true;
		if (other == null)
			return false;
		if (getClass() != other.getClass())
			return false;
		if (!(other instanceof  ChatUser)) {
			return false;
		}
		// Example: ids "17" and "17" are equal; two distinct objects with ids "  " or with null
		// ids are not.
		ChatUser that = (ChatUser) other;
		// Users are equal when they share a non-empty user id.
		if(that.userId != null && !TextUtils.isEmpty(that.userId.trim()) && that.userId.equals(this.userId)) {
			return true;
		}
		return false;
	}

	@Override
	public int hashCode() {
		// A null userId hashes to 0; equal objects share an identical userId, so they share its
		// hash.
		int hash = 0;
		if (userId != null) {
			hash = userId.hashCode();
		}
		return hash;
	}

	public ChatUser() {
	}

	public ChatUser(String userid) {
		this.userId = userid;
	}

}
