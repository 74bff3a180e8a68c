// Stand-in for the salon web server the app talks to (the real one can't be had): a small working server on com.sun.net.httpserver, seeded from stubs/server/salon-data.json, keeping what the app sends in memory.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.ResolverStyle;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SalonServer {
	private static final String DIR = "stubs/server/";
	private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("MM/dd/uuuu").withResolverStyle(ResolverStyle.STRICT);
	private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("HH:mm").withResolverStyle(ResolverStyle.STRICT);
	private static final String[] APPOINTMENT_FIELDS = {"appt_id", "service", "emp", "ap_id", "apd_id", "staff_id", "service_id", "date", "time", "service_type"};

	/** One entry per request received: "METHOD path body" (no body part when the body is empty). */
	public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

	private final HttpServer http;
	public final JSONObject data;
	private final List<JSONObject> appointments = new ArrayList<>();
	private final Map<String, String[]> pushRegistrations = new HashMap<>(); // regId -> {device_id, salon}
	private int nextId = 1;

	public static SalonServer start(int port) throws IOException {
		String json = new String(Files.readAllBytes(Paths.get(DIR + "salon-data.json")), StandardCharsets.UTF_8);
		SalonServer server;
		try {
			server = new SalonServer(HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0), new JSONObject(json));
		} catch (JSONException e) {
			throw new IOException("Bad seed data: " + e.getMessage(), e);
		}
		server.http.createContext("/", server::handle);
		server.http.start();
		return server;
	}

	private SalonServer(HttpServer http, JSONObject data) throws JSONException {
		this.http = http;
		this.data = data;
		JSONArray clients = data.getJSONArray("clients");
		for (int i = 0; i < clients.length(); i++) {
			JSONObject client = clients.getJSONObject(i);
			JSONArray list = client.optJSONArray("appointments");
			for (int j = 0; list != null && j < list.length(); j++) {
				JSONObject a = list.getJSONObject(j);
				a.put("slc_id", client.getString("slc_id"));
				a.put("date", LocalDate.now().plusDays(a.getInt("days_from_today")).format(DATE));
				appointments.add(a);
				nextId = Math.max(nextId, 1 + Math.max(a.getInt("appt_id"), Math.max(a.optInt("ap_id"), a.optInt("apd_id"))));
			}
		}
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			URI uri = ex.getRequestURI();
			String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
			String query = uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery();
			requests.add(ex.getRequestMethod() + " " + uri.getRawPath() + query + (body.isEmpty() ? "" : " " + body));
			String path = uri.getPath();
			if (path.startsWith("/giftcard_images/")) {
				String name = path.substring("/giftcard_images/".length());
				Path file = Paths.get(DIR, "giftcard_images", name);
				if (name.isEmpty() || name.contains("/") || name.contains("\\") || name.contains("..") || !Files.isRegularFile(file))
					send(ex, 404, null, null);
				else
					send(ex, 200, "image/png", Files.readAllBytes(file));
				return;
			}
			Map<String, String> form = parseForm(uri.getRawQuery());
			form.putAll(parseForm(body));
			JSONObject answer;
			synchronized (this) {
				answer = answer(path, form);
			}
			if (answer == null)
				send(ex, 404, null, null);
			else
				send(ex, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
		} catch (Exception e) {
			send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		} finally {
			ex.close();
		}
	}

	/** The JSON answer to a request, or null for an unknown path. */
	private JSONObject answer(String path, Map<String, String> f) throws JSONException {
		String[] seg = path.substring(1).split("/");
		String[] p = seg.clone();
		String id = seg.length > 1 ? seg[1] : "";
		if (p.length > 1 && (p[0].equals("salon") || p[0].equals("staff")))
			p[1] = "*";
		if (p.length == 5 && p[0].equals("push"))
			p[2] = p[3] = "*";
		JSONObject salon = data.getJSONObject("salons").optJSONObject(id);
		switch (String.join("/", p)) {
		case "app/version":
			return obj("status", true, "current_version", data.getString("current_version"));
		case "salon/*/hours":
			return salon == null ? obj("status", false) : obj("config_hours", salon.getString("hours"));
		case "salon/*/newsletter": {
			String email = f.getOrDefault("email", "").trim();
			if (salon == null || email.isEmpty() || contains(salon.getJSONArray("subscribers"), email))
				return obj("msg", 0);
			salon.getJSONArray("subscribers").put(email);
			return obj("msg", 1);
		}
		case "salon/*/notifications": {
			JSONArray list = salon == null ? null : salon.optJSONArray("notifications");
			return list == null || list.length() == 0 ? obj("status", false) : obj("status", true, "notifications", list);
		}
		case "staff/*": {
			JSONArray staff = data.getJSONObject("staff").optJSONArray(id);
			return staff == null ? obj("status", false) : obj("status", true, "staff", staff);
		}
		case "salon/*/giftcards":
			return salon == null ? obj("status", false) : obj("faq", salon.getString("giftcard_faq"), "images", salon.getJSONArray("giftcard_images"));
		case "salon/*/giftcard/check": {
			String code = f.get("voucher_code");
			if (salon != null && contains(salon.getJSONArray("vouchers_no_balance"), code))
				return obj("status", false, "msg", "This giftcard has no balance left.");
			return obj("status", true, "valid", salon != null && contains(salon.getJSONArray("vouchers_valid"), code) ? 1 : 0);
		}
		case "salon/*/login": {
			JSONObject c = client("email", f.get("email"));
			if (c == null || !c.getString("password").equals(f.get("password")))
				return obj("status", false, "message", "Invalid email or password.");
			return obj("status", true, "client_id", c.getString("client_id"), "slc_id", c.getString("slc_id"));
		}
		case "salon/*/appointments":
		case "salon/*/appointments/past":
			return list(client("slc_id", f.get("slc_id")), p.length == 4);
		case "salon/*/appointments/cancel": {
			JSONObject a = find(f.getOrDefault("slc_id", ""), f.get("ap_id"), f.get("apd_id"));
			if (a == null)
				return obj("status", 0, "message", "Appointment not found.");
			appointments.remove(a);
			return obj("status", 1, "message", "Your appointment has been cancelled.");
		}
		case "salon/*/appointments/checkin": {
			JSONObject a = find(null, f.get("appointment_id"), f.get("appointment_iid"));
			if (a == null)
				return obj("status", false, "message", "Appointment not found.");
			a.put("checked_in", f.getOrDefault("checked_in", "1"));
			return obj("status", true, "message", "You are checked in. See you soon!");
		}
		case "salon/*/appointments/book": {
			JSONObject c = client("slc_id", f.get("slc_id"));
			if (c == null)
				return obj("status", false, "message", "No client found.");
			String refusal = refusal(f, f.getOrDefault("staff_id", ""), null);
			if (refusal != null)
				return obj("status", false, "message", refusal);
			JSONObject a = obj("appt_id", nextId++, "ap_id", String.valueOf(nextId++), "apd_id", String.valueOf(nextId++),
					"slc_id", c.getString("slc_id"), "service_type", "S", "date", f.get("date"), "time", f.get("time"));
			for (String k : new String[] {"service", "service_id", "staff_id", "emp"})
				a.put(k, f.getOrDefault(k, ""));
			appointments.add(a);
			return obj("status", true, "message", "Your appointment is booked.");
		}
		case "salon/*/appointments/reschedule": {
			JSONObject a = find(f.getOrDefault("slc_id", ""), f.get("ap_id"), f.get("apd_id"));
			if (a == null)
				return obj("status", false, "message", "Appointment not found.");
			String refusal = refusal(f, a.optString("staff_id"), a);
			if (refusal != null)
				return obj("status", false, "message", refusal);
			a.put("date", f.get("date"));
			a.put("time", f.get("time"));
			return obj("status", true, "message", "Your appointment has been rescheduled.");
		}
		case "push/register/*/*/2":
			pushRegistrations.put(seg[3], new String[] {f.get("device_id"), seg[2]});
			return obj("status", true);
		default:
			return null;
		}
	}

	/** A client's upcoming appointments (today or later, soonest first) or past ones (newest first). */
	private JSONObject list(JSONObject client, boolean past) throws JSONException {
		if (client == null)
			return obj("status", false, "message", "No client found.");
		List<JSONObject> list = new ArrayList<>();
		for (JSONObject a : appointments)
			if (a.getString("slc_id").equals(client.getString("slc_id")) && when(a).toLocalDate().isBefore(LocalDate.now()) == past)
				list.add(a);
		list.sort(Comparator.comparing(SalonServer::when));
		if (past)
			Collections.reverse(list);
		JSONArray out = new JSONArray();
		for (JSONObject a : list) {
			JSONObject o = new JSONObject();
			for (String k : APPOINTMENT_FIELDS)
				o.put(k, a.opt(k));
			out.put(o);
		}
		return obj("status", true, "appt_type", "biz", "appointments", out);
	}

	/** Why a booking or move to f's date and time for that staff is refused, or null if it is fine. */
	private String refusal(Map<String, String> f, String staffId, JSONObject self) {
		try {
			LocalDate.parse(f.get("date"), DATE);
			LocalTime.parse(f.get("time"), TIME);
		} catch (RuntimeException e) {
			return "Please enter a valid date and time.";
		}
		for (JSONObject a : appointments)
			if (a != self && a.optString("staff_id").equals(staffId) && a.optString("date").equals(f.get("date")) && a.optString("time").equals(f.get("time")))
				return "This time is not available.";
		return null;
	}

	/** The appointment with these ids, of the client with that slc_id (any client if slcId is null). */
	private JSONObject find(String slcId, String apId, String apdId) {
		for (JSONObject a : appointments)
			if ((slcId == null || a.optString("slc_id").equals(slcId)) && a.optString("ap_id").equals(apId) && a.optString("apd_id").equals(apdId))
				return a;
		return null;
	}

	private JSONObject client(String key, String value) throws JSONException {
		JSONArray clients = data.getJSONArray("clients");
		for (int i = 0; i < clients.length(); i++)
			if (value != null && clients.getJSONObject(i).optString(key).equalsIgnoreCase(value.trim()))
				return clients.getJSONObject(i);
		return null;
	}

	private static LocalDateTime when(JSONObject appointment) {
		return LocalDateTime.of(LocalDate.parse(appointment.optString("date"), DATE), LocalTime.parse(appointment.optString("time"), TIME));
	}

	private static boolean contains(JSONArray array, String value) {
		for (int i = 0; value != null && i < array.length(); i++)
			if (array.optString(i).equalsIgnoreCase(value.trim()))
				return true;
		return false;
	}

	private static JSONObject obj(Object... keysAndValues) throws JSONException {
		JSONObject o = new JSONObject();
		for (int i = 0; i < keysAndValues.length; i += 2)
			o.put((String) keysAndValues[i], keysAndValues[i + 1]);
		return o;
	}

	private static Map<String, String> parseForm(String form) throws UnsupportedEncodingException {
		Map<String, String> map = new HashMap<>();
		if (form == null)
			return map;
		for (String pair : form.split("&")) {
			if (pair.isEmpty())
				continue;
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			map.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(eq < 0 ? "" : pair.substring(eq + 1), "UTF-8"));
		}
		return map;
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		if (type != null)
			ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body == null || body.length == 0 ? -1 : body.length);
		if (body != null && body.length > 0)
			ex.getResponseBody().write(body);
	}
}
