/*
 * Messages of one chat id; the list starts empty, so it is not null when unset.
 */
package nl.welnotro.net.pojo;

import java.util.ArrayList;

public class ChatMessages extends BaseResponse {

    public ArrayList<ChatMessage> messages;
    public String chatId;

    public ChatMessages() { messages = new ArrayList<ChatMessage>(); }

}
