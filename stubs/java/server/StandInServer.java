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
import java.net.URLEncoder;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StandInServer implements HttpHandler {

	/** The app config of mobile_get_config for an app key; keys not here get the default. */
	public final Map<String, JSONObject> configs = new ConcurrentHashMap<String, JSONObject>();
	/** Every request, as "METHOD path {params}", for the pings whose answer nothing reads. */
	public final List<String> requests = new CopyOnWriteArrayList<String>();
	/** The path of every request that came over plain http rather than https. */
	public final List<String> plain = new CopyOnWriteArrayList<String>();
	/** The portal's accounts by username: the users that registered, or signed in with Facebook. */
	public final Map<String, JSONObject> users = new ConcurrentHashMap<String, JSONObject>();
	/** The payment host's channels, as mobile_list_channels_api_v2 lists them. */
	public JSONObject channels;
	/** The payment host's packages and in-app products, as mobile_items_show lists them. */
	public JSONObject items;
	/**
	 * Orders, each with "paid" (false unless a test sets it) and "delivered" once checked out; the
	 * newer SDK's check hands a paid order out until it is "confirmed".
	 */
	public final List<JSONObject> orders = new CopyOnWriteArrayList<JSONObject>();
	/** The rate of each currency to the dollar, for mobile_change_currency. */
	private static final String RATES = "{\"USD\":1,\"TWD\":30,\"CNY\":6.5,\"BRL\":2.2,\"TRY\":1.8}";
	/** Sign-in tokens that the sign-in page handed out. */
	public final Map<String, SignIn> signIns = new ConcurrentHashMap<String, SignIn>();
	/** Phone-bill transactions by id. */
	public final Map<String, Transaction> transactions = new ConcurrentHashMap<String, Transaction>();

	/** A sign-in of an account, valid until expiry (ms). */
	public static class SignIn {
		public final String account;
		public final long expiry;

		SignIn(String account, long expiry) {
			this.account = account;
			this.expiry = expiry;
		}
	}

	/** A phone-bill transaction; its status is "0" (not paid) unless a test sets "2" (paid): billing an unpaid one fails. */
	public static class Transaction {
		public final String uid;
		public String batchId;
		public boolean billed;
		public String status = "0";

		Transaction(String uid) {
			this.uid = uid;
		}
	}

	private HttpServer http;
	private HttpsServer https;

	public StandInServer() throws JSONException {
		channels = new JSONObject("{\"mycard\":{\"name\":\"MyCard\",\"img\":\"http://images.example/mycard.png\","
				+ "\"info\":\"Prepaid card\",\"type\":\"sub\",\"channel\":\"mycard\",\"payment_method\":{\"card\":"
				+ "{\"name\":\"Card\",\"input\":[{\"id\":\"card_no\",\"name\":\"card_no\",\"caption\":\"Card number\","
				+ "\"placeholder\":\"16 digits\",\"type\":\"text\"},{\"id\":\"card_pass\",\"name\":\"card_pass\","
				+ "\"caption\":\"Password\",\"placeholder\":\"\",\"type\":\"text\"}]}}},"
				+ "\"paypal\":{\"name\":\"PayPal\",\"img\":\"http://images.example/paypal.png\",\"info\":\"PayPal account\","
				+ "\"type\":\"sub\",\"channel\":\"paypal\",\"payment_method\":{\"paypal\":{\"name\":\"PayPal\"}}},"
				+ "\"alipay\":{\"name\":\"Alipay\",\"img\":\"http://images.example/alipay.png\",\"info\":\"Alipay account\","
				+ "\"type\":\"self\",\"channel\":\"alipay\"}}");
		String usd = "{\"name\":\"Gems\",\"currency\":\"USD\",\"unit\":\"gems\",\"datas\":[{\"gross\":\"0.99\","
				+ "\"amount\":\"60\",\"token\":\"p60\"},{\"gross\":\"4.99\",\"amount\":\"330\",\"token\":\"p330\"}]}";
		// the packages in every currency that the host converts to, at its rates
		JSONObject map = new JSONObject().put("origin", new JSONObject(usd));
		JSONObject rates = new JSONObject(RATES);
		for (java.util.Iterator<String> it = rates.keys(); it.hasNext();) {
			String currency = it.next();
			JSONObject packages = new JSONObject(usd).put("currency", currency);
			JSONArray datas = packages.getJSONArray("datas");
			for (int i = 0; i < datas.length(); i++) {
				JSONObject data = datas.getJSONObject(i);
				data.put("gross", gross(Double.parseDouble(data.getString("gross")) * rates.getDouble(currency)));
			}
			map.put(currency, packages);
		}
		items = new JSONObject("{\"iaps\":{\"twm\":[{\"iapcode\":\"twm60\",\"productid\":\"p60\",\"gross\":\"30\",\"currency\":\"TWD\","
				+ "\"amount\":\"60\",\"item\":\"60 gems\"}],\"googleplay\":[{\"iapcode\":\"gem_60\",\"productid\":\"p60\","
				+ "\"gross\":\"0.99\",\"currency\":\"USD\",\"amount\":\"60\",\"item\":\"60 gems\"}]}}").put("map", map);
	}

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
			requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + " " + new TreeMap<String, String>(params));
			if (!(exchange instanceof com.sun.net.httpserver.HttpsExchange)) {
				plain.add(exchange.getRequestURI().getPath());
			}
			answer = answer(exchange.getRequestMethod(), exchange.getRequestURI().getPath(), params);
			if (answer == null) {
				status = 404;
				answer = "no such page";
			} else if (answer.startsWith(REDIRECT)) {
				status = 302;
				exchange.getResponseHeaders().set("Location", answer.substring(REDIRECT.length()));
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

	/** An answer that starts so is a redirect to the rest of it. */
	private static final String REDIRECT = "redirect:";

	/** The body for a request, or null for a page that doesn't exist. */
	protected String answer(String method, String path, Map<String, String> params) throws Exception {
		path = path.replaceFirst("^/(en|zh|tw)/", "/");
		if (path.startsWith("/user/") || path.startsWith("/mobile/")) {
			return portal(path, params);
		}
		if (path.equals("/api/index/act/mobile_get_config")) {
			return config(params.get("appkey"));
		}
		if (path.startsWith("/api/index/act/") || path.startsWith("/payment/")) {
			return payment(path.substring(path.lastIndexOf('/') + 1), params);
		}
		if (path.startsWith("/auth/")) {
			return signIn(path.substring(6), params);
		}
		if (path.startsWith("/WTXM/")) {
			return phoneBill(path.substring(6), params);
		}
		if (path.startsWith("/v4/")) {
			return "ok";
		}
		if (path.equals("/track/")) {
			return "tracked " + params.get("guid");
		}
		return null;
	}

	/** The payment host: channels, packages, orders, currencies, the web pay form and TWM's callback. */
	private String payment(String call, Map<String, String> params) throws Exception {
		JSONObject ok = new JSONObject().put("status", "ok");
		if (call.equals("mobile_list_channels_api_v2")) {
			return ok.put("val", channels).toString();
		}
		if (call.equals("mobile_items_show")) {
			return empty(params.get("appkey")) ? error("no appkey") : ok.put("val", items).toString();
		}
		if (call.equals("mobile_change_currency")) {
			JSONObject rates = new JSONObject(RATES);
			double dollars = Double.parseDouble(params.get("gross")) / rates.getDouble(params.get("currency"));
			JSONArray grosses = new JSONArray();
			for (java.util.Iterator<String> it = rates.keys(); it.hasNext();) {
				String currency = it.next();
				grosses.put(new JSONObject().put("currency", currency)
						.put("gross", gross(dollars * rates.getDouble(currency))));
			}
			return ok.put("val", new JSONObject().put("currency", grosses)).toString();
		}
		if (call.equals("mobile_check_order")) {
			for (JSONObject order : orders) {
				if (order.getBoolean("paid") && !order.optBoolean("confirmed") && order.getString("app_id").equals(params.get("appkey"))
						&& order.getString("user_id").equals(params.get("uid"))) {
					order.put("delivered", true);
					return order.toString();
				}
			}
			return "{}";
		}
		if (call.equals("mobile_confirm_order")) {
			for (JSONObject order : orders) {
				if (order.getString("order_id").equals(params.get("order_id"))) {
					order.put("confirmed", true);
				}
			}
			return ok.toString();
		}
		if (call.equals("mobile_init")) {
			if (empty(params.get("app_key"))) {
				return error("no app_key");
			}
			JSONArray list = new JSONArray();
			for (java.util.Iterator<String> it = channels.keys(); it.hasNext();) {
				JSONObject channel = channels.getJSONObject(it.next());
				JSONObject methods = channel.optJSONObject("payment_method");
				for (java.util.Iterator<String> m = methods == null ? java.util.Collections.singleton(channel.getString("channel"))
						.iterator() : methods.keys(); m.hasNext();) {
					String method = m.next();
					JSONObject entry = new JSONObject().put("img", channel.getString("img")).put("name", channel.getString("name"))
							.put("text", channel.getString("info")).put("channel", channel.getString("channel")).put("method", method);
					if (methods != null && methods.getJSONObject(method).has("input")) {
						entry.put("inputs", methods.getJSONObject(method).getJSONArray("input"));
					}
					list.put(entry);
				}
			}
			return ok.put("country", "US").put("channels", list).put("hidden", new JSONArray()).toString();
		}
		if (call.equals("mobile_check")) {
			JSONArray paid = new JSONArray();
			for (JSONObject order : orders) {
				if (order.getBoolean("paid") && !order.getBoolean("delivered") && order.getString("app_id").equals(params.get("app_key"))
						&& order.getString("user_id").equals(params.get("uid"))) {
					order.put("delivered", true);
					paid.put(new JSONObject().put("amount", order.optString("amount", "0")).put("appId", order.getString("app_id"))
							.put("channel", order.getString("channel")).put("currency", order.getString("currency"))
							.put("description", order.optString("description")).put("gross", order.getString("gross"))
							.put("orderId", order.getString("order_id")).put("productId", order.getString("product_id"))
							.put("status", "ORDER_COMPLETED").put("timestamp", System.currentTimeMillis())
							.put("transId", order.getString("trans_id")).put("uid", order.getString("user_id"))
							.put("customData", order.getString("custom_data")));
				}
			}
			return paid.toString();
		}
		if (call.equals("mobiledo")) {
			JSONObject order = order(params.get("app_key"), params.get("uid"), params.get("channel"), params.get("amount"),
					params.get("vamount"), params.get("currency"), params.get("product_id"), params.get("custom_data"));
			return "<html><body>Order " + order.getString("order_id") + ": " + params.get("amount") + " "
					+ params.get("currency") + " by " + params.get("channel") + "/" + params.get("payment_method")
					+ "</body></html>";
		}
		if (call.equals("twm")) {
			Transaction transaction = transactions.get(String.valueOf(params.get("transid")));
			String sign = md5(params.get("transid") + params.get("twmuid") + params.get("data"));
			if (transaction == null || !"2".equals(transaction.status) || !sign.equals(params.get("sign"))) {
				return "fail";
			}
			String[] product = new String(java.util.Base64.getDecoder().decode(params.get("data")), "UTF-8").split(";");
			JSONObject iap = new JSONObject().put("gross", "0").put("amount", "0").put("currency", "TWD");
			JSONArray twmIaps = items.getJSONObject("iaps").getJSONArray("twm");
			for (int i = 0; i < twmIaps.length(); i++) {
				if (twmIaps.getJSONObject(i).getString("productid").equals(product[0])) {
					iap = twmIaps.getJSONObject(i);
				}
			}
			order(params.get("appkey"), params.get("uid"), "twm", iap.getString("gross"), iap.getString("amount"),
					iap.getString("currency"), product[0], params.get("custom")).put("paid", true);
			return "success";
		}
		return null;
	}

	private JSONObject order(String app, String uid, String channel, String gross, String amount, String currency,
			String product, String custom) throws JSONException {
		String id = String.valueOf(5000 + orders.size());
		JSONObject order = new JSONObject().put("trans_id", "T" + id).put("order_id", id).put("app_id", String.valueOf(app))
				.put("user_id", String.valueOf(uid)).put("channel", channel).put("gross", gross).put("amount", amount)
				.put("currency", currency).put("product_id", product).put("custom_data", String.valueOf(custom))
				.put("paid", false).put("delivered", false);
		orders.add(order);
		return order;
	}

	private static String md5(String text) throws Exception {
		StringBuilder hex = new StringBuilder();
		for (byte b : java.security.MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
			hex.append(String.format("%02x", b & 0xff));
		}
		return hex.toString();
	}

	/** The portal's account calls: register, login, check, Facebook login, settings and welcome. */
	private String portal(String path, Map<String, String> params) throws Exception {
		String username = params.get("username");
		JSONObject user = username == null ? null : users.get(username);
		if (path.equals("/user/mobileregister")) {
			if (empty(username) || empty(params.get("password")) || empty(params.get("email"))) {
				return error("username, password and email are needed");
			}
			if (user != null) {
				return error("the username " + username + " is taken");
			}
			return account(username, params.get("password"), params.get("email")).toString();
		}
		if (path.equals("/user/mobilelogin")) {
			if (user == null || !user.getString("password").equals(params.get("password"))) {
				return error("wrong username or password");
			}
			return visible(user);
		}
		if (path.equals("/mobile/registertmp")) {
			if (empty(params.get("source"))) {
				return "ERROR";
			}
			String name = "guest" + (100000 + users.size());
			JSONObject tmp = account(name, UUID.randomUUID().toString().substring(0, 8), "");
			users.get(name).put("tmp", true);
			return tmp.put("tmp", true).put("password", users.get(name).getString("password")).toString();
		}
		if (path.equals("/user/ajaxSendGetPassEmail")) {
			return user == null ? error("unknown username") : "ok";
		}
		if (path.equals("/mobile/fblogin")) {
			String token = params.get("token");
			if (empty(token)) {
				return error("no token");
			}
			String name = "fb_" + token.substring(0, Math.min(8, token.length()));
			user = users.get(name);
			return visible(user != null ? user : account(name, UUID.randomUUID().toString(), ""));
		}
		user = byUid(params.get("uid"));
		if (path.equals("/user/mobileucheck")) {
			return user == null || !user.getString("loginkey").equals(params.get("key")) ? "false" : visible(user);
		}
		if (path.equals("/mobile/resetuser")) {
			if (user == null || !user.optBoolean("tmp") || !user.getString("loginkey").equals(params.get("key"))) {
				return error("not a temporary user");
			}
			String name = params.get("username");
			if (empty(name) || empty(params.get("password")) || users.containsKey(name)) {
				return error("the username " + name + " can't be taken");
			}
			users.remove(user.getString("username"));
			user.put("username", name).put("password", params.get("password")).put("email", params.get("email")).put("tmp", false);
			users.put(name, user);
			return visible(user);
		}
		if (path.equals("/user/mobileedit")) {
			user = params.get("username") == null ? null : users.get(params.get("username"));
			if (user == null || !user.getString("loginkey").equals(params.get("key"))) {
				return error("unknown user");
			}
			for (String field : new String[] { "nickname", "email", "gender" }) {
				user.put(field, params.get(field));
			}
			if (user.getString("password").equals(params.get("oldpassword")) && !empty(params.get("newpassword"))) {
				user.put("password", params.get("newpassword"));
			}
			return "ok";
		}
		if (path.equals("/user/mobileuset")) {
			return user == null ? error("unknown uid") : "ok";
		}
		if (path.equals("/mobile/welcome")) {
			if (user == null) {
				return new JSONObject().put("status", 0).toString();
			}
			return new JSONObject().put("status", 1).put("data", new JSONObject().put("msg", "Welcome back, ?username (?uid)")
					.put("btn", "Switch user").put("method", "changeUser")).toString();
		}
		if (path.equals("/mobile/log")) {
			return "ok";
		}
		if (path.equals("/mobile/complain")) {
			return "<html><body><p>Complaint (type " + params.get("type") + ", level " + params.get("level") + "): "
					+ params.get("text") + "</p><a href=\"https://web.portal.example/mobile/complain/clesewindow_elex\">"
					+ "Back to the game</a></body></html>";
		}
		return null;
	}

	private JSONObject account(String username, String password, String email) throws JSONException {
		JSONObject user = new JSONObject().put("username", username).put("password", password).put("email", email)
				.put("uid", String.valueOf(100000 + users.size())).put("loginkey", UUID.randomUUID().toString()).put("level", "1");
		users.put(username, user);
		return new JSONObject(visible(user));
	}

	private JSONObject byUid(String uid) throws JSONException {
		for (JSONObject user : users.values()) {
			if (user.getString("uid").equals(uid)) {
				return user;
			}
		}
		return null;
	}

	/** A user as the portal shows it: without the password. */
	private static String visible(JSONObject user) throws JSONException {
		JSONObject shown = new JSONObject(user.toString());
		shown.remove("password");
		return shown.toString();
	}

	private static String error(String description) throws JSONException {
		return new JSONObject().put("error_code", 1).put("error_description", description).toString();
	}

	/** The sign-in host: its login page, the page's form target and the login-data call. */
	private String signIn(String page, Map<String, String> params) throws Exception {
		if (page.equals("member_login_client.jsp")) {
			return "<html><body><form method=\"post\" action=\"member_login.do\">"
					+ "<input name=\"account\"><input name=\"password\" type=\"password\">"
					+ "<input type=\"hidden\" name=\"keep_alive\" value=\"" + params.get("keep_alive") + "\">"
					+ "<input type=\"submit\" value=\"Login\"></form><a href=\"ssoconn://cancel\">Cancel</a></body></html>";
		}
		if (page.equals("member_login.do")) {
			String account = params.get("account");
			if (empty(account) || empty(params.get("password"))) {
				return signIn("member_login_client.jsp", params);
			}
			String token = UUID.randomUUID().toString().replace("-", "");
			int keepAlive = empty(params.get("keep_alive")) ? 3600 : Integer.parseInt(params.get("keep_alive"));
			signIns.put(token, new SignIn(account, System.currentTimeMillis() + keepAlive * 1000L));
			return REDIRECT + "ssoconn://success?token=" + token;
		}
		if (page.equals("get_login_data.jsp")) {
			SignIn signIn = signIns.get(String.valueOf(params.get("token")));
			long left = signIn == null ? 0 : (signIn.expiry - System.currentTimeMillis()) / 1000;
			if (left <= 0) {
				return new JSONObject().put("ret_code", "1").toString();
			}
			return new JSONObject().put("ret_code", "0").put("uid", signIn.account).put("subscr_id", signIn.account)
					.put("expire_in", String.valueOf(left)).put("status", "0").put("service_status", "0").toString();
		}
		return null;
	}

	/** The phone-bill host: account, batch mapping, billing and status steps, and the pay page. */
	private String phoneBill(String call, Map<String, String> params) throws Exception {
		JSONObject row = new JSONObject();
		Transaction transaction = transactions.get(String.valueOf(params.get("trans_id")));
		String uid = params.get("uid");
		if (call.equals("API/getIapUrl")) {
			SignIn signIn = signIns.get(String.valueOf(params.get("ssoToken")));
			if (signIn == null || empty(params.get("c_id"))) {
				return result(row.put("r_code", "1").put("r_desc", encode("invalid ssoToken or c_id")));
			}
			String id = String.valueOf(transactions.size() + 1000);
			transactions.put(id, new Transaction(signIn.account));
			return result(row.put("r_code", "0").put("r_desc", "OK").put("trans_id", id)
					.put("cms_url", "http://api.paygate.example/WTXM/cms?trans_id=" + id));
		}
		if (call.equals("cms")) {
			if (transaction == null) {
				return null;
			}
			String id = params.get("trans_id");
			return "<html><body><a href=\"" + params.get("redirectUrl") + "?return-code=00&description=OK&cartId=" + id
					+ "&batchId=B" + id + "\">Pay by phone bill</a><a href=\"" + params.get("redirectCancelUrl")
					+ "?return-code=01&description=Cancelled\">Cancel</a></body></html>";
		}
		if (transaction == null || (uid != null && !uid.equals(transaction.uid))) {
			return result(row.put("r_code", "1").put("r_desc", encode("unknown trans_id")));
		}
		row.put("r_code", "0").put("r_desc", "OK").put("trans_id", params.get("trans_id"));
		if (call.equals("api/iapBatchIdMapping")) {
			transaction.batchId = params.get("batch_id");
			return result(row.put("batch_id", transaction.batchId));
		}
		if (call.equals("api/iapBilling")) {
			transaction.billed = transaction.batchId != null;
			if (!transaction.billed || !"2".equals(transaction.status)) {
				return result(row.put("r_code", "1").put("r_desc", encode(transaction.billed ? "not paid" : "not confirmed")));
			}
			return result(row);
		}
		if (call.equals("api/getIapTransStatus")) {
			return result(row.put("uid", transaction.uid).put("status", transaction.status));
		}
		return null;
	}

	/** The phone-bill host's answer: one row, two objects deep. */
	private static String result(JSONObject row) throws JSONException {
		return new JSONObject().put("response", new JSONObject().put("result", new JSONArray().put(row))).toString();
	}

	private static String gross(double amount) {
		return String.format(java.util.Locale.US, "%.2f", amount);
	}

	private static boolean empty(String value) {
		return value == null || value.length() == 0;
	}

	private static String encode(String text) throws IOException {
		return URLEncoder.encode(text, "UTF-8");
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
