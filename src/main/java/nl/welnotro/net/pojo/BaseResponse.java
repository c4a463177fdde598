/*
 * Common status fields that the response types inherit: a numeric status_code, a message text and
 * an ack string.
 */
package nl.welnotro.net.pojo;

import com.google.gson.annotations.SerializedName;

public abstract class BaseResponse<T> {

	public BaseResponse() {
	}

	@SerializedName("status_code")
	public int status_code;

	@SerializedName("message")
	public String message;

	@SerializedName("ack")
	public String ack;

}
