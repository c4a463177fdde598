/*
 * Response with only the inherited status_code, message and ack fields.
 */
package nl.welnotro.net.pojo;

public class EmptyResponse extends BaseResponse {

}
