// A stand-in for the Google Tasks server, for tests and the start command.
// It keeps task lists and tasks in memory and answers the Tasks v1 REST calls the app makes
// (see AsyncLoadTasks) on the loopback address, on a free port.
package Notepad.DE.host;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.zip.GZIPInputStream;

/**
 * In-memory Google Tasks v1 server. Supported calls (all paths below /tasks/v1):
 * <ul>
 * <li>GET /users/@me/lists (tasklists.list), POST /users/@me/lists (tasklists.insert),
 * DELETE /users/@me/lists/{list} (tasklists.delete, 204)</li>
 * <li>GET /lists/{list}/tasks (tasks.list), POST /lists/{list}/tasks (tasks.insert)</li>
 * </ul>
 * Behaviour follows the API reference: ids, etag, selfLink, position and updated are set by the
 * server; "due" keeps only its date (time part discarded, stored as midnight UTC); "completed" is
 * set when status is "completed"; a task inserted without ?previous= goes to the first position,
 * and tasks.list returns tasks in position order; list calls return at most maxResults items
 * (default 20, max 100) with a nextPageToken; tasks.list omits "items" when the list is empty.
 * Every request needs "Authorization: Bearer TOKEN" with a token not rejected, else 401.
 * Unknown list ids give 404; other paths or methods give 501 (not supported by this stand-in).
 */
public class TasksServer {

