// Stand-in for the Bukkit API, not the real one: a YAML configuration over its defaults.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.Writer;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
	private final Map<String, Object> defaults;
	private final Map<String, Object> values;
	private final Options options = new Options();
	private boolean copyDefaults;

	public class Options {
		public Options copyDefaults(boolean value) {
			copyDefaults = value;
			return this;
		}
	}

	// Either source may be missing
	public FileConfiguration(URL defaults, File file) throws IOException {
		this.defaults = read(defaults);
		this.values = read(file.isFile() ? file.toURI().toURL() : null);
	}

	public Options options() {
		return options;
	}

	// The value at a dotted path as text, else the default's, else null
	public String getString(String path) {
		Object value = find(values, path);
		if (value == null)
			value = find(defaults, path);
		return value == null ? null : String.valueOf(value);
	}

	// Writes the values, and with copyDefaults every default that they lack
	public void save(File file) throws IOException {
		if (copyDefaults)
			merge(values, defaults);
		file.getParentFile().mkdirs();
		DumperOptions dumper = new DumperOptions();
		dumper.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try (Writer out = new FileWriter(file, StandardCharsets.UTF_8)) {
			new Yaml(dumper).dump(values, out);
		}
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Object> read(URL url) throws IOException {
		if (url == null)
			return new LinkedHashMap<>();
		try (InputStream in = url.openStream()) {
			Object data = new Yaml().load(in);
			// A top level that is not a map, such as a bare list, reads as no values here, where
			// Bukkit's YAML loader rejects it as invalid.
			return data instanceof Map ? (Map<String, Object>) data : new LinkedHashMap<>();
		}
	}

	private static Object find(Map<String, Object> map, String path) {
		Object value = map;
		for (String key : path.split("\\.")) {
			if (!(value instanceof Map))
				return null;
			value = ((Map<?, ?>) value).get(key);
		}
		return value;
	}

	@SuppressWarnings("unchecked")
	private static void merge(Map<String, Object> into, Map<String, Object> from) {
		for (Map.Entry<String, Object> entry : from.entrySet()) {
			Object have = into.get(entry.getKey());
			if (have instanceof Map && entry.getValue() instanceof Map)
				merge((Map<String, Object>) have, (Map<String, Object>) entry.getValue());
			else
				into.putIfAbsent(entry.getKey(), entry.getValue());
		}
	}
}
