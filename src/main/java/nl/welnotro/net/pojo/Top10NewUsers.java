/*
 * Newest-users reply whose users list the constructor makes empty before parsing.
 */
package nl.welnotro.net.pojo;

import java.util.LinkedList;
import java.util.List;

public class Top10NewUsers extends BaseResponse {

    public Top10NewUsers() {
        users = new LinkedList<User>();
    }

    public List<User> users;

}
