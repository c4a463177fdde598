/*
 * Registration reply with only the inherited status fields.
 */
package nl.welnotro.net.pojo;

public class UserRegistration extends BaseResponse {

}
