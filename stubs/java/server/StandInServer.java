/*
 * Stand-in for the servers that the code calls by fixed host names: the payment and config host,
 * the account and portal hosts, the web billing and sign-in hosts, and the analytics pings. None
 * can be had here. stubs/hosts points those names at this machine (the JVM's jdk.net.hosts.file),
 * and this server answers on ports 80 and 443, the latter with the certificate that the build
 * makes (javax.net.ssl.keyStore) and the run trusts (javax.net.ssl.trustStore).
 *
 * It is plain: each answer is made from the request's own values and from what earlier requests
 * stored here, in the format that the code parses. As a billing and sign-in service it keeps no
 * order paid unless a test puts one here.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StandInServer implements HttpHandler {

	/** The app config of mobile_get_config for an app key; keys not here get the default. */
	public final Map<String, JSONObject> configs = new ConcurrentHashMap<String, JSONObject>();

	private HttpServer http;
	private HttpsServer https;

	public static StandInServer start() throws Exception {
		StandInServer server = new StandInServer();
		InetAddress loopback = InetAddress.getLoopbackAddress();
		server.http = HttpServer.create(new InetSocketAddress(loopback, 80), 0);
		server.https = HttpsServer.create(new InetSocketAddress(loopback, 443), 0);
		server.https.setHttpsConfigurator(new HttpsConfigurator(tls()));
		for (HttpServer s : new HttpServer[] { server.http, server.https }) {
			s.createContext("/", server);
			s.setExecutor(Executors.newCachedThreadPool());
			s.start();
		}
		return server;
	}

	public void stop() {
		http.stop(0);
		https.stop(0);
	}

	private static SSLContext tls() throws Exception {
		char[] password = System.getProperty("javax.net.ssl.keyStorePassword", "").toCharArray();
		KeyStore keys = KeyStore.getInstance("PKCS12");
		InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.keyStore"));
		try {
			keys.load(in, password);
		} finally {
			in.close();
		}
		KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		factory.init(keys, password);
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(factory.getKeyManagers(), null, null);
		return context;
	}

	public void handle(HttpExchange exchange) throws IOException {
		String answer;
		int status = 200;
		try {
			Map<String, String> params = params(exchange);
			answer = answer(exchange.getRequestMethod(), exchange.getRequestURI().getPath(), params);
			if (answer == null) {
				status = 404;
				answer = "no such page";
			}
		} catch (Exception e) {
			status = 500;
			answer = String.valueOf(e);
		}
		byte[] body = answer.getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", answer.startsWith("{") ? "application/json; charset=utf-8" : "text/html; charset=utf-8");
		exchange.sendResponseHeaders(status, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	/** The query's and the form body's parameters. */
	private static Map<String, String> params(HttpExchange exchange) throws IOException {
		Map<String, String> params = new HashMap<String, String>();
		decode(exchange.getRequestURI().getRawQuery(), params);
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		InputStream in = exchange.getRequestBody();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) != -1;) {
			body.write(buffer, 0, n);
		}
		if (type == null || type.startsWith("application/x-www-form-urlencoded")) {
			decode(body.toString("UTF-8"), params);
		}
		return params;
	}

	private static void decode(String form, Map<String, String> params) throws IOException {
		if (form == null || form.length() == 0) {
			return;
		}
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
			params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
	}

	/** The body for a request, or null for a page that doesn't exist. */
	protected String answer(String method, String path, Map<String, String> params) throws JSONException {
		if (path.equals("/api/index/act/mobile_get_config")) {
			return config(params.get("appkey"));
		}
		return null;
	}

	/** An app key's config, the default one unless a test set another; a missing key is an error. */
	private String config(String appkey) throws JSONException {
		if (appkey == null || appkey.length() == 0) {
			return new JSONObject().put("status", "error").put("val", "no appkey").toString();
		}
		JSONObject config = configs.get(appkey);
		if (config == null) {
			config = new JSONObject().put("hidden", new JSONArray()).put("cache", "open").put("googleplay", "on")
					.put("channels", "all").put("pcpay", "on").put("show", "on");
		}
		return new JSONObject().put("status", "ok").put("val", config).toString();
	}
}
