/*
 * Static helpers that build query strings and URLs, send GET and POST requests over
 * HttpURLConnection, and read the replies as text or bytes. getRequest or postRawRequest opens and
 * configures the connection. The connection then goes to a getResponse overload, which checks the
 * status and drains the body or error stream through toString or readInputStream. Timeouts are
 * given in seconds, and -1 keeps the connection defaults. Public methods catch I/O failures and
 * return null or an empty string instead of throwing. uploadPhoto builds its own multipart body
 * and parses a JSON reply wrapped in a script tag.
 */
package com.calrolin.payment.v3.utils;

import android.webkit.URLUtil;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Collection;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpUtils {
    private HttpUtils() {

    }

    /**
     * Appends the encoded query to url, using "&" if url already holds a "?" and "?" otherwise.
     * For example, "p?x=1" with {a="b c"} gives "p?x=1&a=b+c", and "p" gives "p?a=b+c". A null or
     * empty query returns url unchanged.
     */
    public static String buildUrl(String url, Map query, String charset) {
        // A null or empty charset falls back to UTF-8, so values added to the URL are always
        // URL-encoded.
        if (charset == null || charset.length() <= 0) {
            charset = "UTF-8";
        }
        CharSequence queryString = query == null ? "" : HttpUtils.delimit(query
                .entrySet(), "&", "=", charset);
        if (query == null || query.size() <= 0) {
            return url;
        }
        if (url.indexOf("?") >= 0) {
            return url += "&" + queryString.toString();
        } else {
            return url += "?" + queryString.toString();
        }
    }

    public static String createPara(String method, Params p) {
        return "method=" + method + p.toUrl();
    }

    /**
     * Joins map entries as key, kvDelim, value, with pairDelim between entries and none before the
     * first or after the last. Keys must be Strings and values CharSequences, or the casts throw
     * ClassCastException. Keys go in as they are; only values are URL-encoded, and only when
     * charset is non-empty. Null or empty pairs give an empty builder.
     */
    private static CharSequence delimit(Collection pairs, CharSequence pairDelim,
            CharSequence kvDelim, String charset) {
        boolean first = true;
        StringBuilder sb = new StringBuilder();
        if (pairs != null && !pairs.isEmpty()) {
            for (Object element : pairs) {
                Map.Entry pair = (Map.Entry) element;
                CharSequence value = (CharSequence) pair.getValue();
                if (first) {
                    first = false;
                } else {
                    sb.append(pairDelim);
                }

                sb.append((String) pair.getKey()).append(kvDelim);
                if (charset != null && charset.length() > 0) {
                    value = HttpUtils.encode(value, charset);
                }
                sb.append(value);
            }
        }

        return sb;
    }

    /**
     * A null input is encoded as the empty string. If the charset is not supported, the exception
     * is printed and the unencoded text is returned.
     */
    private static String encode(CharSequence s, String encoding) {
        String encodedStr = "";
        if (s != null) {
            encodedStr = s.toString();
        }
        try {
            encodedStr = URLEncoder.encode(encodedStr, encoding);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return encodedStr;
    }

    /**
     * Downloads url with GET and returns the raw body for status 200 or 201, or the error body
     * otherwise. Any exception, including one from a missing error stream, is printed and yields
     * null.
     */
    public static byte[] getByteFromUrl(String url, int timeout) {
        byte[] data = null;
        try {
            data = getResponse(getRequest(url, null, null, null, timeout),
                    null, "byte");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Opens and configures a GET connection. Nothing is sent until a caller reads the status or a
     * stream.
     */
    private static HttpURLConnection getRequest(String url, String data, Map headers,
            String charset, int timeout) throws IOException {
        if (charset != null && charset.length() <= 0) {

        }
        URL urlObject = new URL(url);
        HttpURLConnection conn = (HttpURLConnection) urlObject.openConnection();
        // The timeout is in seconds: 5 becomes 5000 ms for both the connect and read limits.
        if (timeout != -1) {
            conn.setConnectTimeout(timeout * 1000);
            conn.setReadTimeout(timeout * 1000);
        }
        try {
            conn.setRequestMethod("GET");
        } catch (ProtocolException ex) {
            ex.printStackTrace();
        }

        // Header keys and values must be Strings, or the casts throw ClassCastException.
        if (headers != null && headers.size() > 0) {
            for (Object element : headers.keySet()) {
                String header = (String) element;
                conn.setRequestProperty(header, (String) headers.get(header));
            }
        }

        return conn;
    }

    /**
     * Returns the decoded body for 200 or 201. Any other status yields text such as
     * "[http_status=404]", followed by the decoded error body if the server sent one, so callers
     * get a string rather than an exception for HTTP errors.
     */
    private static String getResponse(HttpURLConnection conn, String charset)
            throws IOException {

        String resp = null;
        if (conn.getResponseCode() == HttpURLConnection.HTTP_OK
                || conn.getResponseCode() == HttpURLConnection.HTTP_CREATED) {
            resp = toString(conn.getInputStream(), charset);
        } else {
            StringBuffer error = new StringBuffer();
            error.append("[http_status=")
                    .append(conn.getResponseCode())
                    .append("]");
            if (conn.getErrorStream() != null) {
                error.append(toString(conn.getErrorStream(),
                        charset));
            }
            resp = error.toString();
        }
        return resp;
    }

    /**
     * Reads data only when type is "byte" and returns null for any other type.
     */
    private static byte[] getResponse(HttpURLConnection conn, String charset,
            String type) throws IOException {

        byte[] resp = null;
        if (type.equals("byte")) {
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK
                    || conn.getResponseCode() == HttpURLConnection.HTTP_CREATED) {
                resp = readInputStream(conn.getInputStream());
            } else {

                resp = readInputStream(conn.getErrorStream());
            }
        }
        return resp;
    }

    /**
     * GETs url and decodes the reply as UTF-8. It returns the status-prefixed text for statuses
     * other than 200 or 201, and null when an IOException occurs.
     */
    public static String getStringFromUrl(String url, int timeout) {
        String resp = null;
        try {
            resp = getResponse(getRequest(url, null, null, null, timeout), "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return resp;
    }

    /**
     * Opens a POST connection, applies headers and timeout, and writes data encoded in charset
     * (UTF-8 when null or empty) as the body; data must not be null.
     */
    private static HttpURLConnection postRawRequest(String url, String data,
            Map headers, String charset, int timeout) throws IOException {
        if (charset == null || charset.length() <= 0) {
            charset = "UTF-8";
        }
        URL urlObject = new URL(url);

        HttpURLConnection conn = (HttpURLConnection) urlObject.openConnection();
        if (timeout != -1) {
            conn.setConnectTimeout(timeout * 1000);
            conn.setReadTimeout(timeout * 1000);
        }
        try {
            conn.setRequestMethod("POST");
        } catch (ProtocolException ex) {
            ex.printStackTrace();
        }
        if (headers != null && headers.size() > 0) {
            for (Object element : headers.keySet()) {
                String header = (String) element;
                conn.setRequestProperty(header, (String) headers.get(header));
            }
        }

        // setDoOutput must come before connect(), since HttpURLConnection rejects that setting
        // once connected.
        conn.setDoOutput(true);
        conn.connect();
        conn.getOutputStream().write(data.getBytes(charset));
        return conn;
    }

    /**
     * Posts data and decodes the reply in the same charset used for the body, or UTF-8 if none is
     * given. An IOException is swallowed and null is returned.
     */
    public static String postRequest(String url, String data, Map headers, String charset,
            int timeout) {
        String resp = null;
        try {
            resp = getResponse(postRawRequest(url, data, headers, charset, timeout),
                    charset == null || charset.length() <= 0 ? "UTF-8" : charset);
        } catch (IOException e) {

        }
        return resp;
    }

    /**
     * Posts query as a UTF-8 form body with URL-encoded values and no extra headers.
     */
    public static String postRequest(String url, Map query, int timeout) {
        return postRequest(url, query, null, "UTF-8", timeout);
    }

    /**
     * Turns query into "k1=v1&k2=v2" and posts it. Values are URL-encoded only when charset is
     * non-empty, while the body bytes and the reply still default to UTF-8. A null query posts an
     * empty body.
     */
    public static String postRequest(String url, Map query, Map headers,
            String charset, int timeout) {
        CharSequence queryString = query == null ? "" : HttpUtils.delimit(query
                .entrySet(), "&", "=", charset);
        return postRequest(url, queryString.toString(), headers, charset, timeout);
    }

    /**
     * Copies the stream into memory in chunks of up to 1024 bytes until end of stream, then closes
     * it.
     */
    private static byte[] readInputStream(InputStream in) throws IOException {
        ByteArrayOutputStream bytestream = new ByteArrayOutputStream();
        int ch;
        byte[] buffer = new byte[1024];
        while ((ch = in.read(buffer)) != -1) {
            bytestream.write(buffer, 0, ch);
        }
        in.close();
        return bytestream.toByteArray();
    }

    /**
     * Sends a GET to url on a new thread with a 1-second timeout and ignores the reply. Null URLs,
     * and URLs that URLUtil.isValidUrl rejects, are skipped.
     */
    public static void sendURL(final String url) {
        if (url != null && URLUtil.isValidUrl(url)) {
            new Thread() {
                @Override
				public void run() {
                    HttpUtils.getStringFromUrl(url, 1);
                };
            }.start();
        }
    }

    /**
     * Reads the whole stream as text in the given encoding. A null or empty encoding returns ""
     * without reading, and a null stream also gives "". Once reading starts, the stream is closed
     * even on failure, and the text read so far is returned.
     */
    private static String toString(InputStream ins, String encoding) {
        String s = "";
        char[] b = new char[1024];
        int ch;
        if (encoding == null || encoding.length() <= 0) {
            return s;
        }
        if (ins != null) {
            StringWriter writer = new StringWriter();
            Reader reader = null;
            try {
                reader = new BufferedReader(new InputStreamReader(ins, encoding));

                while ((ch = reader.read(b)) != -1) {
                    writer.write(b, 0, ch);
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    ins.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
            s = writer.toString();
        }
        return s;
    }

    /**
     * Uploads photo as one multipart/form-data part named "attachment" and returns the URL from
     * the server's JSON reply. It returns "" when the file can't be opened, the status isn't 200,
     * the reply lacks the expected wrapper, the status field is not 0, or an I/O or JSON error
     * occurs.
     */
    public static String uploadPhoto(File photo) {
        HttpURLConnection conn = null;
        String PREFIX = "--";
        String LINE_END = "\r\n";
        String BOUNDARY = "Ug7j9hFT88Hh7ghhJhgTF8tg6G";
        try {
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(photo);
            } catch (FileNotFoundException e) {
                return "";
            }

            URL url = new URL("http://upload.example/common/uploadPhotoSubmit");
            conn = (HttpURLConnection) url.openConnection();

            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);

            conn.setRequestMethod("POST");

            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty("Content-Type",
                    "multipart/form-data;boundary=" + BOUNDARY);

            DataOutputStream dos = new DataOutputStream(conn.getOutputStream());

            // The part header is the boundary line, then Content-Disposition with the file name,
            // then content type and transfer encoding. It ends in an empty line that separates the
            // headers from the bytes.
            StringBuilder sb = new StringBuilder();
            sb.append(PREFIX);
            sb.append(BOUNDARY);
            sb.append(LINE_END);

            sb.append("Content-Disposition: form-data; name=\"attachment\"; filename=\""
                    + photo.getName() + "\"" + LINE_END);
            sb.append("Content-Type: image/jpeg" + LINE_END);
            sb.append("Content-Transfer-Encoding: binary" + LINE_END);
            sb.append(LINE_END);
            dos.writeBytes(sb.toString());

            // The buffer is sized from available(), capped at 1048576 bytes. A file reporting
            // 300000 available bytes gets a 300000-byte buffer and is sent in one pass.
            int bytes = Math.min(fis.available(), 1024 * 1024);
            byte[] buffer = new byte[bytes];

            int length = -1;
            while ((length = fis.read(buffer, 0, bytes)) > 0) {
                dos.write(buffer, 0, length);
                bytes = Math.min(fis.available(), 1024 * 1024);
            }

            // A CRLF ends the file data, and the boundary followed by "--" closes the multipart
            // body.
            dos.writeBytes(LINE_END);
            dos.writeBytes(PREFIX + BOUNDARY + PREFIX + LINE_END);
            fis.close();
            dos.flush();

            dos.close();

            // Only status 200 is parsed; any other status falls through to "".
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                String response = HttpUtils.getResponse(conn, "UTF-8");
                // The JSON result comes wrapped in a script callback
                String SCRIPT_BEGIN = "<script type=\"text/javascript\">parent.(";
                String SCRIPT_END = ");</script>";
                // The wrapper is removed by length: SCRIPT_BEGIN.length() characters are dropped
                // from the front and SCRIPT_END.length() from the back. This leaves the JSON only
                // when the reply starts and ends with them exactly.
                if (response.contains(SCRIPT_BEGIN) && response.contains(SCRIPT_END)) {
                    response = response.substring(SCRIPT_BEGIN.length(), response
                            .length() - SCRIPT_END.length());

                    JSONObject jo = new JSONObject(response);

                    // getInt, getJSONObject and getString throw JSONException when a key is
                    // missing, which ends in the "" return.
                    int status = jo.getInt("status");
                    if (status == 0) {
                        JSONObject data = jo.getJSONObject("data");
                        String photoUrl = data.getString("url");
                        return photoUrl;
                    }
                }
            }
        } catch (MalformedURLException e) {
            e.fillInStackTrace();
        } catch (IOException e) {
            e.fillInStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Encodes origin as UTF-8 form data, so a space becomes "+". Every Java platform must support
     * UTF-8, so the null return from the catch is not expected in practice.
     */
    public static String urlEncode(String origin) {
        String s = null;
        try {
            s = java.net.URLEncoder.encode(origin, "UTF-8");
        } catch (UnsupportedEncodingException e) {

        }
        return s;
    }
}
