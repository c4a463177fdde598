package nl.welnotro.net.pojo;

/**
 * Adds an alias ack and alias message to the base status fields.
 */
public class RemoveFavorite extends BaseResponse {

    public String alias_ack;
    public String alias_message;

}
