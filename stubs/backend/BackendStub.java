/*
 * Stand-in for the app's backend, which cannot be had here: a small HTTP server (JDK HttpServer + Gson) that
 * keeps one user and the records of one account in memory and computes every answer of http.Api from them.
 * Tests start it on the port of the base_url setting and add the records themselves.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class BackendStub {

	/** The one user; unpaid (user_level 1) until a test's own call changes it. */
	public static class User {
		public int user_level = 1;
		public int account_id = 1;
		public int is_transmoon = 1;
		public int transmoon_day = 1;
	}

	private static class Record {
		int id;
		String kind;
		BigDecimal amount;
		LocalDate date;
	}

	private static class Failure extends RuntimeException {
		final int code;

		Failure(int code, String message) {
			super(message);
			this.code = code;
		}
	}

	private static final int PAGE_SIZE = 10;
	private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-M-d");
	private static final DateTimeFormatter MONTH = DateTimeFormatter.ofPattern("yyyy-M");
	/** Low and high temperature of the cities it knows. */
	private static final Map<String, int[]> WEATHER = Map.of("深圳", new int[]{18, 26}, "北京", new int[]{-6, 3});

	/** null: nobody is signed in. */
	public User user = new User();
	private final List<Record> records = new ArrayList<>();
	private int lastId;
	private final Gson gson = new Gson();
	private final HttpServer server;

	public BackendStub(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	/** Adds a record of the account; kind is expense, income, transfer or borrow; date is yyyy-MM-dd. Gives its id. */
	public synchronized int add(String kind, String amount, String date) {
		Record record = new Record();
		record.id = ++lastId;
		record.kind = kind;
		record.amount = new BigDecimal(amount);
		record.date = LocalDate.parse(date, DAY);
		records.add(record);
		return record.id;
	}

	private synchronized void handle(HttpExchange exchange) throws IOException {
		Map<String, Object> answer = new HashMap<>();
		try {
			answer.put("data", answer(exchange.getRequestURI().getPath(), query(exchange.getRequestURI().getRawQuery()),
					new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
			answer.put("code", 200);
			answer.put("message", "成功");
		} catch (Failure failure) {
			answer.put("data", List.of());
			answer.put("code", failure.code);
			answer.put("message", failure.getMessage());
		}
		byte[] body = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(200, body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
	}

	private Object answer(String path, Map<String, String> query, String body) {
		if (user == null) {
			throw new Failure(401, "未登录");
		}
		try {
			switch (path) {
				case "/user/info":
					return Map.of("user_info", user);
				case "/weather":
					int[] temperatures = WEATHER.get(query.get("city"));
					if (temperatures == null) {
						throw new Failure(404, "没有该城市的天气");
					}
					return Map.of("low", temperatures[0], "high", temperatures[1]);
				case "/bill/delete":
					return delete(gson.fromJson(body, JsonObject.class).get("borrow_ids").getAsString(), "expense", "income");
				case "/transfer/delete":
					return delete(query.get("id"), "transfer");
				case "/borrow/delete":
					return delete(query.get("id"), "borrow");
			}
			if (!String.valueOf(user.account_id).equals(query.get("account_id"))) {
				throw new Failure(403, "账本不存在");
			}
			switch (path) {
				case "/home/head":
					LocalDate month = YearMonth.parse(query.get("month"), MONTH).atDay(1);
					return totals(month, month.plusMonths(1));
				case "/home/head/transmoon":
					return totals(LocalDate.parse(query.get("start_day"), DAY), LocalDate.parse(query.get("end_day"), DAY));
				case "/home/list":
					month = YearMonth.parse(query.get("start_time"), MONTH).atDay(1);
					return days(month, month.plusMonths(1), Integer.parseInt(query.get("page")));
				case "/home/list/transmoon":
					return days(LocalDate.parse(query.get("start_day"), DAY), LocalDate.parse(query.get("end_day"), DAY),
							Integer.parseInt(query.get("page")));
				case "/bill/query":
					LocalDate end = LocalDate.parse(query.get("end_time"), DAY).plusDays(1);
					return Map.of("total_count", between(LocalDate.parse(query.get("start_time"), DAY), end).size());
			}
		} catch (DateTimeParseException | NumberFormatException | NullPointerException e) {
			throw new Failure(400, "参数错误");
		}
		throw new Failure(404, "没有这个接口");
	}

	/** Deletes the records of the comma-separated ids, all of one of the kinds, or none when one is not found. */
	private Object delete(String ids, String... kinds) {
		List<Record> found = new ArrayList<>();
		for (String id : ids.split(",")) {
			Record record = records.stream().filter(r -> String.valueOf(r.id).equals(id.trim())
					&& List.of(kinds).contains(r.kind)).findFirst().orElseThrow(() -> new Failure(400, "记录不存在: " + id));
			found.add(record);
		}
		records.removeAll(found);
		return Map.of();
	}

	/** Records from start (included) to end (excluded). */
	private List<Record> between(LocalDate start, LocalDate end) {
		List<Record> found = new ArrayList<>();
		for (Record record : records) {
			if (!record.date.isBefore(start) && record.date.isBefore(end)) {
				found.add(record);
			}
		}
		return found;
	}

	private static BigDecimal sum(List<Record> records, String kind) {
		BigDecimal sum = BigDecimal.ZERO;
		for (Record record : records) {
			if (record.kind.equals(kind)) {
				sum = sum.add(record.amount);
			}
		}
		return sum;
	}

	private static String money(BigDecimal amount) {
		return amount.setScale(2).toPlainString();
	}

	private Object totals(LocalDate start, LocalDate end) {
		List<Record> found = between(start, end);
		BigDecimal income = sum(found, "income");
		BigDecimal expense = sum(found, "expense");
		return Map.of("income", money(income), "expense", money(expense), "remaining", money(income.subtract(expense)));
	}

	/** One page of the days that have records, the latest first. */
	private Object days(LocalDate start, LocalDate end, int page) {
		TreeMap<LocalDate, List<Record>> byDay = new TreeMap<>();
		for (Record record : between(start, end)) {
			byDay.computeIfAbsent(record.date, d -> new ArrayList<>()).add(record);
		}
		List<Map<String, String>> list = new ArrayList<>();
		for (Map.Entry<LocalDate, List<Record>> day : byDay.descendingMap().entrySet()) {
			list.add(Map.of("date", day.getKey().toString(), "income", money(sum(day.getValue(), "income")),
					"expense", money(sum(day.getValue(), "expense"))));
		}
		int from = Math.min((page - 1) * PAGE_SIZE, list.size());
		return Map.of("data_list", list.subList(from, Math.min(from + PAGE_SIZE, list.size())));
	}

	private static Map<String, String> query(String raw) {
		Map<String, String> query = new HashMap<>();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				String[] parts = pair.split("=", 2);
				query.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8),
						parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
			}
		}
		return query;
	}
}
