/*
 * Online-users reply whose users list the constructor makes empty before parsing.
 */
package nl.welnotro.net.pojo;

import java.util.LinkedList;
import java.util.List;

public class Top10OnlineUsers extends BaseResponse {

	public Top10OnlineUsers() {
		users = new LinkedList<User>();
	}
	
	public List<User> users;

}