	private static final DateTimeFormatter RFC3339 =
			DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);
	private static final String PREFIX = "/tasks/v1/";

	private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
	/** Lists by id, in creation order. Tasks of each list are kept in position order. */
	private final Map<String, JsonObject> lists = new LinkedHashMap<>();
	private final Map<String, List<JsonObject>> tasksByList = new HashMap<>();
	private final Set<String> rejected = new HashSet<>();
	private final List<String> requests = new ArrayList<>();
	private final List<String> tokens = new ArrayList<>();
	private long nextId = 1;
	private Long fixedNow;
	private HttpServer http;
	private String rootUrl;

	// ---------------------------------------------------------------- lifecycle

	/** Starts on 127.0.0.1 and a free port; returns the root URL, e.g. "http://127.0.0.1:PORT/". */
	public synchronized String start() throws IOException {
		if (http != null) return rootUrl;
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		http.createContext("/", this::handle);
		http.start();
		rootUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
		return rootUrl;
	}

	public synchronized void stop() {
		if (http != null) {
			http.stop(0);
			http = null;
		}
	}

	/** The root URL given by start(), or null before start(). */
	public synchronized String url() {
		return rootUrl;
	}

	// ---------------------------------------------------------------- test controls

	/** Requests with this bearer token are answered with 401. */
	public synchronized void rejectToken(String token) {
		rejected.add(token);
	}

	public synchronized void acceptToken(String token) {
		rejected.remove(token);
	}

	/** Fixes the server clock (used for updated/completed/etag); null goes back to the system clock. */
	public synchronized void setTime(Long epochMillis) {
		fixedNow = epochMillis;
	}

	/** Each request received, as "METHOD /path" (query left out), in order. */
	public synchronized List<String> requests() {
		return new ArrayList<>(requests);
	}

	/** The bearer token of each request in requests() (null when there was none). */
	public synchronized List<String> tokens() {
		return new ArrayList<>(tokens);
	}

	// ---------------------------------------------------------------- seeding and reading

	/** Creates a task list, as tasklists.insert would; returns its id. */
	public synchronized String addList(String title) {
		JsonObject l = new JsonObject();
		l.addProperty("title", title);
		return storeList(l).get("id").getAsString();
	}

	/** Appends a task at the end of the list; returns its id. */
	public synchronized String addTask(String listId, String title, boolean completed) {
		return addTask(listId, title, completed, null, null);
	}

	/**
	 * Appends a task at the end of the list; notes and due (RFC 3339, only its date is kept) may
	 * be null. Returns its id.
	 */
	public synchronized String addTask(String listId, String title, boolean completed, String notes,
			String due) {
		List<JsonObject> tasks = tasksByList.get(listId);
		if (tasks == null) throw new NoSuchElementException("no task list with id " + listId);
		JsonObject t = new JsonObject();
		t.addProperty("title", title);
		t.addProperty("status", completed ? "completed" : "needsAction");
		if (notes != null) t.addProperty("notes", notes);
		if (due != null) t.addProperty("due", due);
		JsonObject stored = storeTask(listId, t);
		tasks.add(stored);
		return stored.get("id").getAsString();
	}

	/** Titles of all task lists, in creation order. */
	public synchronized List<String> lists() {
		List<String> out = new ArrayList<>();
		for (JsonObject l : lists.values()) out.add(str(l, "title"));
		return out;
	}

	/** Id of the first list with this title, or null. */
	public synchronized String listId(String title) {
		for (JsonObject l : lists.values()) {
			if (title.equals(str(l, "title"))) return l.get("id").getAsString();
		}
		return null;
	}

	/** Titles of the tasks of the first list with this title, in position order. */
	public synchronized List<String> taskTitles(String listTitle) {
		List<String> out = new ArrayList<>();
		for (Map<String, String> t : tasks(listTitle)) out.add(t.get("title"));
		return out;
	}

	/**
	 * The tasks of the first list with this title, in position order, each as a map of its
	 * fields (id, title, status, notes, due, completed, updated, position, ...).
	 *
	 * @throws NoSuchElementException when there is no list with that title
	 */
	public synchronized List<Map<String, String>> tasks(String listTitle) {
		String id = listId(listTitle);
		if (id == null) throw new NoSuchElementException("no task list titled " + listTitle);
		List<Map<String, String>> out = new ArrayList<>();
		for (JsonObject t : tasksByList.get(id)) {
			Map<String, String> m = new LinkedHashMap<>();
			for (Map.Entry<String, JsonElement> e : withPositions(id, t).entrySet()) {
				JsonElement v = e.getValue();
				m.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
			}
			out.add(m);
		}
		return out;
	}

	// ---------------------------------------------------------------- HTTP

	private void handle(HttpExchange ex) throws IOException {
		try {
			String method = ex.getRequestMethod();
			String path = ex.getRequestURI().getPath();
			// Only maxResults, pageToken and previous are read from the query. Parameters such as
			// fields, showCompleted, showHidden and the due or updated bounds are ignored, so
			// replies always carry every field and every task, unlike the real API, which trims or
			// filters by them.
			Map<String, String> query = parseQuery(ex.getRequestURI().getRawQuery());
			String auth = ex.getRequestHeaders().getFirst("Authorization");
			String token = auth != null && auth.startsWith("Bearer ")
					? auth.substring("Bearer ".length()).trim() : null;
			byte[] body = readBody(ex);
			synchronized (this) {
				requests.add(method + " " + path);
				tokens.add(token);
				if (token == null || token.isEmpty() || rejected.contains(token)) {
					ex.getResponseHeaders().add("WWW-Authenticate",
							"Bearer realm=\"https://accounts.google.com/\", error=\"invalid_token\"");
					sendError(ex, 401, "Invalid Credentials", "authError", "UNAUTHENTICATED");
					return;
				}
				route(ex, method, path, query, body);
			}
		} catch (JsonParseException | IllegalStateException | UnsupportedOperationException
				| DateTimeParseException | NumberFormatException e) {
			sendError(ex, 400, "Invalid value: " + e.getMessage(), "invalid", "INVALID_ARGUMENT");
		} catch (RuntimeException e) {
			sendError(ex, 500, "Stand-in server failure: " + e, "backendError", "INTERNAL");
		} finally {
			ex.close();
		}
	}

	private void route(HttpExchange ex, String method, String path, Map<String, String> query,
			byte[] body) throws IOException {
		String[] p = path.startsWith(PREFIX)
				? path.substring(PREFIX.length()).split("/", -1) : new String[0];
		// users/@me/lists[/{id}]
		if (p.length >= 3 && p[0].equals("users") && p[1].equals("@me") && p[2].equals("lists")) {
			if (p.length == 3 && method.equals("GET")) {
				sendJson(ex, 200, page("tasks#taskLists", new ArrayList<>(lists.values()), query,
						true));
				return;
			}
			if (p.length == 3 && method.equals("POST")) {
				sendJson(ex, 200, storeList(parseObject(body)));
				return;
			}
			if (p.length == 4 && method.equals("DELETE")) {
				if (lists.remove(p[3]) == null) {
					sendError(ex, 404, "Task list not found.", "notFound", "NOT_FOUND");
					return;
				}
				tasksByList.remove(p[3]);
				ex.sendResponseHeaders(204, -1);
				return;
			}
		}
		// lists/{id}/tasks
		if (p.length == 3 && p[0].equals("lists") && p[2].equals("tasks")
				&& (method.equals("GET") || method.equals("POST"))) {
			List<JsonObject> tasks = tasksByList.get(p[1]);
			if (tasks == null) {
				sendError(ex, 404, "Task list not found.", "notFound", "NOT_FOUND");
				return;
			}
			if (method.equals("GET")) {
				List<JsonObject> shown = new ArrayList<>();
				// Tasks stored with deleted true are listed too, while the real tasks.list leaves
				// them out unless showDeleted=true.
				for (JsonObject t : tasks) shown.add(withPositions(p[1], t));
				sendJson(ex, 200, page("tasks#tasks", shown, query, false));
				return;
			}
			int at = 0; // without ?previous= a new task goes to the first position
			String previous = query.get("previous");
			if (previous != null && !previous.isEmpty()) {
				at = -1;
				for (int i = 0; i < tasks.size(); i++) {
					if (previous.equals(str(tasks.get(i), "id"))) at = i + 1;
				}
				if (at < 0) {
					sendError(ex, 404, "Previous task not found.", "notFound", "NOT_FOUND");
					return;
				}
			}
			// The parent parameter is not read, so every task is top-level here, whereas the real
			// tasks.insert makes the new task a subtask of the given parent.
			JsonObject t = storeTask(p[1], parseObject(body));
			tasks.add(at, t);
			sendJson(ex, 200, withPositions(p[1], t));
			return;
		}
		sendError(ex, 501, "Not supported by the Tasks stand-in: " + method + " " + path,
				"notImplemented", "UNIMPLEMENTED");
	}

	// ---------------------------------------------------------------- store

	private JsonObject storeList(JsonObject in) {
		String id = newId("list");
		JsonObject l = new JsonObject();
		l.addProperty("kind", "tasks#taskList");
		l.addProperty("id", id);
		l.addProperty("etag", etag());
		l.addProperty("title", in.has("title") && !in.get("title").isJsonNull()
				? in.get("title").getAsString() : "");
		l.addProperty("updated", now());
		l.addProperty("selfLink", base() + "users/@me/lists/" + id);
		lists.put(id, l);
		tasksByList.put(id, new ArrayList<>());
		return l;
	}

	/** Builds the stored task from a request body; the caller puts it into the list. */
	private JsonObject storeTask(String listId, JsonObject in) {
		String id = newId("task");
		JsonObject t = new JsonObject();
		t.addProperty("kind", "tasks#task");
		t.addProperty("id", id);
		t.addProperty("etag", etag());
		t.addProperty("title", optStr(in, "title", ""));
		t.addProperty("updated", now());
		t.addProperty("selfLink", base() + "lists/" + listId + "/tasks/" + id);
		String notes = optStr(in, "notes", null);
		if (notes != null) t.addProperty("notes", notes);
		String status = optStr(in, "status", "needsAction");
		t.addProperty("status", status);
		String due = optStr(in, "due", null);
		if (due != null) t.addProperty("due", dateOnly(due));
		if (status.equals("completed")) {
			String completed = optStr(in, "completed", null);
			t.addProperty("completed", completed != null ? completed : now());
		}
		if (in.has("deleted") && in.get("deleted").getAsBoolean()) t.addProperty("deleted", true);
		return t;
	}

	/** A copy of a stored task with its read-only "position" filled in. */
	private JsonObject withPositions(String listId, JsonObject t) {
		JsonObject c = t.deepCopy();
		int i = tasksByList.get(listId).indexOf(t);
		c.addProperty("position", String.format("%020d", i));
		return c;
	}

	private JsonObject page(String kind, List<JsonObject> items, Map<String, String> query,
			boolean alwaysItems) {
		int max = 20;
		if (query.containsKey("maxResults")) max = Math.min(100, Integer.parseInt(query.get("maxResults")));
		int from = query.containsKey("pageToken") ? Integer.parseInt(query.get("pageToken")) : 0;
		int to = Math.min(items.size(), from + max);
		JsonObject out = new JsonObject();
		out.addProperty("kind", kind);
		out.addProperty("etag", etag());
		if (to < items.size()) out.addProperty("nextPageToken", Integer.toString(to));
		JsonArray a = new JsonArray();
		for (int i = from; i < to; i++) a.add(items.get(i));
		if (a.size() > 0 || alwaysItems) out.add("items", a);
		return out;
	}

	// ---------------------------------------------------------------- helpers

	private String newId(String what) {
		String raw = what + ":" + (nextId++) + ":" + Long.toHexString(System.nanoTime());
		return Base64.getUrlEncoder().withoutPadding()
				.encodeToString(raw.getBytes(StandardCharsets.UTF_8));
	}

	private long nowMillis() {
		return fixedNow != null ? fixedNow : System.currentTimeMillis();
	}

	private String now() {
		return RFC3339.format(Instant.ofEpochMilli(nowMillis()));
	}

	private String etag() {
		return "\"" + nowMillis() + "-" + nextId + "\"";
	}

	private String base() {
		return (rootUrl != null ? rootUrl : "http://127.0.0.1/") + "tasks/v1/";
	}

	/** The API keeps only the date of "due": the date as written, at midnight UTC. */
	private static String dateOnly(String rfc3339) {
		LocalDate d = rfc3339.length() == 10 ? LocalDate.parse(rfc3339)
				: OffsetDateTime.parse(rfc3339).toLocalDate();
		return d + "T00:00:00.000Z";
	}

	private static String str(JsonObject o, String key) {
		return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
	}

	private static String optStr(JsonObject o, String key, String dflt) {
		String s = str(o, key);
		return s != null ? s : dflt;
	}

	private static JsonObject parseObject(byte[] body) {
		if (body.length == 0) return new JsonObject();
		return JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
	}

	private static byte[] readBody(HttpExchange ex) throws IOException {
		InputStream in = ex.getRequestBody();
		String enc = ex.getRequestHeaders().getFirst("Content-Encoding");
		ByteArrayOutputStream raw = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0; ) raw.write(buf, 0, n);
		if (enc == null || !enc.toLowerCase().contains("gzip") || raw.size() == 0) {
			return raw.toByteArray();
		}
		try (InputStream gz = new GZIPInputStream(new java.io.ByteArrayInputStream(raw.toByteArray()))) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			for (int n; (n = gz.read(buf)) > 0; ) out.write(buf, 0, n);
			return out.toByteArray();
		}
	}

	private static Map<String, String> parseQuery(String raw) {
		Map<String, String> q = new HashMap<>();
		if (raw == null || raw.isEmpty()) return q;
		for (String pair : raw.split("&")) {
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq);
			String v = eq < 0 ? "" : pair.substring(eq + 1);
			q.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
		}
		return q;
	}

	private void sendJson(HttpExchange ex, int code, JsonObject json) throws IOException {
		byte[] bytes = gson.toJson(json).getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
		ex.sendResponseHeaders(code, bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}

	/** Google's JSON error body: {"error":{"code","message","errors":[...],"status"}}. */
	private void sendError(HttpExchange ex, int code, String message, String reason, String status)
			throws IOException {
		JsonObject item = new JsonObject();
		item.addProperty("message", message);
		item.addProperty("domain", "global");
		item.addProperty("reason", reason);
		JsonArray errors = new JsonArray();
		errors.add(item);
		JsonObject error = new JsonObject();
		error.addProperty("code", code);
		error.addProperty("message", message);
		error.add("errors", errors);
		error.addProperty("status", status);
		JsonObject root = new JsonObject();
		root.add("error", error);
		sendJson(ex, code, root);
	}

	/**
	 * Start command: runs the server until the process is killed and prints its root URL. Each
	 * argument creates an empty task list with that title.
	 */
	public static void main(String[] args) throws Exception {
		TasksServer s = new TasksServer();
		for (String title : args) s.addList(title);
		System.out.println(s.start());
		System.out.flush();
		Thread.currentThread().join();
	}
}
