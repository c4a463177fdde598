/*
 * One chat message with its id, sender, text, sent time and status code.
 */
package nl.welnotro.net.pojo;

public class ChatMessage {

    public String id;
    public String sender;
    public String message;
    public String sent;

    public int status_code;

}
