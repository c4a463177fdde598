/*
 * Response listing blocked users; the constructor starts an empty list, so a reply without a users
 * key leaves it empty rather than null.
 */
package nl.welnotro.net.pojo;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class BlockedUsersList extends BaseResponse {

	@SerializedName("users")
	public List<User> users;

	public BlockedUsersList() { users = new ArrayList<User>(); }

}
