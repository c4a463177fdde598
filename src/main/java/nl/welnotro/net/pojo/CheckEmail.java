/*
 * Result of checking an email and an alias. Each has its own ack and message, read from email_ and
 * alias_ keys beside the shared status fields.
 */
package nl.welnotro.net.pojo;

import com.google.gson.annotations.SerializedName;

public class CheckEmail extends BaseResponse {

    @SerializedName("email_message")
    public String emailMessage;
    @SerializedName("email_ack")
    public String emailAck;

    @SerializedName("alias_message")
    public String aliasMessage;
    @SerializedName("alias_ack")
    public String aliasAck;

}
