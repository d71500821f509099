/*
 * Part of the backend stand-in: the data it keeps in memory. Each table is a list of JSON objects,
 * seeded on first use from stubs/data/<table>.json; pictures are served from stubs/data/img and
 * from what the app uploads.
 */
package com.sytenia.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Store {

	private final Map<String, List<JsonObject>> tables = new HashMap<String, List<JsonObject>>();

	/** Uploaded files by path. */
	final Map<String, byte[]> files = new HashMap<String, byte[]>();

	private int lastId = 1000;

	/** Back to the seeded data. */
	public void reset() {
		tables.clear();
		files.clear();
		lastId = 1000;
	}

	/** The rows of a table, seeded from its data file the first time. */
	public List<JsonObject> table(String name) {
		List<JsonObject> rows = tables.get(name);
		if (rows == null) {
			rows = new ArrayList<JsonObject>();
			InputStream in = Store.class.getResourceAsStream("/" + name + ".json");
			if (in != null) {
				for (JsonElement e : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8))
						.getAsJsonArray()) {
					rows.add(e.getAsJsonObject());
				}
			}
			tables.put(name, rows);
		}
		return rows;
	}

	/** The first row whose key has this value, or null. */
	public JsonObject find(String table, String key, String value) {
		for (JsonObject row : table(table)) {
			if (row.has(key) && !row.get(key).isJsonNull() && row.get(key).getAsString().equals(value)) {
				return row;
			}
		}
		return null;
	}

	/** A known user's row by its flag; a guest (no or an unknown flag) is refused. */
	public JsonObject user(String flag) throws Backend.Failure {
		JsonObject user = flag.isEmpty() ? null : find("users", "wu_onlyflag", flag);
		if (user == null) {
			throw new Backend.Failure("请先登录");
		}
		return user;
	}

	/** All rows whose key has this value. */
	public JsonArray where(String table, String key, String value) {
		JsonArray list = new JsonArray();
		for (JsonObject row : table(table)) {
			if (row.has(key) && !row.get(key).isJsonNull() && row.get(key).getAsString().equals(value)) {
				list.add(row);
			}
		}
		return list;
	}

	/** A new id, unique in this store. */
	public int nextId() {
		return ++lastId;
	}

	/** A picture or file: uploaded, else from stubs/data. */
	byte[] file(String path) throws IOException {
		if (files.containsKey(path)) {
			return files.get(path);
		}
		InputStream in = Store.class.getResourceAsStream(path);
		return in == null ? null : Backend.read(in);
	}
}
