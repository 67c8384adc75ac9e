/*
 * Stand-in for the game's server, used for local runs and tests. It is not a rebuild of that server:
 * it answers the POST paths under /cbr/rest/ that the app calls, JSON in and JSON out, with flags and
 * counts as strings. Users, codes, scores, training records, posts, replies, comments, questions and
 * orders live in memory; the content lists (news, banner items, tutorials, palace articles, answers,
 * prices) come from stubserver/data.json on the class path. The app reaches it as its HTTP proxy
 * (http.proxyHost/http.proxyPort), so requests carry absolute URLs and are routed by path only.
 * No SMS or mail is sent: each code goes to the log and to codeFor().
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.Function;
import java.util.stream.Collectors;

import net.tsz.afinal.FinalHttp;

/**
 * Requests are routed by handle. A POST whose path after /cbr/rest/ names a route has its body
 * read as JSON and passed to that route while the server is locked; an empty body becomes an empty
 * object. The lock lets only one request at a time change the in-memory maps, the lists and the
 * nextId counter, which numbers users, records, posts, replies and orders alike. A
 * RuntimeException in a route, such as a score that does not parse as a number, gives 400 with {}.
 * A GET for …/page/NAME.html gets a small HTML page headed with the file name, and a GET for
 * …/pic/NAME.png gets the bundled picture. Anything else gets 404. The constructor fills the route
 * table before the listener starts, and stop closes the listener before waiting on FinalHttp's
 * worker threads.
 */
public class GameServer {

	private static final String REST = "/cbr/rest/";
	private static final String MARK = ".wuyang.luocheng.";
	private static final long DAY = 24L * 3600 * 1000;

	private final HttpServer http;
	private final JSONObject data;
	private final byte[] picture;
	private final Map<String, Function<JSONObject, Object>> routes = new HashMap<>();
	private final SecureRandom random = new SecureRandom();
	private int nextId = 1000;

	private final Map<String, JSONObject> users = new LinkedHashMap<>();           // by userId
	private final Map<String, String> pendingIds = new HashMap<>();                 // phone -> id offered by cb/sendNum
	private final Map<String, String> codes = new HashMap<>();                      // phone or email -> unused code
	private final Map<String, String> lastCodes = new HashMap<>();                  // phone or email -> last code sent
	private final Map<String, List<Long>> sends = new HashMap<>();                  // phone or email -> send times
	private final Map<String, Map<String, String>> bests = new LinkedHashMap<>();   // userId -> playId -> best score
	private final List<JSONObject> records = new ArrayList<>();                     // cb/savegs
	private final List<JSONObject> comments = new ArrayList<>();                    // cb/discuss
	private final List<JSONObject> rankComments = new ArrayList<>();                // rank/dis
	private final List<JSONObject> posts = new ArrayList<>();                       // tie/a, newest first
	private final List<JSONObject> replies = new ArrayList<>();                     // tie/d, tie/e
	private final List<JSONObject> questions = new ArrayList<>();                   // cb/answer
	private final List<JSONObject> orders = new ArrayList<>();                      // cb/so

