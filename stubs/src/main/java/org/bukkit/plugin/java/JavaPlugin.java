// Bukkit 1.12 API stand-in.
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.file.Files;

import org.bukkit.Bukkit;
import org.bukkit.configuration.Configuration;

public class JavaPlugin {

	private final File configFile = new File(new File(getClass().getProtectionDomain().getCodeSource().getLocation().getPath()).getParent(), new Configuration(getClass().getResourceAsStream("/plugin.yml")).getString("name") + "/config.yml");
	/**
	 * Loaded once at construction; Bukkit loads on the first getConfig call and has reloadConfig.
	 */
	@lombok.Getter
	private final Configuration config = new Configuration(getClass().getResourceAsStream("/config.yml"));

	@lombok.SneakyThrows
	public JavaPlugin(){
		if(configFile.exists())
			try(InputStream in = new FileInputStream(configFile)){
				config.putAll(new Configuration(in));
			}
	}

	public void onEnable(){
	}

	public void onDisable(){
	}

	public Bukkit getServer(){
		return Bukkit.server;
	}

	@lombok.SneakyThrows
	public void saveDefaultConfig(){
		configFile.getParentFile().mkdirs();
		if(!configFile.exists())
			Files.copy(getClass().getResourceAsStream("/config.yml"), configFile.toPath());
	}
}
