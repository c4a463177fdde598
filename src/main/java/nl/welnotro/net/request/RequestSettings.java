package nl.welnotro.net.request;

/**
 * Plain holder for a request's path, base URL and token. Nothing is checked or defaulted.
 */
public class RequestSettings {

	public String path;
	public String baseUrl;
	public String token;

}
