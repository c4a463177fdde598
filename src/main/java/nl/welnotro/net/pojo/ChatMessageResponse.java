/*
 * Response whose messages key is read into ChatMessageContent items. It has no constructor, so a
 * reply without that key leaves the list null.
 */
package nl.welnotro.net.pojo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ChatMessageResponse extends BaseResponse {

    /* A list of chat messages. */

    @SerializedName("messages")
    public List<ChatMessageContent> messageContents;

}
