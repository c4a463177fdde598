/*
 * Volley POST whose body is a MultipartEntity and whose reply Gson parses into responseType.
 * getBodyContentType and getBody both read the same entity, so the part boundary announced in the
 * header matches the bytes sent. Parts must be added before the queue sends the request.
 */
package nl.welnotro.net.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;

import org.apache.http.entity.mime.MultipartEntity;

import nl.welnotro.log.Logger;

/**
 * Request that always uses POST. Its body is the MultipartEntity, which callers fill through
 * getMultipartEntity() before sending.
 */
public class MultipartRequest<T> extends Request<T> {

	/**
	 * Created once in the constructor and shared by getMultipartEntity, getBodyContentType and
	 * getBody.
	 */
	private MultipartEntity multipartEntity;
	private final Response.Listener<T> listener;
	/**
	 * Type that Gson uses to build the parsed reply, for example a BaseResponse subclass.
	 */
	private Type responseType;

	public MultipartRequest (String url, Response.ErrorListener errorListener, Response.Listener<T> listener, Type responseType) {
		super(Method.POST, url, errorListener);
		multipartEntity = new MultipartEntity();

		this.responseType = responseType;
		this.listener = listener;
	}

	/**
	 * Returns the live entity, so parts added here change what getBody() writes.
	 */
	public MultipartEntity getMultipartEntity() { return multipartEntity; }

	/**
	 * The entity's content type includes its boundary string, which the server needs to split the
	 * parts.
	 */
	@Override
	public String getBodyContentType() { return this.multipartEntity.getContentType().getValue(); }

	@Override
	public byte[] getBody() {
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		try {
			// The whole entity is buffered in memory, so a large file is held in full as a byte
			// array.
			multipartEntity.writeTo(byteArrayOutputStream);
		} catch (IOException e) {
			// On an IOException only a log line is written, and the bytes written so far are still
			// returned.
			Logger.logError("MultipartRequest",  "IOException writing to ByteArrayOutputStream");
		}
		return byteArrayOutputStream.toByteArray();
	}

	@Override
	protected Response<T> parseNetworkResponse(NetworkResponse response) {
		// Decodes with the platform default charset; no charset header is consulted.
		String parsed = new String(response.data);

		// getCacheEntry() returns the request's existing cache entry rather than one parsed from
		// this reply's headers.
		return Response.success(new Gson().fromJson(parsed, responseType), getCacheEntry());
	}

	@Override
	protected void deliverResponse(T o) {
		// Hands the parsed object to the listener given at construction.
		listener.onResponse(o);
	}
}
