/*
 * Login reply with user id, login name, auto_gen_id, account status and unread mail count. email
 * and password lack SerializedName, so Gson matches them by field name. The Integer fields stay
 * null when absent.
 */
package nl.welnotro.net.pojo;

import com.google.gson.annotations.SerializedName;

public class UserLogin extends BaseResponse {

	public String email;
	public String password;

    @SerializedName("userid")
    public String userid;

    @SerializedName("loginusername")
    public String loginusername;

	@SerializedName("auto_gen_id")
	public String auto_gen_id;

	@SerializedName("account_status")
	public Integer account_status;

    @SerializedName("unread_mail")
    public Integer unread_mail;

}
