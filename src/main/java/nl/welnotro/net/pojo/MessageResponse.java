/*
 * Gson fills these string fields from the JSON keys of the same names, next to whatever
 * BaseResponse declares; a key missing from the answer leaves its field null.
 */
package nl.welnotro.net.pojo;

import com.google.gson.annotations.SerializedName;

/**
 * One message, as viewinboxmessage and viewoutboxmessage return it.
 */
public class MessageResponse extends BaseResponse {

	@SerializedName("userid")
	public String userid;

	@SerializedName("nickname")
	public String nickname;

	@SerializedName("title")
	public String title;

	@SerializedName("body")
	public String body;

	/**
	 * "yyyy-MM-dd HH:mm:ss", as DateUtils.toDisplayDate reads it.
	 */
	@SerializedName("date")
	public String date;

}
