// Bukkit 1.12 API stand-in.
package org.bukkit.configuration;

import java.io.InputStream;
import java.util.*;

import org.yaml.snakeyaml.Yaml;

public class Configuration extends HashMap<String, Object> {

	public Configuration(InputStream in){
		putAll(new Yaml().<Map<String, Object>>load(in));
	}

	/**
	 * Dotted paths are not resolved, unlike Bukkit.
	 */
	public String getString(String path){
		return Objects.toString(get(path), null);
	}
}
