/*
 * Statistics reply as a list of users, which the constructor makes empty before parsing.
 */
package nl.welnotro.net.pojo;

import java.util.LinkedList;
import java.util.List;

public class GetUserStatistics extends BaseResponse {

    public GetUserStatistics() {
        users = new LinkedList<User>();
    }

    public List<User> users;

}