	private GameServer(int port) throws IOException {
		try (InputStream in = GameServer.class.getResourceAsStream("/stubserver/data.json")) {
			data = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		}
		try (InputStream in = GameServer.class.getResourceAsStream("/stubserver/pic.png")) {
			picture = in.readAllBytes();
		}
		accountRoutes();
		contentRoutes();
		forumAndRankRoutes();
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this::handle);
		http.start();
	}

	/** Starts a server on 127.0.0.1; port 0 picks a free one. */
	public static GameServer start(int port) {
		try {
			return new GameServer(port);
		} catch (IOException e) {
			throw new IllegalStateException("stub server cannot start on port " + port, e);
		}
	}

	public int port() {
		return http.getAddress().getPort();
	}

	/**
	 * Stops serving. Requests the app still has in flight then fail, and this waits (five seconds at
	 * most) until each has handed its answer to the main thread, so that none answers into a later test.
	 */
	public void stop() {
		http.stop(0);
		ThreadPoolExecutor workers = (ThreadPoolExecutor) FinalHttp.WORKERS;
		long end = System.currentTimeMillis() + 5000;
		while (workers.getActiveCount() > 0 && System.currentTimeMillis() < end) {
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	/** The last SMS or mail code sent to this phone or email, or null. */
	public synchronized String codeFor(String phoneOrEmail) {
		return lastCodes.get(phoneOrEmail);
	}

	/** The questions asked so far (cb/answer). */
	public synchronized List<JSONObject> questions() {
		return new ArrayList<>(questions);
	}

	public static void main(String[] args) throws InterruptedException {
		GameServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
		System.out.println("[stub-server] listening on 127.0.0.1:" + server.port());
		Thread.currentThread().join();
	}

	private void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		int code = 200;
		String type = "application/json;charset=UTF-8";
		String body;
		Function<JSONObject, Object> route = path.startsWith(REST) ? routes.get(path.substring(REST.length())) : null;
		if ("POST".equals(ex.getRequestMethod()) && route != null) {
			String in = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			try {
				synchronized (this) {
					JSONObject req = in.trim().isEmpty() ? new JSONObject() : JSON.parseObject(in);
					body = JSON.toJSONString(route.apply(req == null ? new JSONObject() : req));
				}
			} catch (RuntimeException e) {
				System.out.println("[stub-server] bad request to " + path + ": " + e);
				code = 400;
				body = "{}";
			}
		} else if ("GET".equals(ex.getRequestMethod()) && path.matches(".*/page/[\\w-]+\\.html")) {
			type = "text/html;charset=UTF-8";
			body = "<html><body><h1>" + path.substring(path.lastIndexOf('/') + 1) + "</h1><p>Stand-in page.</p></body></html>";
		} else if ("GET".equals(ex.getRequestMethod()) && path.matches(".*/pic/[\\w-]+\\.png")) {
			// one placeholder picture for every name the content lists give
			type = "image/png";
			body = null;
		} else {
			code = 404;
			body = "{}";
		}
		byte[] bytes = body == null ? picture : body.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}

	// ---- account, profile, codes, scores and records ----

	private void accountRoutes() {
		routes.put("cb/login", in -> {
			JSONObject u = byAccount(in.getString("account"));
			return u != null && !empty(in.getString("password")) && u.getString("password").equals(in.getString("password")) ? session(u) : obj("error", "true", "login", "false");
		});
		routes.put("cb/register_null", in -> {
			JSONObject u = newUser(null, null);
			u.put("name", "游客" + u.getString("id"));
			return session(u);
		});
		routes.put("cb/register_other", in -> {
			String key = in.getString("registerType") + ":" + in.getString("userId");
			JSONObject u = find(users.values(), "other", key);
			if (u == null && find(users.values(), "name", in.getString("userName")) != null) {
				return obj("error", "true", "login", "false");
			}
			if (u == null) {
				u = newUser(in.getString("userName"), null);
				u.put("other", key);
			}
			return session(u);
		});
		routes.put("cb/sendNum", in -> {
			String phone = in.getString("phone");
			if (!isPhone(phone)) return obj("error", "true", "isphone", "false");
			if (find(users.values(), "phone", phone) != null) {
				return obj("error", "true", "isphone", "true", "isregister", "false", "state", "true", "isSend", "false", "userId", "");
			}
			String[] sent = sendCode(phone);
			String id = pendingIds.computeIfAbsent(phone, p -> String.valueOf(nextId++));
			return obj("error", "true", "isphone", "true", "isregister", "true", "state", sent[0], "isSend", sent[1], "userId", id);
		});
		routes.put("cb/register_phone", in -> {
			String phone = in.getString("phone");
			if (find(users.values(), "phone", phone) != null || empty(in.getString("password")) || !useCode(phone, in.getString("code"))) {
				return obj("error", "true", "login", "false");
			}
			String id = pendingIds.remove(phone);
			JSONObject u = newUser(null, id);
			u.put("name", "用户" + u.getString("id"));
			u.put("phone", phone);
			u.put("password", in.getString("password"));
			return session(u);
		});
		routes.put("cb/register_email", in -> {
			String email = in.getString("email");
			if (empty(email) || find(users.values(), "email", email) != null) return obj("error", "error", "login", "false");
			JSONObject u = newUser(null, null);
			u.put("name", "用户" + u.getString("id"));
			u.put("email", email);
			u.put("password", in.getString("password"));
			return session(u);
		});
		routes.put("cb/findinfo", in -> {
			JSONObject u = users.getOrDefault(in.getString("userId"), new JSONObject());
			return obj("userName", orNull(u, "name"), "userAge", orNull(u, "age"), "userSex", orNull(u, "sex"),
					"userCity", orNull(u, "city"), "userEmail", orNull(u, "email"));
		});
		routes.put("cb/addinfo", in -> {
			JSONObject u = users.get(in.getString("userId"));
			String name = in.getString("userName"), email = in.getString("userEmail");
			JSONObject sameName = find(users.values(), "name", name), sameEmail = find(users.values(), "email", email);
			boolean nameOk = u != null && !empty(name) && (sameName == null || sameName == u);
			boolean emailOk = u != null && (empty(email) || sameEmail == null || sameEmail == u);
			if (nameOk && emailOk) {
				u.put("name", name);
				u.put("email", email);
				u.put("city", in.getString("userCity"));
				u.put("age", in.getString("userAge"));
				if (!empty(in.getString("userSex"))) u.put("sex", in.getString("userSex"));
			}
			return obj("useNameState", flag(nameOk), "emailState", flag(emailOk));
		});
		routes.put("cb/isbind", in -> {
			JSONObject u = users.get(in.getString("userId"));
			String phone = u == null ? null : u.getString("phone");
			return obj("isbind", flag(!empty(phone)), "phone", empty(phone) ? "" : phone);
		});
		routes.put("cb/checkaccount", in -> obj("state", flag(users.containsKey(in.getString("userId")))));
		routes.put("cb/bind", in -> {
			String phone = in.getString("phone");
			JSONObject owner = find(users.values(), "phone", phone);
			if (!isPhone(phone)) return obj("isphone", "false", "state", "false", "mode", "0", "isSend", "false");
			if (owner != null && owner != users.get(in.getString("userId"))) {
				return obj("isphone", "true", "state", "true", "mode", "1", "isSend", "false");
			}
			String[] sent = sendCode(phone);
			return obj("isphone", "true", "state", sent[0], "mode", "true".equals(sent[1]) ? "2" : "0", "isSend", sent[1]);
		});
		routes.put("cb/savebind", in -> {
			JSONObject u = users.get(in.getString("userId"));
			JSONObject owner = find(users.values(), "phone", in.getString("phone"));
			boolean ok = u != null && (owner == null || owner == u) && useCode(in.getString("phone"), in.getString("code"));
			if (ok) u.put("phone", in.getString("phone"));
			return obj("isbind", flag(ok));
		});
		routes.put("cb/findpwdNum", in -> {
			if (find(users.values(), "phone", in.getString("phone")) == null) return obj("isphone", "false", "state", "false", "isSend", "false");
			String[] sent = sendCode(in.getString("phone"));
			return obj("isphone", "true", "state", sent[0], "isSend", sent[1]);
		});
		routes.put("cb/fpe", in -> {
			if (find(users.values(), "email", in.getString("email")) == null) return obj("state", "false");
			return obj("state", sendCode(in.getString("email"))[0]);
		});
		routes.put("cb/findpwd", in -> resetCheck("phone", in.getString("phone"), in.getString("code")));
		routes.put("cb/cen", in -> resetCheck("email", in.getString("email"), in.getString("code")));
		routes.put("cb/savePwd", in -> {
			JSONObject u = users.get(in.getString("userId"));
			boolean ok = u != null && !empty(in.getString("newPwd"));
			if (ok) u.put("password", in.getString("newPwd"));
			return obj("state", flag(ok));
		});
		routes.put("cb/updatePwd", in -> {
			JSONObject u = users.get(in.getString("userId"));
			boolean ok = u != null && !empty(in.getString("newPwd")) && in.getString("oldPwd") != null
					&& in.getString("oldPwd").equals(u.getString("password"));
			if (ok) u.put("password", in.getString("newPwd"));
			return obj("updateState", flag(ok));
		});
		routes.put("cb/score", in -> {
			String playId = in.getString("playId"), score = in.getString("score");
			Double.parseDouble(score);
			Map<String, String> mine = bests.computeIfAbsent(in.getString("userId"), k -> new LinkedHashMap<>());
			String old = mine.get(playId);
			if (old == null || better(playId, score, old)) mine.put(playId, score);
			return obj("state", "true");
		});
		routes.put("cb/getScore", in -> bests.getOrDefault(in.getString("userId"), new LinkedHashMap<>()).entrySet().stream()
				.map(e -> obj("playId", e.getKey(), "score", e.getValue())).collect(Collectors.toList()));
		routes.put("cb/savegs", in -> {
			records.add(obj("id", String.valueOf(nextId++), "playshichang", in.getString("playshichang"), "playmodeTyle", in.getString("playmodeTyle"),
					"playScore", in.getString("playScore"), "time", now(), "userid", in.getString("userid"), "type", in.getString("type")));
			return obj("state", "true");
		});
		routes.put("cb/fgt", in -> records.stream().filter(r -> Objects.equals(r.getString("userid"), in.getString("userId"))
				&& Objects.equals(r.getString("type"), in.getString("playmodeId"))).collect(Collectors.toList()));
		routes.put("cb/dgs", in -> obj("state", flag(records.removeIf(r -> Objects.equals(r.getString("id"), in.getString("id"))))));
	}

	// ---- content lists, comments, questions, prices and orders ----

	private void contentRoutes() {
		routes.put("cb/sina", in -> obj("sina", data.getString("sina")));
		routes.put("cb/gp", in -> data.getJSONObject("gp"));
		routes.put("cb/initNews", in -> obj("items", data.getJSONArray("items"), "news", page(list("news"), in, 10)));
		routes.put("cb/news", in -> page(list("news"), in, 10));
		routes.put("cb/train", in -> page(list("train"), in, 20));
		routes.put("cb/gd", in -> page(list("gd"), in, 5));
		routes.put("cb/ans", in -> page(list("answers"), in, 10));
		routes.put("cb/answer", in -> {
			boolean ok = !empty(in.getString("content"));
			if (ok) questions.add(obj("userId", in.getString("userId"), "content", in.getString("content"), "time", now()));
			return obj("state", flag(ok));
		});
		routes.put("cb/discuss", in -> {
			boolean ok = !empty(in.getString("content"));
			if (ok) comments.add(obj("detailType", in.getString("detailType"), "detailId", in.getString("detailId"),
					"userName", nameOf(in.getString("userId")), "countent", in.getString("content"), "time", now()));
			return obj("state", flag(ok));
		});
		routes.put("cb/discussInfo", in -> page(commentsOn(in.getString("detailType"), in.getString("detailId")), in, 200));
		routes.put("cb/count", in -> obj("count", String.valueOf(commentsOn("1", in.getString("detailId")).size())));
		routes.put("cb/trainCount", in -> obj("count", String.valueOf(commentsOn("2", in.getString("detailId")).size())));
		routes.put("cb/so", in -> {
			String orderNo = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + (nextId++);
			orders.add(obj("orderNo", orderNo, "game", in.getString("game"), "userId", in.getString("userId"), "uuid", in.getString("uuid")));
			return obj("state", "true", "orderNo", orderNo);
		});
	}

	// ---- forum and rankings ----

	private void forumAndRankRoutes() {
		routes.put("tie/a", in -> {
			boolean ok = !empty(in.getString("tieTitle")) && !empty(in.getString("content"));
			if (ok) posts.add(0, obj("tieId", String.valueOf(nextId++), "tieTitle", in.getString("tieTitle"), "tieUid", in.getString("userId"),
					"tieUName", in.getString("userName"), "tieDate", now(), "tieHuifu", "0", "tieLiulan", "0", "tieHot", "0",
					"content", in.getString("content")));
			return obj("saveTie", flag(ok));
		});
		routes.put("tie/c", in -> obj("count", String.valueOf(posts.size()), "tieInfos", page(posts, in, 5)));
		routes.put("tie/b", in -> {
			List<JSONObject> mine = posts.stream().filter(p -> Objects.equals(p.getString("tieUid"), in.getString("userId"))).map(p -> {
				JSONObject c = p.clone();
				c.put("tieState", "1");
				return c;
			}).collect(Collectors.toList());
			return obj("count", String.valueOf(mine.size()), "tieInfos", page(mine, in, 5));
		});
		routes.put("tie/g", in -> {
			JSONObject p = find(posts, "tieId", in.getString("tieId"));
			if (p == null) return obj("content", "");
			p.put("tieLiulan", String.valueOf(p.getIntValue("tieLiulan") + 1));
			return obj("content", p.getString("content"));
		});
		routes.put("tie/h", in -> {
			List<JSONObject> all = repliesTo(in.getString("tieId"));
			return obj("count", String.valueOf(all.size()), "dis", page(all, in, 5));
		});
		routes.put("tie/d", in -> reply(in, in.getString("content"), "huiTie"));
		routes.put("tie/e", in -> {
			JSONObject quoted = find(repliesTo(in.getString("tieId")), "huifuid", in.getString("huifuid"));
			if (quoted == null) return obj("huiFuBieRen", "false");
			String text = quoted.getString("count");
			text = text.contains(MARK) ? text.substring(text.indexOf(MARK) + MARK.length()) : text;
			return reply(in, "引用：回" + quoted.getString("userName") + "于" + quoted.getString("time") + "发表的：" + text + MARK
					+ in.getString("content"), "huiFuBieRen");
		});
		routes.put("rank/r", in -> {
			String playId = in.getString("playId");
			List<String[]> rows = new ArrayList<>();
			bests.forEach((uid, mine) -> {
				if (mine.containsKey(playId)) rows.add(new String[] {uid, mine.get(playId)});
			});
			Comparator<String[]> order = Comparator.comparingDouble(r -> Double.parseDouble(r[1]));
			rows.sort(lowerIsBetter(playId) ? order : order.reversed());
			List<JSONObject> out = new ArrayList<>();
			for (String[] r : rows) out.add(obj("rank", String.valueOf(out.size() + 1), "userName", nameOf(r[0]), "score", r[1]));
			return out;
		});
		routes.put("rank/dis", in -> {
			boolean ok = !empty(in.getString("content"));
			if (ok) rankComments.add(obj("userName", in.getString("userName"), "countent", in.getString("content"), "time", now()));
			return obj("state", flag(ok));
		});
		routes.put("rank/disInfo", in -> page(rankComments, in, 100));
		routes.put("rank/count", in -> obj("count", String.valueOf(rankComments.size())));
	}

	// ---- helpers ----

	private JSONObject reply(JSONObject in, String text, String flagName) {
		JSONObject post = find(posts, "tieId", in.getString("tieId"));
		if (post == null || empty(in.getString("content"))) return obj(flagName, "false");
		String floor = String.valueOf(repliesTo(post.getString("tieId")).size() + 1);
		replies.add(obj("tieId", post.getString("tieId"), "huifuid", String.valueOf(nextId++), "userId", in.getString("userId"),
				"userName", in.getString("userName"), "count", text, "time", now(), "luoceng", floor));
		post.put("tieHuifu", floor);
		return obj(flagName, "true", "count", floor);
	}

	private JSONObject resetCheck(String field, String to, String code) {
		JSONObject u = find(users.values(), field, to);
		boolean ok = u != null && useCode(to, code);
		return obj("state", flag(ok), "userId", ok ? u.getString("id") : "");
	}

	/** Sends a code unless an unused one went out in the last 60 s or 5 went out today: {state, isSend}. */
	private String[] sendCode(String to) {
		long now = System.currentTimeMillis();
		List<Long> times = sends.computeIfAbsent(to, k -> new ArrayList<>());
		times.removeIf(t -> now - t > DAY);
		if (times.size() >= 5) return new String[] {"false", "false"};
		if (codes.containsKey(to) && now - times.get(times.size() - 1) < 60_000) return new String[] {"true", "false"};
		times.add(now);
		String code = String.format("%06d", random.nextInt(1_000_000));
		codes.put(to, code);
		lastCodes.put(to, code);
		System.out.println("[stub-server] code for " + to + ": " + code);
		return new String[] {"true", "true"};
	}

	/** True when code is the unused code sent to this phone or email; the code is then used up. */
	private boolean useCode(String to, String code) {
		boolean ok = to != null && code != null && code.trim().equals(codes.get(to));
		if (ok) codes.remove(to);
		return ok;
	}

	private JSONObject newUser(String name, String id) {
		JSONObject u = obj("id", id != null ? id : String.valueOf(nextId++), "name", name, "password", "");
		users.put(u.getString("id"), u);
		return u;
	}

	private JSONObject byAccount(String account) {
		if (empty(account)) return null;
		for (String field : new String[] {"phone", "email", "name"}) {
			JSONObject u = find(users.values(), field, account);
			if (u != null) return u;
		}
		return null;
	}

	private static JSONObject session(JSONObject u) {
		return obj("error", "true", "login", "true", "userId", u.getString("id"), "userName", u.getString("name"));
	}

	private String nameOf(String userId) {
		JSONObject u = users.get(userId);
		return u != null && u.getString("name") != null ? u.getString("name") : "游客";
	}

	private List<JSONObject> commentsOn(String type, String id) {
		return comments.stream().filter(c -> Objects.equals(c.getString("detailType"), type) && Objects.equals(c.getString("detailId"), id))
				.collect(Collectors.toList());
	}

	private List<JSONObject> repliesTo(String tieId) {
		return replies.stream().filter(r -> Objects.equals(r.getString("tieId"), tieId)).collect(Collectors.toList());
	}

	private List<Object> list(String key) {
		return data.getJSONArray(key);
	}

	private static List<?> page(List<?> all, JSONObject in, int defaultSize) {
		int num = Math.max(1, toInt(in.getString("pageNum"), 1)), size = Math.max(1, toInt(in.getString("pageSize"), defaultSize));
		int from = (int) Math.min(all.size(), (long) (num - 1) * size);
		return new JSONArray(new ArrayList<Object>(all.subList(from, Math.min(all.size(), from + size))));
	}

	private static boolean better(String playId, String a, String b) {
		double x = Double.parseDouble(a), y = Double.parseDouble(b);
		return lowerIsBetter(playId) ? x < y : x > y;
	}

	/** Schulte tables (playIds 1-7 and 13-19) score by time, so the lower score is the better. */
	private static boolean lowerIsBetter(String playId) {
		int id = toInt(playId, 0);
		return (id >= 1 && id <= 7) || (id >= 13 && id <= 19);
	}

	private static JSONObject find(Iterable<JSONObject> items, String field, String value) {
		if (value == null) return null;
		for (JSONObject o : items) {
			if (value.equals(o.getString(field))) return o;
		}
		return null;
	}

	private static JSONObject obj(Object... kv) {
		JSONObject o = new JSONObject(new LinkedHashMap<>());
		for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
		return o;
	}

	private static String orNull(JSONObject u, String key) {
		return empty(u.getString(key)) ? "null" : u.getString(key);
	}

	private static boolean isPhone(String s) {
		return s != null && s.matches("1\\d{10}");
	}

	private static boolean empty(String s) {
		return s == null || s.trim().isEmpty();
	}

	private static String flag(boolean b) {
		return b ? "true" : "false";
	}

	private static int toInt(String s, int fallback) {
		try {
			return Integer.parseInt(s.trim());
		} catch (RuntimeException e) {
			return fallback;
		}
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
	}
}
