// Stand-in for the travel server that the app's api/ classes call (and for the weather feed at
// m.weather.com.cn when the app reaches this server as an HTTP proxy). Serves seed.json, keeps users,
// comments, favourites, check-ins and uploads in memory, and generates the placeholder files it points at.
package travelserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.LocalDate;
import java.util.*;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class TravelServer implements HttpHandler {
	static int newVersion = 1;
	HttpServer http;
	String src;
	int at;
	final Map<String, Object> seed;
	final Map<String, String> parent = new HashMap<>(), pages = new HashMap<>();
	final Map<String, byte[]> files = new HashMap<>();
	final List<Map<String, Object>> users = new ArrayList<>();

	public static void setNewVersion(int v) {
		newVersion = v;
	}

	public static void main(String[] args) throws IOException {
		System.out.println("Travel server stand-in on port " + start(Integer.parseInt(args[0])).port());
	}

	public static TravelServer start(int port) throws IOException {
		TravelServer t = new TravelServer();
		t.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		t.http.createContext("/", t);
		t.http.start();
		return t;
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	@SuppressWarnings("unchecked")
	TravelServer() throws IOException {
		src = new String(TravelServer.class.getResourceAsStream("seed.json").readAllBytes(), UTF_8);
		seed = (Map<String, Object>) read();
		for (String k : new String[] {"cities", "categories"})
			for (Map<String, Object> c : list(k))
				for (Object d : (List<?>) c.get("child"))
					parent.put(s((Map<String, Object>) d, k.equals("cities") ? "cityid" : "typeid"), s(c, k.equals("cities") ? "cityid" : "typeid"));
		for (Map<String, Object> b : list("places"))
			b.put("url", "/files/page/b" + s(b, "bid") + ".html");
		for (Object v : seed.values())
			for (Object o : v instanceof List ? (List<?>) v : List.of())
				if (o instanceof Map && s((Map<String, Object>) o, "url").endsWith(".html"))
					pages.put(s((Map<String, Object>) o, "url"), s((Map<String, Object>) o, "name") + s((Map<String, Object>) o, "title"));
	}

	Object read() {
		skip();
		char c = src.charAt(at++);
		if (c == '{' || c == '[') {
			Map<String, Object> o = new LinkedHashMap<>();
			List<Object> a = new ArrayList<>();
			skip();
			if (src.charAt(at) == '}' || src.charAt(at) == ']')
				at++;
			else
				do {
					if (c == '[') {
						a.add(read());
					} else {
						String k = (String) read();
						skip();
						at++;
						o.put(k, read());
					}
					skip();
				} while (src.charAt(at++) == ',');
			return c == '{' ? o : a;
		}
		if (c == '"') {
			StringBuilder b = new StringBuilder();
			while ((c = src.charAt(at++)) != '"')
				b.append(c == '\\' ? src.charAt(at++) : c);
			return b.toString();
		}
		int s = --at;
		while (",]} \n\r\t".indexOf(src.charAt(at)) < 0)
			at++;
		String t = src.substring(s, at);
		return t.equals("true") || t.equals("false") ? (Object) Boolean.valueOf(t) : t.contains(".") ? (Object) Double.valueOf(t) : Long.valueOf(t);
	}

	void skip() {
		while (Character.isWhitespace(src.charAt(at)))
			at++;
	}

	static void json(StringBuilder b, Object v, String base) {
		if (v instanceof Map || v instanceof List) {
			boolean map = v instanceof Map;
			b.append(map ? '{' : '[');
			String sep = "";
			for (Object o : map ? ((Map<?, ?>) v).entrySet() : (List<?>) v) {
				b.append(sep);
				sep = ",";
				if (map) {
					json(b, ((Map.Entry<?, ?>) o).getKey(), base);
					b.append(':');
					o = ((Map.Entry<?, ?>) o).getValue();
				}
				json(b, o, base);
			}
			b.append(map ? '}' : ']');
		} else if (v instanceof Number || v instanceof Boolean) {
			b.append(v);
		} else {
			String s = v == null ? "" : v.toString();
			b.append('"').append(s.startsWith("/files/") ? base : "");
			for (char c : s.toCharArray())
				b.append(c == '"' || c == '\\' ? "\\" + c : c < 32 ? String.format("\\u%04x", (int) c) : String.valueOf(c));
			b.append('"');
		}
	}

	@Override
	public void handle(HttpExchange x) throws IOException {
		try {
			String path = x.getRequestURI().getPath().replaceAll("^/+|/+$", "");
			Map<String, Object> p = params(x);
			boolean file = path.startsWith("files/");
			Object r = file ? file("/" + path) : route(path, p);
			if (r == null) {
				x.sendResponseHeaders(404, -1);
				return;
			}
			StringBuilder b = new StringBuilder();
			if (!file)
				json(b, r, "http://" + x.getRequestHeaders().getFirst("Host"));
			byte[] out = file ? (byte[]) r : b.toString().getBytes(UTF_8);
			String type = file ? URLConnection.guessContentTypeFromName(path) : "application/json; charset=utf-8";
			x.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
			x.sendResponseHeaders(200, out.length);
			x.getResponseBody().write(out);
		} catch (Exception e) {
			e.printStackTrace();
			x.sendResponseHeaders(500, -1);
		} finally {
			x.close();
		}
	}

	static Map<String, Object> params(HttpExchange x) throws IOException {
		Map<String, Object> p = new HashMap<>();
		String ct = String.valueOf(x.getRequestHeaders().getFirst("Content-Type"));
		byte[] body = x.getRequestBody().readAllBytes();
		String form = x.getRequestURI().getRawQuery() + "&" + (ct.startsWith("multipart/") ? "" : new String(body, UTF_8));
		for (String kv : form.split("&"))
			if (kv.contains("="))
				p.put(URLDecoder.decode(kv.substring(0, kv.indexOf('=')), UTF_8), URLDecoder.decode(kv.substring(kv.indexOf('=') + 1), UTF_8));
		if (ct.startsWith("multipart/"))
			for (String part : new String(body, ISO_8859_1).split(Pattern.quote("--" + ct.substring(ct.indexOf("boundary=") + 9).replace("\"", "")))) {
				int h = part.indexOf("\r\n\r\n");
				Matcher m = Pattern.compile("\\bname=\"([^\"]*)\"").matcher(part);
				if (h < 0 || !m.find() || m.start() > h)
					continue;
				byte[] v = part.substring(h + 4, part.length() - 2).getBytes(ISO_8859_1);
				p.put(m.group(1), part.substring(0, h).contains("filename=") ? v : new String(v, UTF_8));
			}
		return p;
	}

	@SuppressWarnings("unchecked")
	List<Map<String, Object>> list(String key) {
		return (List<Map<String, Object>>) seed.get(key);
	}

	List<Map<String, Object>> where(String key, Predicate<Map<String, Object>> f) {
		return list(key).stream().filter(f).collect(Collectors.toList());
	}

	static String s(Map<String, Object> o, String k) {
		Object v = o == null ? null : o.get(k);
		return v == null || v instanceof byte[] || "null".equals(v) ? "" : v.toString();
	}

	static Map<String, Object> m(Object... kv) {
		Map<String, Object> r = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2)
			r.put((String) kv[i], kv[i + 1]);
		return r;
	}

	static Map<String, Object> result(int code, String msg) {
		return m("result", m("code", code, "msg", msg));
	}

	static Map<String, Object> ok(Object data) {
		Map<String, Object> r = result(1, "");
		r.put("data", data);
		return r;
	}

	static Map<String, Object> paged(List<?> all, Map<String, Object> p) {
		int limit = Math.max(1, num(s(p, "limit"), 10)), cur = Math.max(1, num(s(p, "page"), 1));
		Map<String, Object> r = ok(all.subList(Math.min(all.size(), (cur - 1) * limit), Math.min(all.size(), cur * limit)));
		r.put("page", m("current", cur, "limit", limit, "datacount", all.size(), "total", (all.size() + limit - 1) / limit));
		return r;
	}

	static int num(String v, int def) {
		try {
			return Integer.parseInt(v);
		} catch (NumberFormatException e) {
			return def;
		}
	}

	boolean match(String q, String v) {
		return q.isEmpty() || q.equals(v) || q.equals(parent.get(v));
	}

	boolean fits(Map<String, Object> b, Map<String, Object> p) {
		String type = s(p, "type");
		return match(s(p, "cityid"), s(b, "cityid")) && match(s(p, "typeid"), s(b, "typeid")) && match(s(p, "navid"), s(b, "navid"))
				&& (type.isEmpty() || Arrays.asList(type.split(",")).contains(s(b, "typeid"))) && (s(b, "name") + s(b, "intro")).contains(s(p, "keyword"));
	}

	Map<String, Object> place(String bid) {
		return where("places", b -> s(b, "bid").equals(bid)).stream().findFirst().orElse(null);
	}

	@SuppressWarnings("unchecked")
	Object weather(Map<String, Object> b) {
		Map<String, Object> w = (Map<String, Object>) seed.get("weather");
		String city = b == null ? "" : parent.getOrDefault(s(b, "cityid"), s(b, "cityid"));
		return w.getOrDefault(city, w.get("340200"));
	}

	Map<String, Object> info(List<Map<String, Object>> cs) {
		int[] n = new int[6];
		int sum = 0;
		for (Map<String, Object> c : cs) {
			n[num(s(c, "score"), 0)]++;
			sum += num(s(c, "score"), 0);
		}
		return m("total", cs.size(), "avg", cs.isEmpty() ? 0 : Math.round(sum / (float) cs.size()), "first", n[1], "second", n[2], "thrid", n[3], "four", n[4], "five", n[5]);
	}

	Map<String, Object> auth(Map<String, Object> p) {
		for (Map<String, Object> u : users)
			if (s(u, "userid").equals(s(p, "userid")) && !s(p, "token").isEmpty() && s(u, "token").equals(s(p, "token")))
				return u;
		return null;
	}

	static Map<String, Object> signedIn(Map<String, Object> u) {
		u.put("token", UUID.randomUUID().toString().replace("-", ""));
		return ok(m("userid", s(u, "userid"), "username", s(u, "username"), "token", s(u, "token")));
	}

	Map<String, Object> newUser(String name, String password, String nick, String third) {
		Map<String, Object> u = m("userid", String.valueOf(users.size() + 1), "username", name, "password", password, "nicheng", nick, "third", third,
				"photo", "/files/img/avatar.png", "favs", new ArrayList<String>(), "signs", new ArrayList<String>());
		users.add(u);
		return u;
	}

	String store(Object data, String dir) {
		String path = "/files/" + dir + "/" + (files.size() + 1) + ".png";
		files.put(path, (byte[]) data);
		return path;
	}

	@SuppressWarnings("unchecked")
	Object route(String path, Map<String, Object> p) {
		Map<String, Object> u = auth(p);
		String today = LocalDate.now().toString(), kind = path.startsWith("comms/getCommlist/type:") ? path.substring(23) : "";
		String bid = s(p, "bid").isEmpty() ? s(p, "baseid") : s(p, "bid");
		switch (kind.isEmpty() ? path : "comms") {
		case "basetypes/getNavtype":
			return ok(where("categories", c -> s(c, "nav").equals(s(p, "typeid"))));
		case "basetypes/getAlltype":
			return ok(list("categories"));
		case "cities/getAllcity":
		case "cities/getCity":
			return ok(list("cities"));
		case "bases/getBaseList":
		case "bases/search":
			return paged(where("places", b -> fits(b, p)), p);
		case "comms":
			return paged(where("comms", b -> s(b, "comm").equals(kind) && fits(b, p)), p);
		case "routes/getRouteList":
		case "sports/getSportList":
		case "teas/getTeaList":
			return paged(where(path.substring(0, path.indexOf('/')), b -> fits(b, p)), p);
		case "impressions/anhui":
			return ok(seed.get("impression"));
		case "impressions/getList":
			return paged(where("impressionItems", b -> fits(b, p)), p);
		case "newtypes/getType":
			return ok(list("newsTypes"));
		case "news/getNewList":
			return paged(where("news", b -> fits(b, p)), p);
		case "topics/getTopic":
			return ok(where("topics", b -> fits(b, p)));
		case "messages/getMessageList":
			return paged(list("messages"), p);
		case "basecommons/getBasecommonList":
			return paged(where("media", b -> s(b, "bid").equals(bid) && s(b, "type").equals(s(p, "type"))), p);
		case "bases/getWeather":
			return ok(weather(place(bid)));
		case "data/101220101.html":
			return m("weatherinfo", seed.get("weatherinfo"));
		case "verisons/getVerison":
			return ok(m("least", ((Map<String, Object>) seed.get("version")).get("least"), "new", newVersion, "url", "/files/anhuilvyou.apk",
					"note", ((Map<String, Object>) seed.get("version")).get("note")));
		case "users/reg":
			if (s(p, "username").isEmpty() || s(p, "password").isEmpty())
				return result(0, "用户名和密码不能为空");
			if (users.stream().anyMatch(o -> s(o, "username").equals(s(p, "username"))))
				return result(0, "用户名已存在");
			return signedIn(newUser(s(p, "username"), s(p, "password"), s(p, "nicheng"), ""));
		case "users/login":
			for (Map<String, Object> o : users)
				if (s(o, "username").equals(s(p, "data[User][username]")) && !s(o, "password").isEmpty() && s(o, "password").equals(s(p, "data[User][password]")))
					return signedIn(o);
			return result(0, "用户名或密码错误");
		case "users/thirdReg":
			if (s(p, "userid").isEmpty())
				return result(0, "缺少用户");
			return signedIn(users.stream().filter(o -> s(o, "third").equals(s(p, "userid"))).findFirst().orElseGet(() -> newUser(s(p, "userid"), "", "", s(p, "userid"))));
		case "comments/commentInfo": {
			List<Map<String, Object>> cs = where("comments", c -> s(c, "bid").equals(bid));
			Map<String, Object> r = paged(cs, p);
			return ok(m("comment", r.get("data"), "page", r.get("page"), "info", info(cs)));
		}
		case "bases/getBaseInfo": {
			Map<String, Object> b = place(bid);
			if (b == null)
				return result(0, "没有该地点");
			List<Map<String, Object>> cs = where("comments", c -> s(c, "bid").equals(bid));
			Map<String, Object> d = new LinkedHashMap<>(b);
			d.putAll(m("id", bid, "city", num(parent.getOrDefault(s(b, "cityid"), s(b, "cityid")), 0), "section", num(s(b, "cityid"), 0), "status", "1",
					"weather", weather(b), "comment", cs.subList(0, Math.min(3, cs.size())),
					"pic", where("media", o -> s(o, "bid").equals(bid) && s(o, "type").equals("4")), "commentinfo", m("total", cs.size(), "avg", info(cs).get("avg"))));
			return ok(d);
		}
		}
		if (!path.matches("comments/addComment|collets/addCollet|basecommons/mobileUpload|users/.*|signs/addSign|comments/getCommentList|collets/getColletList"))
			return null;
		if (u == null)
			return result(0, "请先登录");
		List<String> favs = (List<String>) u.get("favs"), signs = (List<String>) u.get("signs");
		String name = s(u, "nicheng").isEmpty() ? s(u, "username") : s(u, "nicheng");
		switch (path) {
		case "comments/addComment":
			if (place(bid) == null)
				return result(0, "没有该地点");
			list("comments").add(0, m("bid", bid, "userid", s(u, "userid"), "name", name, "score", Math.max(0, Math.min(5, num(s(p, "score"), 0))),
					"content", s(p, "content"), "time", today));
			return result(1, "评论成功");
		case "collets/addCollet":
			if (place(bid) == null)
				return result(0, "没有该地点");
			favs.remove(bid);
			favs.add(0, bid);
			return result(1, "收藏成功");
		case "basecommons/mobileUpload":
			if (place(bid) == null || !(p.get("pic") instanceof byte[]))
				return result(0, "上传失败");
			String url = store(p.get("pic"), "up");
			list("media").add(0, m("bid", bid, "type", 4, "title", s(p, "title"), "photo", url, "url", url, "time", today));
			return result(1, "上传成功");
		case "users/updatePhoto":
			if (!(p.get("pic") instanceof byte[]))
				return result(0, "上传失败");
			u.put("photo", store(p.get("pic"), "avatar"));
			return result(1, "上传成功");
		case "users/userLogout":
			u.put("token", "");
			return result(1, "已退出");
		case "users/userInfo":
			return ok(m("collect", favs.size(), "comment", where("comments", c -> s(c, "userid").equals(s(u, "userid"))).size(),
					"message", list("messages").size(), "sign", signs.size(), "photo", s(u, "photo")));
		case "signs/addSign":
			if (signs.contains(today))
				return result(0, "今天已经签到过了");
			signs.add(today);
			return result(1, "签到成功");
		case "comments/getCommentList":
			return paged(where("comments", c -> s(c, "userid").equals(s(u, "userid"))).stream().map(c -> m("bid", s(c, "bid"), "name", s(place(s(c, "bid")), "name"),
					"content", s(c, "content"), "photo", s(place(s(c, "bid")), "photo"), "score", c.get("score"), "time", s(c, "time"), "username", name)).collect(Collectors.toList()), p);
		case "collets/getColletList":
			return paged(favs.stream().map(this::place).filter(Objects::nonNull).collect(Collectors.toList()), p);
		}
		return null;
	}

	byte[] file(String path) throws IOException {
		if (files.containsKey(path))
			return files.get(path);
		if (path.endsWith(".html"))
			return ("<html><head><meta charset=\"utf-8\"></head><body><h1>" + pages.getOrDefault(path, path) + "</h1></body></html>").getBytes(UTF_8);
		if (path.endsWith(".png")) {
			BufferedImage img = new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB);
			for (int i = 0; i < 32 * 32; i++)
				img.setRGB(i % 32, i / 32, path.hashCode() | 0x404040);
			ByteArrayOutputStream o = new ByteArrayOutputStream();
			ImageIO.write(img, "png", o);
			return o.toByteArray();
		}
		if (path.endsWith(".wav")) {
			ByteBuffer b = ByteBuffer.allocate(8044).order(ByteOrder.LITTLE_ENDIAN);
			b.put("RIFF".getBytes()).putInt(8036).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1).putInt(8000).putInt(8000)
					.putShort((short) 1).putShort((short) 8).put("data".getBytes()).putInt(8000);
			while (b.hasRemaining())
				b.put((byte) 0x80);
			return b.array();
		}
		return path.endsWith(".apk") ? new byte[40000] : null;
	}
}
