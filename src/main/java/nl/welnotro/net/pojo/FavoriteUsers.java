/*
 * Favorite users reply; users has no initializer, so it keeps the empty list the constructor
 * makes.
 */
package nl.welnotro.net.pojo;

import java.util.LinkedList;
import java.util.List;

public class FavoriteUsers extends BaseResponse {

    public FavoriteUsers() {
        users = new LinkedList<User>();
    }

    public List<User> users;

}
