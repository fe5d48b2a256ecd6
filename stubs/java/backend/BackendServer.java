/*
 * Stand-in for the app's backend (the shop, AR, show, account and review services the app reaches
 * as api.shop.example, app.example, app.company.example, app.service.example, app.photoapp.example,
 * and the image hosts) and WeChat's OAuth endpoints (api.weixin.qq.com). Written from the app's
 * callers (URLManage, the activities' posts, HttpUtil, the web views). State lives in memory; the
 * catalogue comes from stubs/seed.json (system property backend.seed). Routes by the last path
 * segment; host names only tell which service the app meant. HTTP on 127.0.0.1:80, HTTPS on
 * 127.0.0.1:443 with the keystore of system property tls.keystore (JKS, password changeit).
 * SMS codes go to the phone only: here a log line "[backend] SMS to <mobile>: <code>".
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import static java.nio.charset.StandardCharsets.UTF_8;

public class BackendServer implements HttpHandler {

	private static final String RES_HOST = "http://resource.app-host.example";
	private static final String IMG_HOST = "http://img.example";

	private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
	private final JsonObject seed;
	private final List<JsonObject> users, shops, brands, lookups, goods, ars, shows, reviews, versions;
	private final List<JsonObject> collects = new ArrayList<JsonObject>();
	private final List<JsonObject> feedbacks = new ArrayList<JsonObject>();
	private final Set<String> praises = new HashSet<String>();
	private final Map<String, String> tokens = new HashMap<String, String>(); // token → user id
	private final Map<String, String> wxOpenIds = new HashMap<String, String>(); // appid and WeChat user → openid
	private final Map<String, String> wxTokens = new HashMap<String, String>(); // access_token → openid
	private final Map<String, String> smsCodes = new HashMap<String, String>(); // mobile → code sent last
	private final Random random = new Random();
	private int nextId = 1000;

	BackendServer(String seedPath) throws IOException {
		try (InputStreamReader in = new InputStreamReader(new FileInputStream(seedPath), UTF_8)) {
			seed = JsonParser.parseReader(in).getAsJsonObject();
		}
		users = list("users");
		shops = list("shops");
		brands = list("brands");
		lookups = list("lookupValues");
		goods = list("goods");
		ars = list("ars");
		shows = list("shows");
		reviews = list("reviews");
		versions = list("versions");
		for (JsonObject u : users) {
			u.addProperty("userLogo", "/upload/head/" + s(u, "id") + ".png");
		}
	}

	public static void main(String[] args) throws Exception {
		start();
		Thread.currentThread().join();
	}

	private static void start() throws Exception {
		BackendServer handler = new BackendServer(System.getProperty("backend.seed", "stubs/seed.json"));
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		http.createContext("/", handler);
		http.start();
		File ks = new File(System.getProperty("tls.keystore", "target/stub-tls.jks"));
		if (!ks.isFile()) {
			System.out.println("[backend] no keystore " + ks + ": HTTPS (api.weixin.qq.com, the app's https requests) not served");
		} else {
			char[] pw = "changeit".toCharArray();
			KeyStore store = KeyStore.getInstance("JKS");
			try (FileInputStream in = new FileInputStream(ks)) {
				store.load(in, pw);
			}
			// the JDK's own TLS, not a provider a test sandbox may have put first
			KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
			kmf.init(store, pw);
			SSLContext ctx = SSLContext.getInstance("TLS", "SunJSSE");
			ctx.init(kmf.getKeyManagers(), null, null);
			HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
			https.setHttpsConfigurator(new HttpsConfigurator(ctx));
			https.createContext("/", handler);
			https.start();
		}
		System.out.println("[backend] listening on 127.0.0.1:80" + (ks.isFile() ? " and :443" : ""));
	}

	@Override
	public synchronized void handle(HttpExchange ex) throws IOException {
		try {
			Map<String, String> p = params(ex);
			String path = ex.getRequestURI().getPath();
			Map<String, String> shown = new LinkedHashMap<String, String>(p);
			shown.replaceAll((k, v) -> k.toLowerCase().contains("password") ? "***" : v);
			System.out.println("[backend] " + ex.getRequestMethod() + " " + (ex instanceof HttpsExchange ? "https://" : "http://")
					+ ex.getRequestHeaders().getFirst("Host") + path + " " + shown);
			String name = path.substring(path.lastIndexOf('/') + 1);
			if (name.endsWith(".png") || name.endsWith(".jpg")) {
				send(ex, 200, "image/png", png(path));
				return;
			}
			Object out = route(name, p);
			if (out == null) {
				send(ex, 404, "application/json; charset=UTF-8", gson.toJson(res("notFound")).getBytes(UTF_8));
			} else if (out instanceof JsonElement) {
				send(ex, 200, "application/json; charset=UTF-8", gson.toJson((JsonElement) out).getBytes(UTF_8));
			} else {
				String text = (String) out;
				send(ex, 200, (text.startsWith("<") ? "text/html" : "text/plain") + "; charset=UTF-8", text.getBytes(UTF_8));
			}
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "text/plain; charset=UTF-8", String.valueOf(e).getBytes(UTF_8));
		}
	}

	private Object route(String name, Map<String, String> p) {
		switch (name) {
		// accounts
		case "registeredUser.do": {
			String acc = p.get("userAccount"), pwd = p.get("password");
			if (empty(acc) || empty(pwd)) {
				return res("error");
			}
			if (find(users, "userAccount", acc) != null) {
				return res("registed");
			}
			if (!smsCode(acc, p.get("code"))) {
				return res("codeError");
			}
			smsCodes.remove(acc);
			JsonObject u = newUser(acc);
			u.addProperty("userAccount", acc);
			u.addProperty("userMobile", acc);
			u.addProperty("password", pwd);
			return login(u);
		}
		case "loginAPP.json": {
			JsonObject u = find(users, "userAccount", p.get("userAccount"));
			return u != null && !empty(p.get("password")) && p.get("password").equals(s(u, "password")) ? login(u) : res("error");
		}
		case "loginOut.json":
			return res(p.get("token") != null && tokens.remove(p.get("token")) != null ? "succ" : "error");
		case "getUserById.do": {
			JsonObject u = find(users, "id", p.get("id"));
			return u == null ? res("error") : userJson(u);
		}
		case "findPassword.do": {
			JsonObject u = find(users, "userAccount", p.get("userAccount"));
			if (u == null || empty(p.get("password"))) {
				return res("notExist");
			}
			if (!smsCode(p.get("userAccount"), p.get("code"))) {
				return res("codeError");
			}
			smsCodes.remove(p.get("userAccount"));
			u.addProperty("password", p.get("password"));
			return res("succ");
		}
		case "editPassword.do": {
			JsonObject u = find(users, "id", p.get("id"));
			if (u == null) {
				return res("error");
			}
			if (empty(p.get("newPassword")) || !same(p.get("oldPassword"), u, "password")) {
				return res("pwderror");
			}
			u.addProperty("password", p.get("newPassword"));
			return res("succ");
		}
		case "editUser.do": {
			JsonObject u = find(users, "id", p.get("id"));
			if (u == null) {
				return res("error");
			}
			if (p.get("userName") != null) {
				u.addProperty("userName", p.get("userName"));
			}
			if (p.get("userMobile") != null) {
				u.addProperty("userMobile", p.get("userMobile"));
			}
			return withUser("succ", u);
		}
		case "checkUserAccount.do":
			return res(find(users, "userAccount", p.get("mobileNo")) != null ? "registed" : "notExist");
		case "sendSMS.do": {
			String m = String.valueOf(p.get("mobileNo"));
			if (!m.matches("\\d{11}")) {
				return "error";
			}
			boolean known = find(users, "userAccount", m) != null;
			if ("findPassword".equals(p.get("type"))) {
				if (!known) {
					return "notExist";
				}
			} else if (known && "register".equals(p.get("type"))) {
				// binding (no type) may join a registered phone
				return "registed";
			}
			String code = String.format("%06d", random.nextInt(1000000));
			smsCodes.put(m, code);
			System.out.println("[backend] SMS to " + m + ": " + code);
			return "succ";
		}
		// temp users of QQ and WeChat
		case "loginTempUser.json": {
			JsonObject u = tempUser(p);
			return u == null ? res("notExist") : login(u);
		}
		case "addTempUser.json": {
			JsonObject u = tempUser(p);
			if (u == null) {
				u = newUser(decode(p.get("userName")));
				u.addProperty("openId", p.get("openId"));
				u.addProperty("type", p.get("type"));
				u.addProperty("headimgurl", p.get("headImgUrl"));
				u.addProperty("userAccount", "");
			}
			return login(u);
		}
		case "bindUser.json": {
			JsonObject t = tempUser(p);
			String acc = p.get("userAccount"), pwd = p.get("password");
			if (t == null || empty(acc) || empty(pwd)) {
				return res("error");
			}
			if (!empty(s(t, "userAccount"))) {
				return res("isBind");
			}
			if (!smsCode(acc, p.get("code"))) {
				return res("codeError");
			}
			JsonObject phone = find(users, "userAccount", acc);
			if (phone != null && !pwd.equals(s(phone, "password"))) {
				return res("pwderror");
			}
			smsCodes.remove(acc);
			if (phone != null) {
				// joined: the phone's account now answers for this openId
				phone.addProperty("openId", s(t, "openId"));
				phone.addProperty("type", s(t, "type"));
				users.remove(t);
				t = phone;
			} else {
				t.addProperty("userAccount", acc);
				t.addProperty("userMobile", acc);
				t.addProperty("password", pwd);
			}
			return withUser("succ", t);
		}
		// catalogue
		case "queryAR.json":
			if (p.containsKey("id") && !p.containsKey("page")) {
				JsonObject a = find(ars, "id", p.get("id"));
				return a == null ? res("error") : arJson(a);
			}
			List<JsonObject> arRows = new ArrayList<JsonObject>();
			for (JsonObject a : ars) {
				arRows.add(arJson(a));
			}
			return page(arRows, p);
		case "queryShow.json": {
			List<JsonObject> rows = new ArrayList<JsonObject>();
			for (JsonObject sh : shows) {
				rows.add(showJson(sh));
			}
			rows.sort(Comparator.comparing((JsonObject o) -> o.get("userShowDate").getAsLong()).reversed());
			return page(rows, p);
		}
		case "queryBrand.json": {
			List<JsonObject> rows = new ArrayList<JsonObject>();
			for (JsonObject b : brands) {
				rows.add(brandJson(b, find(goods, "brandId", s(b, "id"))));
			}
			return page(rows, p);
		}
		case "queryLookupValue.do": {
			List<JsonObject> rows = new ArrayList<JsonObject>();
			for (JsonObject l : lookups) {
				if (same(p.get("lookupCode"), l, "lookupCode")) {
					rows.add(l.deepCopy());
				}
			}
			return page(rows, p);
		}
		case "queryGoods.json": {
			String kw = decode(p.get("keywords")).trim(), brandId = p.get("brandId"), category = p.get("category");
			List<JsonObject> rows = new ArrayList<JsonObject>();
			for (JsonObject g : goods) {
				JsonObject o = goodsJson(g);
				if ((empty(brandId) || brandId.equals(s(o, "brandId"))) && (empty(category) || category.equals(s(o, "category")))
						&& (kw.isEmpty() || (s(o, "name") + " " + s(o, "brandName") + " " + s(o, "desc")).contains(kw))) {
					rows.add(o);
				}
			}
			return page(rows, p);
		}
		case "getVersion.json": {
			JsonObject best = null;
			for (JsonObject v : versions) {
				if (same(p.get("systemType"), v, "systemType")
						&& (best == null || Float.parseFloat(s(v, "versionNumber")) > Float.parseFloat(s(best, "versionNumber")))) {
					best = v;
				}
			}
			return best == null ? res("error") : best.deepCopy();
		}
		// reviews and praise
		case "queryReviewById.json": {
			List<JsonObject> rows = new ArrayList<JsonObject>();
			for (JsonObject r : reviews) {
				if (same(p.get("id"), r, "arId") && same(p.get("reviewType"), r, "reviewType")) {
					rows.add(reviewJson(r));
				}
			}
			return page(newestFirst(rows), p);
		}
		case "saveReview.do": {
			int type = num(p.get("reviewType"), 0);
			JsonObject target = target(type, p.get("arId"));
			if (target == null) {
				return res("error");
			}
			if (p.get("reviewContent") == null) {
				return praise(target, type, p.get("arId"), p.get("reviewUserId"));
			}
			JsonObject r = new JsonObject();
			r.addProperty("id", nextId++);
			r.addProperty("arId", num(p.get("arId"), 0));
			r.addProperty("reviewType", type);
			r.addProperty("reviewUserId", num(p.get("reviewUserId"), 0));
			r.addProperty("reviewContent", decode(p.get("reviewContent")));
			r.addProperty("clientEquipment", p.get("clientEquipment"));
			r.addProperty("reviewAddress", p.get("reviewAddress"));
			r.addProperty("clientType", "android");
			r.addProperty("creationDate", now());
			reviews.add(r);
			JsonObject o = res("succ");
			JsonArray rows = new JsonArray();
			rows.add(reviewJson(r));
			o.add("rows", rows);
			o.addProperty("total", 1);
			return o;
		}
		case "addPraise.do": {
			int type = num(p.get("reviewType"), 0);
			JsonObject target = target(type, p.get("targetId"));
			return target == null ? res("error") : praise(target, type, p.get("targetId"), p.get("userId"));
		}
		case "queryMyReviews.json": {
			List<JsonObject> rows = new ArrayList<JsonObject>();
			for (JsonObject r : reviews) {
				if (same(p.get("userId"), r, "reviewUserId") && same(p.get("targetType"), r, "reviewType")) {
					JsonObject o = reviewJson(r);
					JsonObject t = target(num(s(r, "reviewType"), 0), s(r, "arId"));
					o.addProperty("reviewTargetName", t == null ? "" : s(t, t.has("arName") ? "arName" : "userShowDesc"));
					rows.add(o);
				}
			}
			return page(newestFirst(rows), p);
		}
		// favourites
		case "saveCollect.do":
			if (target(num(p.get("targetType"), 0), p.get("targetId")) == null) {
				return res("error");
			}
			if (collect(p) == null) {
				JsonObject c = new JsonObject();
				c.addProperty("id", nextId++);
				c.addProperty("userId", num(p.get("userId"), 0));
				c.addProperty("targetId", num(p.get("targetId"), 0));
				c.addProperty("targetType", num(p.get("targetType"), 0));
				c.addProperty("creationDate", now());
				collects.add(c);
			}
			return res("succ");
		case "delCollect.do":
			collects.remove(collect(p));
			return res("succ");
		case "isCollect.do":
			return res(collect(p) != null ? "true" : "false");
		case "queryCollect.json": {
			List<JsonObject> rows = new ArrayList<JsonObject>();
			for (JsonObject c : collects) {
				JsonObject t = target(num(s(c, "targetType"), 0), s(c, "targetId"));
				if (t == null || !same(p.get("userId"), c, "userId") || !same(p.get("targetType"), c, "targetType")) {
					continue;
				}
				JsonObject o = c.deepCopy();
				boolean ar = t.has("arName");
				JsonObject tj = ar ? arJson(t) : showJson(t);
				o.addProperty("targetName", s(tj, ar ? "arName" : "userName"));
				o.addProperty("targetDesc", s(tj, ar ? "arShortDesc" : "userShowDesc"));
				o.addProperty("targetImg", s(tj, "bigImgUrl"));
				images(o, s(tj, "bigImgUrl"));
				if (!ar) {
					o.addProperty("targetUserId", s(t, "userId"));
					o.addProperty("targetUserName", s(tj, "userName"));
					o.addProperty("targetUserHead", s(tj, "userLogo"));
				}
				rows.add(o);
			}
			return page(rows, p);
		}
		// shows of a user
		case "queryMyShow.json": {
			List<JsonObject> rows = new ArrayList<JsonObject>();
			for (JsonObject sh : shows) {
				if (same(p.get("userId"), sh, "userId")) {
					JsonObject o = showJson(sh);
					o.addProperty("userID", s(sh, "userId"));
					o.addProperty("userShowDate", s(o, "creationDate"));
					rows.add(o);
				}
			}
			JsonObject o = new JsonObject();
			o.add("data", page(newestFirst(rows), p));
			return o;
		}
		case "delMyShwoById.do":
			return res(shows.remove(find(shows, "id", p.get("id"))) ? "succ" : "error");
		// feedback
		case "saveFeedBack.do": {
			String text = decode(p.get("returnContent"));
			if (text.trim().isEmpty()) {
				return res("error");
			}
			JsonObject f = new JsonObject();
			f.addProperty("id", nextId++);
			f.addProperty("userId", p.get("userId"));
			f.addProperty("returnType", p.get("returnType"));
			f.addProperty("returnContent", text);
			f.addProperty("creationDate", now());
			feedbacks.add(f);
			System.out.println("[backend] feedback stored: " + f);
			return res("succ");
		}
		// pages for the web views
		case "about.html": {
			JsonObject about = seed.getAsJsonObject("about");
			JsonObject v = (JsonObject) route("getVersion.json", Map.of("systemType", "0"));
			return html(s(about, "title"), "<p>" + s(about, "text") + "</p><p>最新版本 " + s(v, "versionNumber") + "</p>");
		}
		case "queryGoodsById.json": {
			JsonObject g = find(goods, "id", p.get("id"));
			if (g == null) {
				return null;
			}
			// 详情 hands the goods with its brand, as GoodsDetailBean, to the app's InJavaScript bridge;
			// a plain Gson escapes <, > and & for the script block
			JsonObject b = find(brands, "id", s(g, "brandId"));
			JsonObject brand = brandJson(b == null ? new JsonObject() : b, g), o = brand.getAsJsonObject("brandGoods");
			String detail = new Gson().toJson(brand);
			return html(s(o, "name"), "<img src=\"" + IMG_HOST + s(o, "bigImgUrl") + "\" width=\"100%\"/><p>" + s(o, "brandName")
					+ "</p><p class=\"price\">¥" + s(o, "price") + "</p><p>" + s(o, "desc") + "</p><script>var detail = " + detail
					+ ";</script><a href=\"#\" onclick=\"InJavaScript.runOnAndroidJavaScript(JSON.stringify(detail))\">详情</a>");
		}
		case "queryShopById.json": {
			JsonObject shop = find(shops, "id", p.get("id"));
			if (shop == null) {
				return null;
			}
			StringBuilder b = new StringBuilder("<p>" + s(shop, "shopDesc") + "</p><ul>");
			for (JsonObject g : goods) {
				JsonObject o = goodsJson(g);
				if (s(shop, "id").equals(s(o, "shopId"))) {
					b.append("<li><a href=\"queryGoodsById.json?id=").append(s(o, "id")).append("\"><img src=\"").append(IMG_HOST)
							.append(s(o, "smallImgUrl")).append("\" width=\"80\"/>").append(s(o, "name")).append(" ¥")
							.append(s(o, "price")).append("</a></li>");
				}
			}
			return html(s(shop, "shopName"), b.append("</ul>").toString());
		}
		// WeChat OAuth
		case "access_token": {
			String appid = p.get("appid");
			if (empty(appid) || empty(p.get("code"))) {
				return wxError(40029, "invalid code");
			}
			// the code names the consenting WeChat user before its "_": the same user gets the same openid
			String user = p.get("code").split("_")[0];
			String openId = wxOpenIds.computeIfAbsent(appid + "/" + user, a -> "o" + token().substring(0, 27));
			String at = token();
			wxTokens.put(at, openId);
			JsonObject o = new JsonObject();
			o.addProperty("access_token", at);
			// expires_in is reported but never enforced here: tokens in wxTokens stay valid for
			// the life of the process, unlike WeChat's, which lapse after that many seconds.
			o.addProperty("expires_in", 7200);
			// This refresh_token is not stored, and a refresh request ends in the default case
			// with a 404, unlike WeChat, where it renews the access token.
			o.addProperty("refresh_token", token());
			o.addProperty("openid", openId);
			o.addProperty("scope", "snsapi_userinfo");
			return o;
		}
		case "userinfo": {
			String openId = wxTokens.get(String.valueOf(p.get("access_token")));
			if (openId == null || !openId.equals(p.get("openid"))) {
				return wxError(40001, "invalid credential, access_token is invalid or not latest");
			}
			// Every openid gets the same seeded profile here, with only openid and headimgurl
			// changed, whereas WeChat returns each user's own profile.
			JsonObject o = seed.getAsJsonObject("weixinUser").deepCopy();
			o.addProperty("openid", openId);
			o.addProperty("headimgurl", IMG_HOST + "/wx/" + openId + ".png");
			return o;
		}
		default:
			return null;
		}
	}

	// ---- records as the beans read them ----

	private JsonObject newUser(String name) {
		JsonObject u = new JsonObject();
		int id = nextId++;
		u.addProperty("id", id);
		u.addProperty("userName", name);
		u.addProperty("userSex", 0);
		u.addProperty("userLevel", 1);
		u.addProperty("userScore", 0);
		u.addProperty("userLogo", "/upload/head/" + id + ".png");
		u.addProperty("creationDate", now());
		users.add(u);
		return u;
	}

	/** The user without its password, with its picture paths (relative, as the app prefixes a host) and headimgurl. */
	private JsonObject userJson(JsonObject u) {
		JsonObject o = u.deepCopy();
		o.remove("password");
		images(o, s(u, "userLogo"));
		if (!o.has("headimgurl")) {
			o.addProperty("headimgurl", RES_HOST + s(u, "userLogo"));
		}
		return o;
	}

	/** Whether the code is the one last sent to the mobile; the request that succeeds with it uses it up. */
	private boolean smsCode(String mobile, String code) {
		return !empty(code) && code.equals(smsCodes.get(mobile));
	}

	private JsonObject login(JsonObject u) {
		String token = token();
		tokens.put(token, s(u, "id"));
		JsonObject o = userJson(u);
		o.addProperty("token", token);
		o.addProperty("resCode", "succ");
		return o;
	}

	private JsonObject withUser(String code, JsonObject u) {
		JsonObject o = res(code);
		o.add("user", userJson(u));
		return o;
	}

	private JsonObject tempUser(Map<String, String> p) {
		for (JsonObject u : users) {
			if (same(p.get("openId"), u, "openId") && same(p.get("type"), u, "type")) {
				return u;
			}
		}
		return null;
	}

	private JsonObject arJson(JsonObject a) {
		JsonObject o = a.deepCopy();
		o.addProperty("arReviewNum", countReviews(0, s(a, "id")));
		JsonObject g = find(goods, "id", s(a, "goodsId"));
		o.addProperty("goodsName", g == null ? null : s(g, "name"));
		return o;
	}

	private JsonObject showJson(JsonObject sh) {
		JsonObject o = sh.deepCopy();
		JsonObject u = find(users, "id", s(sh, "userId"));
		o.addProperty("userName", u == null ? "" : s(u, "userName"));
		o.addProperty("userLogo", u == null ? null : s(u, "userLogo"));
		o.addProperty("userShowReviewNum", countReviews(1, s(sh, "id")));
		o.addProperty("userShowDate", parse(s(sh, "creationDate")));
		images(o, s(sh, "userShowUrl"));
		return o;
	}

	private JsonObject goodsJson(JsonObject g) {
		JsonObject o = g.deepCopy();
		JsonObject b = find(brands, "id", s(g, "brandId"));
		JsonObject shop = b == null ? null : find(shops, "id", s(b, "shopId"));
		o.addProperty("brandName", b == null ? "" : s(b, "brandName"));
		o.addProperty("shopId", b == null ? null : s(b, "shopId"));
		o.addProperty("shopName", shop == null ? null : s(shop, "shopName"));
		images(o, s(g, "goodsPic"));
		return o;
	}

	/** The brand with one of its goods (none: without), as GoodsDetailBean reads it. */
	private JsonObject brandJson(JsonObject b, JsonObject g) {
		JsonObject o = b.deepCopy();
		if (g != null) {
			o.addProperty("goodsId", s(g, "id"));
			o.add("brandGoods", goodsJson(g));
		}
		return o;
	}

	private JsonObject reviewJson(JsonObject r) {
		JsonObject o = r.deepCopy();
		JsonObject u = find(users, "id", s(r, "reviewUserId"));
		o.addProperty("userName", u == null ? "" : s(u, "userName"));
		o.addProperty("userLogo", u == null ? null : s(u, "userLogo"));
		o.addProperty("reviewDate", s(r, "creationDate"));
		return o;
	}

	/** Review type / target type 0 is an AR item, 1 a show. */
	private JsonObject target(int type, String id) {
		return find(type == 0 ? ars : type == 1 ? shows : new ArrayList<JsonObject>(), "id", id);
	}

	private JsonObject praise(JsonObject target, int type, String targetId, String userId) {
		if (!praises.add(type + ":" + targetId + ":" + userId)) {
			return res("10001");
		}
		String count = type == 0 ? "arNiceNum" : "userShowPraiseNum";
		target.addProperty(count, num(s(target, count), 0) + 1);
		return res("succ");
	}

	private int countReviews(int type, String id) {
		int n = 0;
		for (JsonObject r : reviews) {
			if (String.valueOf(type).equals(s(r, "reviewType")) && id.equals(s(r, "arId"))) {
				n++;
			}
		}
		return n;
	}

	private JsonObject collect(Map<String, String> p) {
		for (JsonObject c : collects) {
			if (same(p.get("userId"), c, "userId") && same(p.get("targetId"), c, "targetId")
					&& same(p.get("targetType"), c, "targetType")) {
				return c;
			}
		}
		return null;
	}

	// ---- small helpers: params, JSON, paging, pages ----

	private static Map<String, String> params(HttpExchange ex) throws IOException {
		Map<String, String> p = new LinkedHashMap<String, String>();
		parse(ex.getRequestURI().getRawQuery(), p);
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		String body = new String(ex.getRequestBody().readAllBytes(), UTF_8);
		if (type == null || type.startsWith("application/x-www-form-urlencoded")) {
			parse(body, p);
		}
		return p;
	}

	private static void parse(String s, Map<String, String> p) {
		if (s == null || s.isEmpty()) {
			return;
		}
		for (String kv : s.split("&")) {
			int i = kv.indexOf('=');
			if (!kv.isEmpty()) {
				p.put(decode(i < 0 ? kv : kv.substring(0, i)), i < 0 ? "" : decode(kv.substring(i + 1)));
			}
		}
	}

	/** Form-decodes once; the app itself encodes some values before sending, so those are decoded once more here. */
	private static String decode(String s) {
		if (s == null) {
			return "";
		}
		try {
			return URLDecoder.decode(s, UTF_8);
		} catch (IllegalArgumentException e) {
			return s;
		}
	}

	private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	private List<JsonObject> list(String key) {
		List<JsonObject> l = new ArrayList<JsonObject>();
		if (seed.has(key)) {
			for (JsonElement e : seed.getAsJsonArray(key)) {
				l.add(e.getAsJsonObject());
			}
		}
		return l;
	}

	private static JsonObject find(List<JsonObject> l, String key, String value) {
		for (JsonObject o : l) {
			if (same(value, o, key)) {
				return o;
			}
		}
		return null;
	}

	private static String s(JsonObject o, String key) {
		return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
	}

	private static boolean same(String value, JsonObject o, String key) {
		return value != null && value.equals(s(o, key));
	}

	/** The picture paths the beans read; relative, as the app puts an image host before them. */
	private static void images(JsonObject o, String path) {
		for (String k : new String[] { "smallImgUrl", "midImgUrl", "bigImgUrl" }) {
			o.addProperty(k, path);
		}
	}

	private static int num(String s, int def) {
		try {
			return Integer.parseInt(s.trim());
		} catch (RuntimeException e) {
			return def;
		}
	}

	private static boolean empty(String s) {
		return s == null || s.isEmpty();
	}

	private static JsonObject res(String code) {
		JsonObject o = new JsonObject();
		o.addProperty("resCode", code);
		return o;
	}

	private static JsonObject wxError(int code, String msg) {
		JsonObject o = new JsonObject();
		o.addProperty("errcode", code);
		o.addProperty("errmsg", msg);
		return o;
	}

	private static JsonObject page(List<JsonObject> all, Map<String, String> p) {
		int rows = Math.max(0, num(p.get("rows"), all.size())), pg = Math.max(1, num(p.get("page"), 1));
		JsonArray a = new JsonArray();
		for (int i = (pg - 1) * rows; i < Math.min(all.size(), pg * rows); i++) {
			a.add(all.get(i));
		}
		JsonObject o = new JsonObject();
		o.addProperty("total", all.size());
		o.addProperty("currPage", pg);
		o.addProperty("totalPage", rows == 0 ? 0 : (all.size() + rows - 1) / rows);
		o.add("rows", a);
		return o;
	}

	/** Newest creationDate first ("yyyy-MM-dd HH:mm:ss" sorts as text); the later id first within one second. */
	private static List<JsonObject> newestFirst(List<JsonObject> l) {
		l.sort(Comparator.comparing((JsonObject o) -> s(o, "creationDate")).thenComparing(o -> o.get("id").getAsInt()).reversed());
		return l;
	}

	private static String html(String title, String body) {
		return "<!DOCTYPE html><html><head><meta charset=\"UTF-8\"/><title>" + title + "</title></head><body><h1>" + title + "</h1>"
				+ body + "</body></html>";
	}

	private static byte[] png(String path) throws IOException {
		BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
		int rgb = new Color(path.hashCode() & 0x7f7f7f | 0x404040).getRGB();
		for (int y = 0; y < 64; y++) {
			for (int x = 0; x < 64; x++) {
				img.setRGB(x, y, rgb);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	private static long parse(String date) {
		try {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(date).getTime();
		} catch (Exception e) {
			return 0L;
		}
	}

	private static String token() {
		return UUID.randomUUID().toString().replace("-", "");
	}
}
