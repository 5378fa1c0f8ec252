package com.google.analytics.tracking.android;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the Google Analytics hit builder (the analytics service is not here): builds an
 * event hit from the fields it is given, leaving out those that are null.
 */
public class MapBuilder {

	private final Map<String, String> fields = new LinkedHashMap<String, String>();

	public static MapBuilder createEvent(String category, String action, String label, Long value) {
		MapBuilder builder = new MapBuilder();
		builder.put("&t", "event");
		builder.put("&ec", category);
		builder.put("&ea", action);
		builder.put("&el", label);
		builder.put("&ev", value == null ? null : value.toString());
		return builder;
	}

	private void put(String key, String value) {
		if (value != null) {
			fields.put(key, value);
		}
	}

	public Map<String, String> build() {
		return new LinkedHashMap<String, String>(fields);
	}
}
