/*
 * Standalone send reply with ack, message and status code; it does not extend BaseResponse.
 */
package nl.welnotro.net.pojo;

public class SendResponse {

    public String ack;
    public String message;
    public int status_code;

}
