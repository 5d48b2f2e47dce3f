// Stand-in for the game's scores server (scores.example/cardgame/), which is not rebuilt here: a
// small HTTP server on 127.0.0.1 that keeps each player's record for the week and answers from it.
// The game reaches it through the JVM's proxy settings, so no URL in the game changes.
//   ?g=1&d=<reversed Base64 JSON of PlayerData>  keeps the record, answers "rank weeklyBest"
//   ?g=1&wd=<id>                                answers "rank weeklyBest", nothing for an unknown id
//   ?g=1                                        the week's list: [[name, weeklyBest, level], ...]
package com.garralio.pyramid.host;

import com.badlogic.gdx.utils.Base64Coder;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonWriter.OutputType;
import com.garralio.pyramid.utils.PlayerData;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.temporal.IsoFields;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ScoresServer {
	private static final class Record {
		String name;
		int level;
		int weeklyBest;
		int week;
	}

	private final Map<String, Record> records = new HashMap<String, Record>();
	private final HttpServer server;

	private ScoresServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	/** Starts the server and points the JVM's HTTP proxy at it. */
	public static ScoresServer start() throws IOException {
		ScoresServer scores = new ScoresServer();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(scores.server.getAddress().getPort()));
		return scores;
	}

	public void stop() {
		server.stop(0);
	}

	private static int thisWeek() {
		LocalDate now = LocalDate.now();
		return now.get(IsoFields.WEEK_BASED_YEAR) * 100 + now.get(IsoFields.WEEK_OF_WEEK_BASED_YEAR);
	}

	private List<Record> week() {
		List<Record> list = new ArrayList<Record>();
		for (Record r : records.values()) {
			if (r.week == thisWeek()) list.add(r);
		}
		list.sort((a, b) -> b.weeklyBest - a.weeklyBest);
		return list;
	}

	private String rankAndBest(Record r) {
		int rank = 1;
		for (Record other : week()) {
			if (other.weeklyBest > r.weeklyBest) rank++;
		}
		return rank + " " + r.weeklyBest;
	}

	private synchronized String answer(String query) {
		Map<String, String> params = new HashMap<String, String>();
		for (String pair : query == null ? new String[0] : query.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) params.put(pair.substring(0, eq), pair.substring(eq + 1));
		}
		if (params.containsKey("d")) {
			String json = Base64Coder.decodeString(new StringBuilder(params.get("d")).reverse().toString());
			PlayerData player = new Json().fromJson(PlayerData.class, json);
			Record r = records.computeIfAbsent(player.id, id -> new Record());
			if (r.week != thisWeek()) {
				r.week = thisWeek();
				r.weeklyBest = 0;
			}
			r.name = player.name;
			r.level = player.level;
			r.weeklyBest = Math.max(r.weeklyBest, player.last);
			return rankAndBest(r);
		}
		if (params.containsKey("wd")) {
			Record r = records.get(params.get("wd"));
			return r == null || r.week != thisWeek() ? "" : rankAndBest(r);
		}
		List<String[]> rows = new ArrayList<String[]>();
		for (Record r : week()) {
			rows.add(new String[] { r.name, String.valueOf(r.weeklyBest), String.valueOf(r.level) });
		}
		return new Json(OutputType.json).toJson(rows.toArray(new String[0][]));
	}

	private void handle(HttpExchange exchange) throws IOException {
		byte[] body = answer(exchange.getRequestURI().getRawQuery()).getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
