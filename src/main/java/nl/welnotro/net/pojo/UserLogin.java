package nl.welnotro.net.pojo;

import com.google.a.a.b;

public class UserLogin extends BaseResponse {

	/**
	 * email and password carry no JSON name annotation, unlike the fields below.
	 */
	public String email;
	public String password;

    @b(a = "userid")
    public String userid;

    @b(a = "loginusername")
    public String loginusername;

	@b(a = "auto_gen_id")
	public String auto_gen_id;

	@b(a = "account_status")
	public Integer account_status;

    @b(a = "unread_mail")
    public Integer unread_mail;

}
