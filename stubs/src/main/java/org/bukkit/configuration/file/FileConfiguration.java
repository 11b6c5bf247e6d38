// Stand-in for Bukkit's FileConfiguration; reads fall back to the jar's config.yml.
package org.bukkit.configuration.file;

import dev.dejvokep.boostedyaml.YamlDocument;
import java.io.*;

public class FileConfiguration extends YamlDocument {
	public FileConfiguration(Class<?> plugin) throws IOException {
		super(new File("plugins/" + create(plugin.getResourceAsStream("/plugin.yml")).getString("name"), "config.yml"), plugin.getResourceAsStream("/config.yml"));
	}

	public FileConfiguration options() { return this; }
	public void copyDefaults(boolean copy) {}
}
