package nl.welnotro.net.pojo;

import com.google.a.a.b;

import java.util.LinkedList;
import java.util.List;

public class ChatUserList extends BaseResponse {

    @b(a = "chats")
    public List<ChatUser> chatUsersList;

    @b(a = "more")
    public boolean more;


    /**
     * chatUsersList starts empty, not null. more is a primitive, so it is false until set.
     */
    public ChatUserList() { chatUsersList = new LinkedList<ChatUser>(); }

}
