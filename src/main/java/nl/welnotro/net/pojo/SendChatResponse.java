package nl.welnotro.net.pojo;

import com.google.a.a.b;

public class SendChatResponse extends BaseResponse {

    /**
     * Numeric chat id, 0 until set.
     */
    @b(a = "chat_id")
    public int chat_id;

}
