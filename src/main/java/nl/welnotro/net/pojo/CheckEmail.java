package nl.welnotro.net.pojo;

import com.google.a.a.b;

/**
 * Separate ack and message pairs for the email check and the alias check.
 */
public class CheckEmail extends BaseResponse {

    @b(a = "email_message")
    public String emailMessage;
    @b(a = "email_ack")
    public String emailAck;

    @b(a = "alias_message")
    public String aliasMessage;
    @b(a = "alias_ack")
    public String aliasAck;

}
