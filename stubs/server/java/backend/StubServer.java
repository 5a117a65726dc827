// Backend stand-in (not the app): the app's backend is not available, so tests and the start run
// this small in-process HTTP server on a free loopback port. Every request is a UTF-8 form POST to
// /inf/app.inf with qtype, _time (yyyyMMddHHmmss), _keystr = md5(KEY + _time) and the qtype's
// params; every answer is HTTP 200 JSON with result 0 on success, or non-zero and a Chinese desc
// (1 bad params or key, 2 not found, 3 state conflict, 4 server error). The state (State) is
// seeded from /backend/data.json; GET /img/<name>.png serves generated placeholder pictures.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

public final class StubServer {

	private static final String[] KEYS = {"YOUR_API_KEY", "YOUR_SIGN_KEY", "YOUR_API_SECRET"};
	private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");
	private static final DateTimeFormatter PERIOD = DateTimeFormatter.ofPattern("yyyy.MM.dd");
	private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
	private static final int PAGE = 10;

	private final HttpServer http;
	private final ExecutorService pool;
	private final String base;
	private final String url;
	private final State state = State.load();
	private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
	private final SecureRandom random = new SecureRandom();
	private final Map<String, byte[]> images = new ConcurrentHashMap<>();
	private volatile CountDownLatch held = new CountDownLatch(0);
	private final Map<String, Object[]> broken = new ConcurrentHashMap<>();
	private final AtomicInteger requests = new AtomicInteger();

