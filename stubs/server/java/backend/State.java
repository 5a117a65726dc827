// Backend stand-in (not the app): the in-memory state of the stub server, seeded from the test
// resource /backend/data.json. Field names here are the data file's keys; StubServer turns them
// into the wire keys of the app's json classes.
package backend;

import com.google.gson.Gson;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class State {

	static final class Alipay {
		String _alipay_partner, _alipay_private_key, _alipay_account;
	}

	static final class TypeDefaults {
		String open_time, includes, notes, service;
	}

	/** A scenic spot (JQ), hotel (JD), restaurant (MS) or entertainment place (YLC). */
	static final class Venue {
		int uid, rank, price, price_type;
		String type, area, title, address, price_level, phone, lon, lat, content, image;
	}

	static final class Slide {
		int uid;
		String action, link, area, image;
	}

	static final class Promo {
		int uid;
		String title, image;
	}

	static final class Activity {
		int promo, venue;
		String card_off, info;
	}

	/** A card product for sale (10006); [0] normal, [1] vip. */
	static final class Product {
		int uid;
		String type, name, title, price, online, description, service, image, small_image;
	}

	/** A card number for sale (10018): free, locked (10019) or sold (10017/10020). */
	static final class Number {
		String no, type, price;
		String state = "free";
	}

	/** A physical card: free (unbound), awaiting (bound, not activated) or active. */
	static final class Card {
		int uid;
		String no, type, name, title, service, renew_price, image, small_image;
		String account, state, holder, id_type, id_no, start, end;
	}

	static final class User {
		String account, pwd_md5, area;
	}

	/** A sale: a card purchase (kind buy, 10017/10020) or a renewal (kind renew, 10033). */
	static final class Order {
		int uid;
		String sale_id, kind, account, card_type, card_no, card_no_type, card_price, card_no_price,
				user_pay, pay_type, real_card, address, order_name, order_phone, memo, agent_code,
				status, active_code, express_name, express_no, express_time;
	}

	static final class Booking {
		int uid, venue;
		String account, card_no, ordertime, phone, name, code, status, created;
	}

	static final class Feedback {
		String account, text, phoneOS, phoneVer, area;
	}

	// loaded from data.json
	Alipay alipay;
	Map<String, TypeDefaults> typeDefaults;
	List<String> jdSteps;
	List<Venue> venues;
	List<Slide> slides;
	List<Promo> promos;
	List<Activity> activities;
	List<String> keywords;
	List<Product> products;
	List<Number> numbers;
	List<String> agents;
	List<Card> cards;
	List<User> users;
	List<Order> orders;
	List<Booking> bookings;

	// made at run time
	transient List<Feedback> feedback;
	/** Last SMS code per phone + "|" + smsType. */
	transient Map<String, String> smsCodes;
	/** Last activation code per card number: {account, code}. */
	transient Map<String, String[]> activeCodes;
	/** Last code made for a phone (10007) or card number (10024). */
	transient Map<String, String> lastCodes;

	static State load() {
		InputStream in = State.class.getResourceAsStream("/backend/data.json");
		if (in == null) {
			throw new IllegalStateException("/backend/data.json is not on the classpath");
		}
		State s;
		try (InputStreamReader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
			s = new Gson().fromJson(r, State.class);
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e);
		}
		s.feedback = new ArrayList<>();
		s.smsCodes = new HashMap<>();
		s.activeCodes = new HashMap<>();
		s.lastCodes = new LinkedHashMap<>();
		int uid = 1;
		for (Card c : s.cards) {
			Product p = s.product(c.type);
			c.uid = uid++;
			if (c.name == null) c.name = p.name;
			if (c.title == null) c.title = p.title;
			if (c.service == null) c.service = p.service;
			if (c.image == null) c.image = p.image;
			if (c.small_image == null) c.small_image = p.small_image;
			if (c.state == null) c.state = c.account == null ? "free" : "awaiting";
		}
		for (Venue v : s.venues) {
			if (v.image == null) v.image = "/img/" + v.type.toLowerCase() + v.uid + ".png";
		}
		return s;
	}

	Product product(String type) {
		for (Product p : products) {
			if (p.type.equals(type)) return p;
		}
		return null;
	}

	Venue venue(int uid) {
		for (Venue v : venues) {
			if (v.uid == uid) return v;
		}
		return null;
	}

	Promo promo(int uid) {
		for (Promo p : promos) {
			if (p.uid == uid) return p;
		}
		return null;
	}

	User user(String account) {
		for (User u : users) {
			if (u.account.equals(account)) return u;
		}
		return null;
	}

	Card card(String no) {
		for (Card c : cards) {
			if (c.no.equals(no)) return c;
		}
		return null;
	}

	Number number(String no) {
		for (Number n : numbers) {
			if (n.no.equals(no)) return n;
		}
		return null;
	}

	Order order(String saleId) {
		for (Order o : orders) {
			if (o.sale_id.equals(saleId)) return o;
		}
		return null;
	}

	Booking booking(int uid) {
		for (Booking b : bookings) {
			if (b.uid == uid) return b;
		}
		return null;
	}

	int nextOrderUid() {
		int max = 0;
		for (Order o : orders) max = Math.max(max, o.uid);
		return max + 1;
	}

	int nextBookingUid() {
		int max = 0;
		for (Booking b : bookings) max = Math.max(max, b.uid);
		return max + 1;
	}
}
