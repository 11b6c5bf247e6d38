// Stand-in for Bukkit's server: a console on standard input, a tick after each line.
package org.bukkit;

import dev.dejvokep.boostedyaml.YamlDocument;
import java.util.*;
import org.bukkit.command.*;
import org.bukkit.entity.*;
import org.bukkit.event.*;
import org.bukkit.event.player.*;
import org.bukkit.plugin.java.*;

public class Bukkit {
	static final Bukkit server = new Bukkit();
	static final Map<String, Player> players = new HashMap<>();
	static JavaPlugin plugin;
	static Listener listener;
	static Runnable task;

	public static Bukkit getServer() { return server; }
	public static Collection<Player> getOnlinePlayers() { return players.values(); }
	public Bukkit getPluginManager() { return this; }
	public Bukkit getScheduler() { return this; }
	/**
	 * Keeps only the last listener, while Bukkit keeps every registered one.
	 */
	public void registerEvents(Listener listener, JavaPlugin plugin) { Bukkit.listener = listener; }
	/**
	 * Delay and period are ignored; the task runs after each input line instead of on Bukkit's
	 * ticks.
	 */
	public void runTaskTimer(JavaPlugin plugin, Runnable task, long delay, long period) { Bukkit.task = task; }
	public CommandSender getConsoleSender() { return new CommandSender("CONSOLE", true); }
	public void shutdown() { System.out.println("Stopping the server"); }

	public void dispatchCommand(CommandSender sender, String command) {
		System.out.println(sender.getName() + ": /" + command);
		String[] words = command.split(" ");
		// Only op is built in; any other label goes to the plugin, unlike Bukkit's command map.
		if (!words[0].equals("op")) plugin.onCommand(sender, new Command(), words[0], Arrays.copyOfRange(words, 1, words.length));
		else if (players.containsKey(words[1])) players.get(words[1]).setOp(true);
	}

	static boolean cancelled(PlayerJoinEvent event) throws Exception {
		for (var method : listener.getClass().getMethods())
			if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0] == event.getClass()) method.invoke(listener, event);
		return event.isCancelled();
	}

	public static void main(String[] args) throws Exception {
		plugin = (JavaPlugin) Class.forName(YamlDocument.create(Bukkit.class.getResourceAsStream("/plugin.yml")).getString("main")).getConstructor().newInstance();
		plugin.onEnable();
		for (var input = new Scanner(System.in); input.hasNextLine(); task.run()) {
			String line = input.nextLine(), name = line.split(" ")[0], rest = line.substring(name.length()).trim();
			var player = players.get(name);
			if (name.equals("join")) {
				players.put(rest.split(" ")[0], player = new Player(rest.split(" ")[0], line.endsWith(" op")));
				cancelled(new PlayerJoinEvent(player));
				System.out.println(player.getName() + " joined the game");
			} else if (player == null) server.dispatchCommand(server.getConsoleSender(), line);
			else if (!cancelled(new PlayerCommandPreprocessEvent(player, rest))) server.dispatchCommand(player, rest.substring(1));
		}
		plugin.onDisable();
	}
}
