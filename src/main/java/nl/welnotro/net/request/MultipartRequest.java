package nl.welnotro.net.request;

import com.a.a.m;
import com.a.a.p;
import com.a.a.v;
import com.a.a.w;
import com.a.a.x;
import com.google.a.j;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;

import org.apache.http.entity.mime.MultipartEntity;

import nl.welnotro.log.Logger;

/**
 * Request that always uses method 1. Its body is the MultipartEntity, which callers fill through
 * getMultipartEntity() before sending.
 */
public class MultipartRequest<T> extends p<T> {

	private MultipartEntity multipartEntity;
	private final x<T> listener;
	private Type responseType;

	public MultipartRequest (String url, w errorListener, x<T> listener, Type responseType) {
		// 1 = POST
		super(1, url, errorListener);
		multipartEntity = new MultipartEntity();

		this.responseType = responseType;
		this.listener = listener;
	}

	/**
	 * Returns the live entity, so parts added here change what q() writes.
	 */
	public MultipartEntity getMultipartEntity() { return multipartEntity; }

	@Override
	public String p() { return this.multipartEntity.getContentType().getValue(); }

	@Override
	public byte[] q() {
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		try {
			multipartEntity.writeTo(byteArrayOutputStream);
		} catch (IOException e) {
			Logger.logError("MultipartRequest",  "IOException writing to ByteArrayOutputStream");
		}
		return byteArrayOutputStream.toByteArray();
	}

	@Override
	protected v<T> a(m response) {
		// Decoded with the platform default charset. The response headers are not consulted.
		String parsed = new String(response.b);

		return v.a(new j().a(parsed, responseType), f());
	}

	@Override
	protected void b(T o) {
		listener.a(o);
	}
}
