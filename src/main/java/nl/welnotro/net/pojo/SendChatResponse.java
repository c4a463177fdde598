/*
 * Reply to sending a chat, giving chat_id as an int that reads 0 when the key is absent.
 */
package nl.welnotro.net.pojo;

import com.google.gson.annotations.SerializedName;

public class SendChatResponse extends BaseResponse {

    @SerializedName("chat_id")
    public int chat_id;

}