	private StubServer() throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		base = "http://127.0.0.1:" + http.getAddress().getPort();
		url = base + "/inf/app.inf";
		http.createContext("/inf/app.inf", this::api);
		http.createContext("/img/", this::image);
		pool = Executors.newFixedThreadPool(4, r -> {
			Thread t = new Thread(r, "stub-backend");
			t.setDaemon(true);
			return t;
		});
		http.setExecutor(pool);
	}

	/** Starts a server with a fresh state on a free loopback port and points the app at it. */
	public static StubServer start() {
		try {
			StubServer s = new StubServer();
			s.http.start();
			System.setProperty("hl95.backend", s.url);
			log("listening on " + s.url);
			return s;
		} catch (IOException e) {
			throw new IllegalStateException("stub backend did not start", e);
		}
	}

	public void stop() {
		http.stop(0);
		pool.shutdownNow();
		if (url.equals(System.getProperty("hl95.backend"))) {
			System.clearProperty("hl95.backend");
		}
	}

	/** Holds every answer until release(), as a slow network would. */
	public void hold() {
		held = new CountDownLatch(1);
	}

	public void release() {
		held.countDown();
	}

	/**
	 * Answers the qtype's requests ("*" for every qtype) with this HTTP status and body, as a
	 * broken server would, until mendAnswers().
	 */
	public void breakAnswers(String qtype, int status, String body) {
		broken.put(qtype, new Object[] {status, body});
	}

	public void mendAnswers() {
		broken.clear();
	}

	/** The number of requests the app has posted so far. */
	public int requests() {
		return requests.get();
	}

	/** The address the app posts to: http://127.0.0.1:<port>/inf/app.inf */
	public String url() {
		return url;
	}

	/** The last SMS code sent to a phone (10007) or activation code made for a card (10024). */
	public String lastCode(String to) {
		synchronized (state) {
			return state.lastCodes.get(to);
		}
	}

	/** A booking's status ("0" 未使用 … "2" 已取消), or null if there is no such booking. */
	public String bookingStatus(int uid) {
		synchronized (state) {
			State.Booking b = state.booking(uid);
			return b == null ? null : b.status;
		}
	}

	/** A physical card's state: "free", "awaiting" (activation) or "active"; null if unknown. */
	public String cardState(String cardNo) {
		synchronized (state) {
			State.Card c = state.card(cardNo);
			return c == null ? null : c.state;
		}
	}

	/** Puts a card product ("normal" or "vip") on sale or takes it off sale (10006 _card_online). */
	public void setOnSale(String type, boolean onSale) {
		synchronized (state) {
			state.product(type).online = onSale ? "1" : "0";
		}
	}

	private static void log(String line) {
		System.out.println("[stub-backend] " + line);
	}

	// ---------------------------------------------------------------- HTTP

	private void api(HttpExchange ex) throws IOException {
		Object answer;
		try {
			held.await(20, TimeUnit.SECONDS);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		try {
			Map<String, String> p = new HashMap<>();
			parseForm(ex.getRequestURI().getRawQuery(), p);
			parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
			requests.incrementAndGet();
			Object[] b = broken.getOrDefault(s(p.get("qtype")), broken.get("*"));
			if (b != null) {
				send(ex, (Integer) b[0], "text/html; charset=UTF-8", ((String) b[1]).getBytes(StandardCharsets.UTF_8));
				return;
			}
			synchronized (state) {
				answer = answer(p);
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			answer = err(4, "服务器处理错误");
		}
		send(ex, 200, "application/json; charset=UTF-8",
				gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
	}

	private void image(HttpExchange ex) throws IOException {
		String name = ex.getRequestURI().getPath().substring("/img/".length());
		if (!name.matches("[A-Za-z0-9_\\-]+\\.png")) {
			send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
			return;
		}
		byte[] png = images.computeIfAbsent(name, StubServer::placeholder);
		send(ex, 200, "image/png", png);
	}

	private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	private static void parseForm(String s, Map<String, String> into) {
		if (s == null || s.isEmpty()) return;
		for (String pair : s.split("&")) {
			if (pair.isEmpty()) continue;
			int eq = pair.indexOf('=');
			String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
			String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
			into.put(k, v);
		}
	}

	/** A solid colour derived from the name, with the name's initial when a font is available. */
	private static byte[] placeholder(String file) {
		String name = file.substring(0, file.length() - 4);
		int h = name.hashCode();
		Color bg = Color.getHSBColor((h & 0xffff) / 65536f, 0.45f, 0.85f);
		BufferedImage img = new BufferedImage(240, 160, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(bg);
		g.fillRect(0, 0, img.getWidth(), img.getHeight());
		try {
			g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
			g.setColor(Color.WHITE);
			g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 72));
			String initial = name.substring(0, 1).toUpperCase();
			int w = g.getFontMetrics().stringWidth(initial);
			g.drawString(initial, (img.getWidth() - w) / 2, 105);
		} catch (Throwable noFonts) {
			// headless machine without fonts: the plain colour is enough
		}
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			ImageIO.write(img, "png", out);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return out.toByteArray();
	}

	// ---------------------------------------------------------------- dispatch

	private Object answer(Map<String, String> p) {
		if (!signed(p.get("_time"), p.get("_keystr"))) {
			return err(1, "签名校验失败");
		}
		String qtype = s(p.get("qtype"));
		switch (qtype) {
			case "10001": return slides();
			case "10002": return promos();
			case "10003": return recommended(p);
			case "10004": return category(p);
			case "10005": return detail(p);
			case "10006": return products();
			case "10007": return sendSms(p);
			case "10008": return register(p);
			case "10009": return login(p);
			case "10010": return book(p);
			case "10011": return keywords();
			case "10012": return search(p);
			case "10015": return resetPwd(p);
			case "10016": return changePwd(p);
			case "10017": return buy(p, false);
			case "10018": return freeNumbers(p);
			case "10019": return lockNumber(p);
			case "10020": return buy(p, true);
			case "10021": return bookings(p);
			case "10022": return orders(p);
			case "10023": return order(p);
			case "10024": return activationCode(p);
			case "10025": return activate(p);
			case "10026": return feedback(p);
			case "10027": return myCards(p);
			case "10028": return activities(p);
			case "10032": return cancelBooking(p);
			case "10033": return renew(p);
			case "10034": return usableCards(p);
			case "10035": return agent(p);
			case "10036": return renewable(p);
			default: return err(1, "未知的请求类型");
		}
	}

	private static boolean signed(String time, String keystr) {
		if (time == null || keystr == null) return false;
		for (String key : KEYS) {
			if (md5(key + time).equalsIgnoreCase(keystr)) return true;
		}
		return false;
	}

	// ---------------------------------------------------------------- content

	private Object slides() {
		List<Object> items = new ArrayList<>();
		for (State.Slide sl : state.slides) {
			// a hotel slide is titled with its hotel's name
			State.Venue v = sl.action.equals("JD") ? venueParam(sl.link) : null;
			items.add(m("_uid", sl.uid, "_image_url", img(sl.image), "_action", sl.action,
					"_link_url", s(sl.link), "_area_name", v == null ? s(sl.area) : v.title));
		}
		return ok("items", items);
	}

	private Object promos() {
		List<Object> items = new ArrayList<>();
		int i = 1;
		for (State.Promo pr : state.promos) {
			items.add(m("_uid", pr.uid, "_image_url", img(pr.image), "_image_title", pr.title,
					"_image_position", String.valueOf(i++)));
		}
		return ok("items", items);
	}

	private Object recommended(Map<String, String> p) {
		String area = area(p.get("_area"));
		List<State.Venue> list = new ArrayList<>();
		for (State.Venue v : state.venues) {
			if (v.rank > 0 && v.area.equals(area)) list.add(v);
		}
		list.sort(Comparator.comparingInt(v -> v.rank));
		List<Object> items = new ArrayList<>();
		for (State.Venue v : page(list, p)) {
			items.add(m("_uid", v.uid, "_category_id", v.uid, "_category_type", v.type,
					"_name", v.title, "_content", s(v.content), "_image_url", img(v.image)));
		}
		return paged(items, list.size(), p);
	}

	private Object category(Map<String, String> p) {
		String type = s(p.get("_category_type"));
		if (!type.matches("JQ|JD|MS|YLC")) return err(1, "分类参数错误");
		String area = area(p.get("_area"));
		List<State.Venue> list = new ArrayList<>();
		for (State.Venue v : state.venues) {
			if (v.type.equals(type) && v.area.equals(area)) list.add(v);
		}
		List<Object> items = new ArrayList<>();
		for (State.Venue v : page(list, p)) {
			items.add(venueRow(v));
		}
		return paged(items, list.size(), p);
	}

	private Map<String, Object> venueRow(State.Venue v) {
		return m("_uid", v.uid, "_title", v.title, "_address", v.address, "_price_level", s(v.price_level),
				"_category_type", v.type, "_title_image_url", img(v.image));
	}

	/** 10005: the venue is found by _uid alone (uids are unique over all types). */
	private Object detail(Map<String, String> p) {
		State.Venue v = venueParam(p.get("_uid"));
		if (v == null) return err(2, "未找到该商户信息");
		State.TypeDefaults d = state.typeDefaults.get(v.type);
		String t = v.type.toLowerCase();
		List<String> pics = new ArrayList<>();
		pics.add(img(v.image));
		pics.add(img("/img/" + t + v.uid + "_2.png"));
		pics.add(img("/img/" + t + v.uid + "_3.png"));
		Map<String, Object> item = m("uid", String.valueOf(v.uid), "_category_id", v.uid,
				"_category_type", v.type, "_title", v.title, "_address", v.address,
				"_phone", s(v.phone), "_price_level", s(v.price_level), "_open_time", d.open_time,
				"_includes", d.includes, "_notes", d.notes, "_service_descript", d.service,
				"_detail_description", "<p>" + s(v.content).replace("/n", "<br/>") + "</p><p>" + v.address + "</p>",
				"_longitude", s(v.lon), "_latitude", s(v.lat), "_title_image_url", img(v.image),
				"_detail_image_url_list", pics, "_price_type", v.price_type);
		int price = v.price;
		if (v.price_type == 1) {
			tickets(item, "_dj", price * 8 / 10);
			tickets(item, "_wj", price);
		} else {
			tickets(item, "", price);
		}
		if (v.type.equals("JD")) {
			item.put("_step_1", state.jdSteps.get(0));
			item.put("_step_2", state.jdSteps.get(1));
			item.put("_step_3", state.jdSteps.get(2));
		}
		return ok("item", item);
	}

	private static void tickets(Map<String, Object> item, String prefix, int price) {
		item.put(prefix + "_ticket_original_price", String.valueOf(price));
		item.put(prefix + "_ticket_single_card_off", "¥" + price * 8 / 10);
		item.put(prefix + "_ticket_multi_card_off", "¥" + price * 7 / 10);
		item.put(prefix + "_ticket_multi_person_off", "¥" + price * 6 / 10);
		item.put(prefix + "_ticket_multi_persons", "5人及以上");
	}

	private Object keywords() {
		List<Object> items = new ArrayList<>();
		int i = 1;
		for (String k : state.keywords) {
			items.add(m("_keyWord", k, "_uid", i++));
		}
		return ok("items", items);
	}

	private Object search(Map<String, String> p) {
		String key = s(p.get("_keyWord")).trim();
		String area = area(p.get("_area"));
		List<State.Venue> list = new ArrayList<>();
		for (State.Venue v : state.venues) {
			if (v.area.equals(area) && (v.title.contains(key) || v.address.contains(key))) list.add(v);
		}
		List<Object> items = new ArrayList<>();
		for (State.Venue v : page(list, p)) {
			Map<String, Object> row = m("_uid", v.uid, "_title", v.title, "_address", v.address,
					"_title_image_url", img(v.image), "_category_type", v.type,
					"_ticket_single_card_off", "¥" + v.price * 8 / 10,
					"_ticket_multi_person_off", "¥" + v.price * 6 / 10);
			items.add(row);
		}
		return paged(items, list.size(), p);
	}

	private Object activities(Map<String, String> p) {
		State.Promo promo = state.promo(toInt(p.get("_saleoff_image_id"), -1));
		if (promo == null) return err(2, "未找到该活动");
		String area = s(p.get("_area")).trim();
		area = area.isEmpty() ? "" : area(area);
		List<State.Activity> list = new ArrayList<>();
		for (State.Activity a : state.activities) {
			State.Venue v = state.venue(a.venue);
			if (a.promo == promo.uid && v != null && (area.isEmpty() || v.area.equals(area))) list.add(a);
		}
		int page = currentPage(p);
		List<Object> items = new ArrayList<>();
		for (State.Activity a : page(list, p)) {
			State.Venue v = state.venue(a.venue);
			items.add(m("_uid", v.uid, "_category_id", v.uid, "_category_type", v.type,
					"_title", v.title, "_area", v.area, "_price_level", s(v.price_level),
					"_card_off", s(a.card_off), "_saleoff_detail_info", s(a.info),
					"_title_image_url", img(v.image), "everyPageSize", PAGE, "currentPage", page));
		}
		return paged(items, list.size(), p);
	}

	// ---------------------------------------------------------------- accounts

	private Object sendSms(Map<String, String> p) {
		String phone = s(p.get("_mphone"));
		String type = s(p.get("_smsType"));
		if (!phone.matches("1\\d{10}")) return err(1, "请输入正确的手机号");
		if (type.equals("reg") && state.user(phone) != null) return err(3, "该手机号已注册");
		if (type.equals("pwd") && state.user(phone) == null) return err(2, "该手机号未注册");
		String code = code6();
		state.smsCodes.put(phone + "|" + type, code);
		state.lastCodes.put(phone, code);
		log("SMS to " + phone + " (" + type + "): code " + code);
		return ok("desc", "验证码发送成功");
	}

	private Object register(Map<String, String> p) {
		String account = s(p.get("_account"));
		String pwd = s(p.get("_userpwd"));
		String cardNo = s(p.get("_cardno")).trim();
		if (!account.matches("1\\d{10}")) return err(1, "请输入正确的手机号");
		if (pwd.isEmpty()) return err(1, "请输入密码");
		if (state.user(account) != null) return err(3, "该手机号已注册");
		String sent = state.smsCodes.get(account + "|reg");
		if (sent == null || !sent.equals(s(p.get("_regCode")).trim())) return err(3, "验证码错误");
		State.Card card = null;
		if (!cardNo.isEmpty()) {
			card = state.card(cardNo);
			if (card == null) return err(2, "卡号不存在");
			if (!card.state.equals("free")) return err(3, "该卡已被绑定");
		}
		State.User u = new State.User();
		u.account = account;
		u.pwd_md5 = md5(pwd);
		u.area = s(p.get("_area"));
		state.users.add(u);
		if (card != null) {
			card.account = account;
			card.state = "awaiting";
		}
		return ok("desc", "注册成功", "_account", account);
	}

	private Object login(Map<String, String> p) {
		String account = s(p.get("_account"));
		State.User u = state.user(account);
		if (u == null) return err(2, "该账号不存在");
		if (!hashedPwdOk(u, p.get("_userpwd"), p.get("_time"))) return err(3, "密码错误");
		return ok("desc", "登录成功", "_account", account);
	}

	/** md5(storedMd5 + _time), also with _time one second earlier (the app reads the clock twice). */
	private static boolean hashedPwdOk(State.User u, String hashed, String time) {
		if (hashed == null || time == null) return false;
		if (md5(u.pwd_md5 + time).equalsIgnoreCase(hashed)) return true;
		try {
			String earlier = LocalDateTime.parse(time, TIME).minusSeconds(1).format(TIME);
			return md5(u.pwd_md5 + earlier).equalsIgnoreCase(hashed);
		} catch (RuntimeException e) {
			return false;
		}
	}

	private Object resetPwd(Map<String, String> p) {
		State.User u = state.user(s(p.get("_account")));
		if (u == null) return err(2, "该账号不存在");
		String sent = state.smsCodes.get(u.account + "|pwd");
		if (sent == null || !sent.equals(s(p.get("_regCode")).trim())) return err(3, "验证码错误");
		String pwd = s(p.get("_newpwd"));
		if (pwd.isEmpty()) return err(1, "请输入新密码");
		u.pwd_md5 = md5(pwd);
		return ok("desc", "密码修改成功");
	}

	private Object changePwd(Map<String, String> p) {
		State.User u = state.user(s(p.get("_account")));
		if (u == null) return err(2, "该账号不存在");
		if (!hashedPwdOk(u, p.get("_oldpwd"), p.get("_time"))) return err(3, "原密码错误");
		String pwd = s(p.get("_newpwd"));
		if (pwd.isEmpty()) return err(1, "请输入新密码");
		u.pwd_md5 = md5(pwd);
		return ok("desc", "密码修改成功");
	}

	private Object feedback(Map<String, String> p) {
		String text = s(p.get("_suggest_info")).trim();
		if (text.isEmpty()) return err(1, "请输入反馈内容");
		State.Feedback f = new State.Feedback();
		f.account = p.get("_account");
		f.text = text;
		f.phoneOS = p.get("_phoneOS");
		f.phoneVer = p.get("_phoneVer");
		f.area = p.get("_area");
		state.feedback.add(f);
		log("feedback from " + (f.account == null ? "guest" : f.account) + ": " + text);
		return ok("desc", "提交成功");
	}

	// ---------------------------------------------------------------- cards

	/** 10034: the account's cards that have not expired, awaiting activation or activated. */
	private Object usableCards(Map<String, String> p) {
		String account = s(p.get("_account"));
		if (account.isEmpty()) return err(1, "请先登录");
		List<String> nos = new ArrayList<>();
		for (State.Card c : state.cards) {
			if (account.equals(c.account) && !expired(c)) nos.add(c.no);
		}
		if (nos.isEmpty()) return err(2, "您暂无未过期的卡");
		return ok("_item", m("_cardno_list", nos));
	}

	private Object activationCode(Map<String, String> p) {
		String account = s(p.get("_account"));
		State.Card c = state.card(s(p.get("_cardno")).trim());
		if (c == null) return err(2, "卡号不存在");
		if (account.isEmpty() || !account.equals(c.account)) return err(3, "该卡不属于当前账号");
		if (c.state.equals("active")) return err(3, "该卡已激活");
		String code = code6();
		state.activeCodes.put(c.no, new String[] {account, code});
		state.lastCodes.put(c.no, code);
		log("activation code for card " + c.no + " (" + account + "): code " + code);
		return ok("desc", "激活码发送成功");
	}

	private Object activate(Map<String, String> p) {
		String account = s(p.get("_account"));
		State.Card c = state.card(s(p.get("_cardno")).trim());
		if (c == null) return err(2, "卡号不存在");
		if (account.isEmpty() || !account.equals(c.account)) return err(3, "该卡不属于当前账号");
		if (c.state.equals("active")) return err(3, "该卡已激活");
		String[] made = state.activeCodes.get(c.no);
		if (made == null || !made[0].equals(account) || !made[1].equals(s(p.get("_activeCode")).trim())) {
			return err(3, "激活码错误");
		}
		LocalDate today = LocalDate.now();
		c.holder = s(p.get("_name"));
		c.id_type = s(p.get("_identity_type"));
		c.id_no = s(p.get("_identity_id"));
		c.start = today.format(PERIOD);
		c.end = today.plusYears(1).format(PERIOD);
		c.state = "active";
		state.activeCodes.remove(c.no);
		for (State.Order o : state.orders) {
			if (c.no.equals(o.card_no) && o.kind.equals("buy")) o.status = "4";
		}
		return ok("desc", "激活成功");
	}

	private static boolean expired(State.Card c) {
		return c.end != null && c.end.compareTo(LocalDate.now().format(PERIOD)) < 0;
	}

	/** 10027: the account's activated cards, 10 a page (no totalCount: the client pages by list size). */
	private Object myCards(Map<String, String> p) {
		String account = s(p.get("_account"));
		if (account.isEmpty()) return err(1, "请先登录");
		List<State.Card> list = new ArrayList<>();
		for (State.Card c : state.cards) {
			if (account.equals(c.account) && c.state.equals("active")) list.add(c);
		}
		List<Object> items = new ArrayList<>();
		for (State.Card c : page(list, p)) {
			items.add(m("_uid", c.uid, "_card_no", c.no, "_card_name", c.name,
					"_start_period", s(c.start), "_end_period", s(c.end),
					"_card_qr_image_url", img("/img/qr_" + c.no + ".png"),
					"_casount", expired(c) ? "0" : "1"));
		}
		return ok("items", items);
	}

	/** 10036: the account's cards past their end date, 10 a page. */
	private Object renewable(Map<String, String> p) {
		String account = s(p.get("_account"));
		if (account.isEmpty()) return err(1, "请先登录");
		List<State.Card> list = new ArrayList<>();
		for (State.Card c : state.cards) {
			if (account.equals(c.account) && c.state.equals("active") && expired(c)) list.add(c);
		}
		List<Object> items = new ArrayList<>();
		for (State.Card c : page(list, p)) {
			items.add(m("_uid", String.valueOf(c.uid), "_account", account, "_card_no", c.no,
					"_card_name", c.name, "_card_title", c.title, "_card_service", c.service,
					"_user_pay", c.renew_price, "_start_period", c.start, "_end_period", c.end,
					"_card_qr_image_url", img("/img/qr_" + c.no + ".png"),
					"_card_small_image_url", img(c.small_image)));
		}
		return ok("items", items);
	}

	private Object renew(Map<String, String> p) {
		String account = s(p.get("_account"));
		State.Card c = state.card(s(p.get("_cardno")).trim());
		if (c == null) return err(2, "卡号不存在");
		if (account.isEmpty() || !account.equals(c.account) || !c.state.equals("active")) {
			return err(3, "该卡不属于当前账号");
		}
		State.Order o = newOrder("renew", account, c.type);
		o.card_no = c.no;
		o.card_no_type = "0";
		o.card_price = c.renew_price;
		o.card_no_price = "0";
		o.user_pay = money(p.get("_userPay"), c.renew_price);
		o.pay_type = s(p.get("_payType"));
		o.real_card = "0";
		o.order_phone = account;
		return payAnswer(o);
	}

	// ---------------------------------------------------------------- purchase

	private Object products() {
		List<Object> items = new ArrayList<>();
		for (State.Product pr : state.products) {
			items.add(m("_uid", pr.uid, "_card_name", pr.name, "_card_title", pr.title,
					"_card_price", pr.price, "_card_online", pr.online,
					"_card_decription", pr.description, "_card_service", pr.service,
					"_card_image_url", img(pr.image), "_card_small_image_url", img(pr.small_image)));
		}
		return ok("_item", items);
	}

	private Object freeNumbers(Map<String, String> p) {
		String type = s(p.get("_cardType"));
		if (!type.equals("normal") && !type.equals("vip")) return err(1, "卡类型错误");
		List<Object> items = new ArrayList<>();
		for (State.Number n : state.numbers) {
			if (n.type.equals(type) && n.state.equals("free") && items.size() < 4) {
				items.add(m("_cardno", n.no, "_cardno_price", n.price));
			}
		}
		if (items.isEmpty()) return err(2, "暂无可选卡号");
		return ok("_item", items);
	}

	private Object lockNumber(Map<String, String> p) {
		State.Number n = state.number(s(p.get("_cardno")).trim());
		if (n == null) return err(2, "卡号不存在");
		if (!n.state.equals("free")) return err(3, "该卡号已被选用，请重新选择");
		n.state = "locked";
		return ok("desc", "卡号已锁定");
	}

	private Object agent(Map<String, String> p) {
		String code = s(p.get("_agentCode")).trim();
		if (code.isEmpty() || state.agents.contains(code)) return ok("desc", "验证通过");
		return err(2, "代理商编码不存在");
	}

	/** 10017 (a free number of the type is given) and 10020 (the chosen, locked number). */
	private Object buy(Map<String, String> p, boolean chosen) {
		String account = s(p.get("_account")).trim();
		String type = s(p.get("_cardType"));
		if (account.isEmpty()) return err(1, "请填写账号");
		State.Product product = state.product(type);
		if (product == null) return err(1, "卡类型错误");
		State.Number number = null;
		if (chosen) {
			number = state.number(s(p.get("_cardno")).trim());
			if (number == null) return err(2, "卡号不存在");
			if (number.state.equals("sold")) return err(3, "该卡号已售出，请重新选择");
		} else {
			for (State.Number n : state.numbers) {
				if (n.type.equals(type) && n.state.equals("free")) {
					number = n;
					break;
				}
			}
		}
		State.Order o = newOrder("buy", account, type);
		if (number != null) number.state = "sold";
		o.card_no = number == null ? "" : number.no;
		o.card_no_type = chosen ? "1" : "0";
		o.card_price = product.price;
		o.card_no_price = chosen ? money(p.get("_card_no_price"), number.price) : "0";
		o.user_pay = money(p.get("_userPay"), product.price);
		o.pay_type = s(p.get("_payType"));
		o.real_card = s(p.get("_realCard"));
		o.address = s(p.get("_address"));
		o.order_name = s(p.get("_orderName"));
		o.order_phone = s(p.get("_orderPhone"));
		o.memo = s(p.get("_memoDesc"));
		o.agent_code = s(p.get("_agentCode"));
		return payAnswer(o);
	}

	private State.Order newOrder(String kind, String account, String cardType) {
		State.Order o = new State.Order();
		o.uid = state.nextOrderUid();
		o.sale_id = "HL" + LocalDateTime.now().format(TIME) + String.format("%03d", o.uid % 1000);
		o.kind = kind;
		o.account = account;
		o.card_type = cardType;
		o.status = "0";
		o.address = "";
		o.order_name = "";
		o.active_code = "";
		o.express_name = "";
		o.express_no = "";
		o.express_time = "";
		state.orders.add(o);
		return o;
	}

	private Object payAnswer(State.Order o) {
		return ok("desc", "下单成功", "_sale_id", o.sale_id, "_reg_flag", "0",
				"_alipay_partner", state.alipay._alipay_partner,
				"_alipay_private_key", state.alipay._alipay_private_key,
				"_alipay_account", state.alipay._alipay_account);
	}

	/** 10022: the account's orders, newest first. */
	private Object orders(Map<String, String> p) {
		String account = s(p.get("_account"));
		List<State.Order> list = new ArrayList<>();
		for (State.Order o : state.orders) {
			if (o.account.equals(account)) list.add(0, o);
		}
		List<Object> items = new ArrayList<>();
		for (State.Order o : page(list, p)) {
			State.Product pr = state.product(o.card_type);
			items.add(m("_uid", o.uid, "_sale_id", o.sale_id, "_account", o.account,
					"_card_type", o.card_type, "_card_title", pr.title, "_card_status", o.status,
					"_card_no_type", s(o.card_no_type), "_card_no", s(o.card_no),
					"_user_pay", s(o.user_pay), "_active_code", s(o.active_code),
					"_card_small_image_url", img(pr.small_image)));
		}
		return paged(items, list.size(), p);
	}

	private Object order(Map<String, String> p) {
		State.Order o = state.order(s(p.get("_sale_id")).trim());
		if (o == null) return err(2, "未找到该订单");
		State.Product pr = state.product(o.card_type);
		return ok("item", m("_uid", String.valueOf(o.uid), "_sale_id", o.sale_id, "_account", o.account,
				"_card_type", o.card_type, "_card_name", pr.name, "_card_title", pr.title,
				"_card_status", o.status, "_card_no_type", s(o.card_no_type), "_card_no", s(o.card_no),
				"_card_price", s(o.card_price), "_card_no_price", s(o.card_no_price),
				"_user_pay", s(o.user_pay), "_order_name", s(o.order_name), "_phone", s(o.order_phone),
				"_address", s(o.address), "_express_name", s(o.express_name),
				"_express_no", s(o.express_no), "_expresstime", s(o.express_time),
				"_card_small_image_url", img(pr.small_image)));
	}

	// ---------------------------------------------------------------- bookings

	private Object book(Map<String, String> p) {
		String account = s(p.get("_account")).trim();
		String phone = s(p.get("_order_phone")).trim();
		String date = s(p.get("_ordertime")).trim();
		if (account.isEmpty()) return err(1, "请先登录");
		State.Venue v = venueParam(p.get("_category_id"));
		if (v == null) return err(2, "未找到该商户信息");
		if (!date.matches("\\d{8}")) return err(1, "预约日期格式错误");
		if (!phone.matches("1\\d{10}")) return err(1, "请输入正确的手机号");
		String sent = state.smsCodes.get(phone + "|order");
		String code = s(p.get("_request_code")).trim();
		if (sent == null || !sent.equals(code)) return err(3, "验证码错误");
		State.Booking b = new State.Booking();
		b.uid = state.nextBookingUid();
		b.account = account;
		b.venue = v.uid;
		b.card_no = s(p.get("_card_no"));
		b.ordertime = date;
		b.phone = phone;
		b.name = s(p.get("_order_name"));
		b.code = code;
		b.status = "0";
		b.created = LocalDateTime.now().format(STAMP);
		state.bookings.add(b);
		return ok("desc", "预约成功", "_uid", b.uid);
	}

	/** 10021: the account's bookings, newest first. */
	private Object bookings(Map<String, String> p) {
		String account = s(p.get("_account"));
		List<State.Booking> list = new ArrayList<>();
		for (State.Booking b : state.bookings) {
			if (b.account.equals(account)) list.add(0, b);
		}
		List<Object> items = new ArrayList<>();
		for (State.Booking b : page(list, p)) {
			State.Venue v = state.venue(b.venue);
			items.add(m("_uid", b.uid, "_account", b.account, "_category_id", String.valueOf(b.venue),
					"_category_title", v == null ? "" : v.title,
					"_category_title_image_url", v == null ? "" : img(v.image),
					"_card_no", s(b.card_no), "_ordertime", b.ordertime, "_order_phone", s(b.phone),
					"_order_name", s(b.name), "_request_code", s(b.code), "_order_status", b.status,
					"_created", s(b.created)));
		}
		return paged(items, list.size(), p);
	}

	private Object cancelBooking(Map<String, String> p) {
		State.Booking b = state.booking(toInt(p.get("_uid"), -1));
		if (b == null) return err(2, "未找到该预约");
		if (b.status.equals("2")) return err(3, "该预约已取消");
		b.status = "2";
		return ok("desc", "取消成功");
	}

	// ---------------------------------------------------------------- helpers

	private State.Venue venueParam(String uid) {
		String u = s(uid).trim();
		return u.matches("\\d{1,9}") ? state.venue(Integer.parseInt(u)) : null;
	}

	/** A city name as the data holds it: without "市"; empty means the default city 北京. */
	private static String area(String a) {
		String s = a == null ? "" : a.trim();
		if (s.endsWith("市")) s = s.substring(0, s.length() - 1);
		return s.isEmpty() ? "北京" : s;
	}

	private static int currentPage(Map<String, String> p) {
		return Math.max(1, toInt(p.get("_currentPage"), 1));
	}

	private static <T> List<T> page(List<T> all, Map<String, String> p) {
		int from = (currentPage(p) - 1) * PAGE;
		if (from >= all.size()) return new ArrayList<>();
		return all.subList(from, Math.min(all.size(), from + PAGE));
	}

	private static Map<String, Object> paged(List<Object> items, int total, Map<String, String> p) {
		return ok("totalCount", total, "currentPage", currentPage(p), "everyPageSize", PAGE, "items", items);
	}

	private static int toInt(String v, int dflt) {
		try {
			return Integer.parseInt(s(v).trim());
		} catch (NumberFormatException e) {
			return dflt;
		}
	}

	/** An amount as an integer string when it is whole ("105.0" → "105"), else as sent. */
	private static String money(String v, String dflt) {
		String s = s(v).trim();
		if (s.isEmpty()) return dflt == null ? "" : dflt;
		try {
			double d = Double.parseDouble(s);
			return d == Math.rint(d) ? String.valueOf((long) d) : s;
		} catch (NumberFormatException e) {
			return s;
		}
	}

	private String img(String path) {
		if (path == null || path.isEmpty()) return "";
		return path.startsWith("/") ? base + path : path;
	}

	private String code6() {
		return String.format("%06d", random.nextInt(1_000_000));
	}

	private static String s(String v) {
		return v == null ? "" : v;
	}

	private static Map<String, Object> m(Object... kv) {
		Map<String, Object> map = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2) {
			map.put((String) kv[i], kv[i + 1]);
		}
		return map;
	}

	private static Map<String, Object> ok(Object... kv) {
		Map<String, Object> map = m("result", 0, "desc", "成功");
		map.putAll(m(kv));
		return map;
	}

	private static Map<String, Object> err(int result, String desc) {
		return m("result", result, "desc", desc);
	}

	static String md5(String s) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (java.security.NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
