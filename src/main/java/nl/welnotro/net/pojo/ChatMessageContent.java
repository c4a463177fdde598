/*
 * One chat message entry with an int id; both Boolean flags start false.
 */
package nl.welnotro.net.pojo;

public class ChatMessageContent {

    public int id;
    public String sender;
    public String message;
    public String sent;

    public Boolean chatHeader = false;
    public Boolean progressStatus = false;

}
