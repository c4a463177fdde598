package nl.welnotro.net.pojo;

import com.google.a.a.b;

/**
 * Common status fields for responses. No field here uses the type parameter.
 */
public abstract class BaseResponse<T> {

	public BaseResponse() {
	}

	@b(a = "status_code")
	public int status_code;

	@b(a = "message")
	public String message;

	@b(a = "ack")
	public String ack;

}
