// Bukkit 1.12 server stand-in, run from the console.
package org.bukkit;

import java.io.*;
import java.net.*;
import java.util.*;

import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.inventory.*;
import org.bukkit.plugin.java.JavaPlugin;

public class Bukkit {

	public static final Bukkit server = new Bukkit();
	private final List<JavaPlugin> plugins = new ArrayList<>();
	private final List<Listener> listeners = new ArrayList<>();
	private final Map<String, Player> players = new HashMap<>();
	private final Map<Runnable, Long> tasks = new HashMap<>();
	private long ticks;

	public static void main(String[] args) throws Exception {
		for(File jar : new File("plugins").listFiles((dir, name) -> name.endsWith(".jar")))
			server.enable(new URLClassLoader(new URL[]{jar.toURI().toURL()}, Bukkit.class.getClassLoader()));
		BufferedReader console = new BufferedReader(new InputStreamReader(System.in));
		for(String line = ""; !line.equals("stop"); server.tick()){
			Thread.sleep(50);
			if(console.ready())
				server.command((line = console.readLine()).split(" "));
		}
		server.disable();
	}

	/**
	 * The holder is ignored here, unlike Bukkit, which keeps it for getHolder.
	 */
	public static Inventory createInventory(Object holder, int size, String title){
		return new Inventory(title, new ItemStack[size]);
	}

	public static Bukkit getScheduler(){
		return server;
	}

	public Bukkit getPluginManager(){
		return this;
	}

	public void registerEvents(Listener listener, JavaPlugin plugin){
		listeners.add(listener);
	}

	/**
	 * Returns no task and replaces any earlier schedule of the same Runnable, unlike Bukkit's
	 * scheduler.
	 */
	public void runTaskLater(JavaPlugin plugin, Runnable task, long delay){
		tasks.put(task, ticks + delay);
	}

	public void enable(ClassLoader loader) throws Exception {
		JavaPlugin plugin = (JavaPlugin) loader.loadClass(new org.bukkit.configuration.Configuration(loader.getResourceAsStream("plugin.yml")).getString("main")).getConstructor().newInstance();
		plugins.add(plugin);
		plugin.onEnable();
	}

	public void disable(){
		for(JavaPlugin plugin : plugins)
			plugin.onDisable();
		plugins.clear();
		listeners.clear();
	}

	public void tick(){
		ticks++;
		for(Runnable task : new ArrayList<>(tasks.keySet()))
			if(tasks.remove(task, ticks))
				task.run();
	}

	public void command(String... words){
		if(words[0].equals("join")){
			players.put(words[1], new Player(words[1]));
			call(new org.bukkit.event.player.PlayerJoinEvent(players.get(words[1])));
		}
		else if(words[0].equals("click"))
			players.get(words[1]).click(Integer.parseInt(words[2]));
		else if(words[0].equals("close"))
			players.get(words[1]).closeInventory();
	}

	/**
	 * Handlers run in registration order with no priority or ignoreCancelled handling, unlike
	 * Bukkit.
	 */
	@lombok.SneakyThrows
	public void call(Object event){
		for(Listener listener : listeners)
			for(java.lang.reflect.Method method : listener.getClass().getMethods())
				if(method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0] == event.getClass())
					method.invoke(listener, event);
	}
}
