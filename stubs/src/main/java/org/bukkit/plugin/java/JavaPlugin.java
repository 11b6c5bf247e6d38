// Stand-in for Bukkit's JavaPlugin; boosted-yaml writes a missing config file.
package org.bukkit.plugin.java;

import java.io.*;
import org.bukkit.*;
import org.bukkit.command.*;
import org.bukkit.configuration.file.*;

public class JavaPlugin {
	private FileConfiguration config;

	public void onEnable() {}
	public void onDisable() {}
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) { return false; }
	public Bukkit getServer() { return Bukkit.getServer(); }
	public FileConfiguration getConfig() { if (config == null) reloadConfig(); return config; }
	public void saveDefaultConfig() { getConfig(); }

	/**
	 * Read failures throw here; Bukkit logs them and leaves an empty config.
	 */
	public void reloadConfig() { try { config = new FileConfiguration(getClass()); } catch (IOException e) { throw new UncheckedIOException(e); } }
}
