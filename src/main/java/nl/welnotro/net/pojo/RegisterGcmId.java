/*
 * Reply to registering a device id, adding a regId string to the base status fields.
 */
package nl.welnotro.net.pojo;

public class RegisterGcmId extends BaseResponse {

    public String regId;

}
