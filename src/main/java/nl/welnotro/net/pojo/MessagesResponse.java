/*
 * Mail list reply with status code, more flag and messages; it does not extend BaseResponse.
 */
package nl.welnotro.net.pojo;

import java.util.ArrayList;

public class MessagesResponse {

	public int status_code;
	public boolean more;

	public ArrayList<Message> messages;

	public MessagesResponse() {
	}

}
