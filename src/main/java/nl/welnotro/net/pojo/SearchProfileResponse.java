/*
 * A page of search results, Serializable along with its users. The users list starts empty; more
 * is a Boolean, so it stays null when the key is absent. BaseResponse is not Serializable, so Java
 * serialization skips status_code, message and ack and reruns its no-arg constructor.
 */
package nl.welnotro.net.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SearchProfileResponse extends BaseResponse implements Serializable {

    @SerializedName("users")
    public List<SearchProfileUser> users;

    @SerializedName("more")
    public Boolean more;

    public SearchProfileResponse() {
        this.users = new ArrayList<SearchProfileUser>();
    }

}
