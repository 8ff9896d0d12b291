/*
 * Builds a multipart/form-data body in a byte buffer as parts are added, each framed by a random
 * boundary that also goes into the content type. Each read path first calls close:
 * getContentLength, getContent and writeTo. close appends the closing boundary only once, so the
 * body can be read repeatedly. Add every part before one is marked last or the body is first read.
 */
package com.web.form;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

import org.apache.http.entity.AbstractHttpEntity;

/**
 * A multipart/form-data body built in memory from text fields and file streams. The closing
 * boundary follows the part marked last, or is added when the body is first read.
 */
class MultipartFormEntity extends AbstractHttpEntity {
	/**
	 * A random UUID without its dashes, 32 hex characters, unlikely to occur inside part data.
	 */
	private final String boundary = UUID.randomUUID().toString().replace("-", "");
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private boolean closed = false;

	MultipartFormEntity() {
		setContentType("multipart/form-data; boundary=" + boundary);
	}

	public void addPart(String key, String value) {
		try {
			// A text part is written with no filename and no Content-Type header, since both are
			// passed as null.
			writePart(key, null, null, new ByteArrayInputStream(value.getBytes("UTF-8")));
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public void addPart(String key, String fileName, InputStream in, boolean isLast) {
		addPart(key, fileName, in, "application/octet-stream", isLast);
	}

	public void addPart(String key, String fileName, InputStream in, String contentType, boolean isLast) {
		try {
			writePart(key, fileName, contentType, in);
			// The caller's stream is closed here once its bytes are copied into the buffer.
			in.close();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		if (isLast) {
			close();
		}
	}

	private void writePart(String key, String fileName, String contentType, InputStream in) throws IOException {
		StringBuilder head = new StringBuilder("--").append(boundary).append("\r\n");
		head.append("Content-Disposition: form-data; name=\"").append(key).append('"');
		if (fileName != null) {
			head.append("; filename=\"").append(fileName).append('"');
		}
		head.append("\r\n");
		if (contentType != null) {
			head.append("Content-Type: ").append(contentType).append("\r\n");
		}
		// The second CRLF leaves a blank line, which separates the part headers from the part
		// data.
		out.write(head.append("\r\n").toString().getBytes("UTF-8"));
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) != -1;) {
			out.write(buffer, 0, n);
		}
		out.write("\r\n".getBytes("UTF-8"));
	}

	private void close() {
		if (!closed) {
			closed = true;
			// The length is the boundary length plus six: two dashes before, two dashes after and
			// the CRLF.
			out.write(("--" + boundary + "--\r\n").getBytes(), 0, boundary.length() + 6);
		}
	}

	public long getContentLength() {
		close();
		return out.size();
	}

	public InputStream getContent() {
		close();
		return new ByteArrayInputStream(out.toByteArray());
	}

	public void writeTo(OutputStream stream) throws IOException {
		close();
		out.writeTo(stream);
	}

	public boolean isRepeatable() {
		return true;
	}

	public boolean isStreaming() {
		return false;
	}
}
