package nl.welnotro.net.pojo;

import com.google.a.a.b;

import java.util.List;

/**
 * Holds the chat messages read from the "messages" key.
 */
public class ChatMessageResponse extends BaseResponse {

    /* A list of chat messages. */

    @b(a = "messages")
    public List<ChatMessageContent> messageContents;

}
