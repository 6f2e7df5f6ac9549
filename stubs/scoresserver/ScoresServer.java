/*
 * Stand-in for the scores server www.scores-host.example, which can't be had here: a small
 * in-memory HTTP server for its folder /android/roadchallenge/. save_score.php stores a posted
 * PSEUDO and SCORE with an ID and the date, and refuses a post without a name or a number;
 * scores.php lists the best 20 of all and scores_week.php the best 20 of the last 7 days, as JSON
 * arrays of {ID, PSEUDO, SCORE}, best first.
 */
package scoresserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScoresServer implements HttpHandler {

	public static final String FOLDER = "/android/roadchallenge/";
	private static final int LIST_SIZE = 20;
	private static final long WEEK = 7L * 24 * 60 * 60 * 1000;

	private final List<Entry> mEntries = new ArrayList<Entry>();
	private HttpServer mServer;

	private static class Entry {
		final int id;
		final String pseudo;
		final int score;
		final long date;

		Entry(int aId, String aPseudo, int aScore, long aDate) {
			id = aId;
			pseudo = aPseudo;
			score = aScore;
			date = aDate;
		}
	}

	public void start(int aPort) throws IOException {
		mServer = HttpServer.create(new InetSocketAddress(aPort), 0);
		mServer.createContext(FOLDER, this);
		mServer.start();
	}

	public void stop() {
		mServer.stop(0);
	}

	/** Stores a score made at the given date (ms). */
	public synchronized void add(String aPseudo, int aScore, long aDate) {
		mEntries.add(new Entry(mEntries.size() + 1, aPseudo, aScore, aDate));
	}

	/** The best scores made since the given date (ms), as the JSON array the pages answer. */
	public synchronized String list(long aSince) {
		List<Entry> entries = new ArrayList<Entry>();
		for (Entry entry : mEntries) {
			if (entry.date >= aSince) {
				entries.add(entry);
			}
		}
		entries.sort(new Comparator<Entry>() {
			public int compare(Entry a, Entry b) {
				return Integer.compare(b.score, a.score);
			}
		});
		StringBuilder json = new StringBuilder("[");
		for (Entry entry : entries.subList(0, Math.min(LIST_SIZE, entries.size()))) {
			json.append(json.length() > 1 ? "," : "").append("{\"ID\":").append(entry.id).append(",\"PSEUDO\":\"");
			for (char c : entry.pseudo.toCharArray()) {
				json.append(c == '"' || c == '\\' || c < ' ' || c > '~' ? String.format("\\u%04x", (int) c) : c);
			}
			json.append("\",\"SCORE\":").append(entry.score).append("}");
		}
		return json.append("]").toString();
	}

	@Override
	public void handle(HttpExchange aExchange) throws IOException {
		String page = aExchange.getRequestURI().getPath().substring(FOLDER.length());
		int status = 200;
		String answer;
		if (page.equals("scores.php")) {
			answer = list(0);
		} else if (page.equals("scores_week.php")) {
			answer = list(System.currentTimeMillis() - WEEK);
		} else if (page.equals("save_score.php")) {
			Map<String, String> form = new HashMap<String, String>();
			for (String pair : new String(aExchange.getRequestBody().readAllBytes(), StandardCharsets.US_ASCII).split("&")) {
				String[] parts = pair.split("=", 2);
				if (parts.length == 2) {
					form.put(parts[0], URLDecoder.decode(parts[1], StandardCharsets.UTF_8));
				}
			}
			String pseudo = form.get("PSEUDO");
			String score = form.get("SCORE");
			if (pseudo == null || pseudo.isEmpty() || score == null || !score.matches("-?\\d{1,9}")) {
				status = 400;
				answer = "refused";
			} else {
				add(pseudo, Integer.parseInt(score), System.currentTimeMillis());
				answer = "saved";
			}
		} else {
			status = 404;
			answer = "not found";
		}
		byte[] bytes = answer.getBytes(StandardCharsets.ISO_8859_1);
		aExchange.sendResponseHeaders(status, bytes.length);
		OutputStream out = aExchange.getResponseBody();
		out.write(bytes);
		out.close();
	}
}
