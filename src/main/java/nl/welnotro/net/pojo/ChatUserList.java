/*
 * A page of chat-list rows. The list starts empty, so a reply without chats gives an empty list.
 * more is a primitive, so it reads false when the key is absent.
 */
package nl.welnotro.net.pojo;

import com.google.gson.annotations.SerializedName;

import java.util.LinkedList;
import java.util.List;

public class ChatUserList extends BaseResponse {

    @SerializedName("chats")
    public List<ChatUser> chatUsersList;

    @SerializedName("more")
    public boolean more;


    public ChatUserList() { chatUsersList = new LinkedList<ChatUser>(); }

}
