/*
 * Keeps operator status only for players whose UUID string or name is in the config's Whitelist,
 * and blocks listed commands for everyone else. A task that runs every tick and the join handler
 * both remove op from any other player and then run the Cmd.OP console command with %p replaced by
 * the player's name. The command-preprocess handler cancels a command when CMDBlock is true and
 * one of its words is in CMDBlockList. Every check reads the config again, so /das reload applies
 * at once.
 */
package dradadex;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener {
	public void onEnable() {
		this.getServer().getPluginManager().registerEvents(this, this);
		// Copying defaults and then saving makes the bundled config.yml exist on disk before any
		// key is read.
		this.getConfig().options().copyDefaults(true);
		saveDefaultConfig();

		// Every tick, strip op from online players that are not whitelisted
		Bukkit.getServer().getScheduler().runTaskTimer(this, new Runnable() {
			@Override
			public void run() {
				for (Player p : Bukkit.getOnlinePlayers()) {
					if (!getConfig().getStringList("Whitelist").contains(p.getUniqueId().toString())
							&& !getConfig().getStringList("Whitelist").contains(p.getName())) {
						// Acting only when op is held means Cmd.OP runs once per deop, not once
						// every tick.
						if (p.isOp()) {
							p.setOp(false);
							getServer().dispatchCommand(getServer().getConsoleSender(),
									ChatColor.translateAlternateColorCodes('&',
											getConfig().getString("Cmd.OP").replace("%p",
													p.getName())));							
						}
					}
					
				}
			}
		}, 0L, 1L);
	}

	public void onDisable() {
		if (getConfig().getBoolean("SOPD")) {
			getServer().getConsoleSender()
					.sendMessage(ChatColor.translateAlternateColorCodes('&',
							getConfig().getString("Prefix") + " " + getConfig().getString("Msg.Disable")));
			// When SOPD is true, disabling the plugin logs Msg.Disable and then stops the whole
			// server.
			getServer().shutdown();
		}
	}

	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent event) {
		if (!getConfig().getStringList("Whitelist").contains(event.getPlayer().getUniqueId().toString())
				&& !getConfig().getStringList("Whitelist").contains(event.getPlayer().getName())) {
			if (event.getPlayer().isOp()) {
				event.getPlayer().setOp(false);

				getServer().dispatchCommand(getServer().getConsoleSender(),
						ChatColor.translateAlternateColorCodes('&',
								getConfig().getString("Cmd.OP").replace("%p", event.getPlayer().getName())));
			}
		}
	}

	/**
	 * Turns & colour codes into Minecraft formatting codes.
	 */
	public String c(String msg) {
		return ChatColor.translateAlternateColorCodes('&', msg);
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

		if (label.equalsIgnoreCase("das")) {
			// The sender must have both the das.admin permission and op.
			if (sender.hasPermission("das.admin") && sender.isOp()) {
				// No arguments shows the help, and "reload" reloads the config; any other first
				// argument does nothing.
				if (args.length == 0) {
					sender.sendMessage(c("&7&l&m++++++++&e DASecurity &7&l&m++++++++"));
					sender.sendMessage("");
					sender.sendMessage(c("&f/das: &7Help"));
					sender.sendMessage(c("&f/das reload: &7Reload config"));
					sender.sendMessage("");
				} else if (args[0].equalsIgnoreCase("reload")) {
					reloadConfig();
					sender.sendMessage(
							c(getConfig().getString("Prefix") + " " + getConfig().getString("Msg.Reload")));
				}
			} else {
				sender.sendMessage(
						c(getConfig().getString("Prefix") + " " + getConfig().getString("Msg.NoPerm")));
			}
		}
		// Returning true means Bukkit never prints a usage message for this command.
		return true;
	}

	@EventHandler
	public void onPlayerCommand(PlayerCommandPreprocessEvent event) {
		// The message keeps its leading slash, so a list entry "/op" matches "/op Steve", while
		// "op" matches only an argument word.
		for (String word : event.getMessage().split(" ")) {
			if (getConfig().getStringList("CMDBlockList").stream().anyMatch(word::equalsIgnoreCase)
					&& getConfig().getBoolean("CMDBlock")
					&& !getConfig().getStringList("Whitelist").contains(event.getPlayer().getUniqueId().toString())
					&& !getConfig().getStringList("Whitelist").contains(event.getPlayer().getName())) {
				event.setCancelled(true);
				if (getConfig().getBoolean("CMDBlockEvent")) {
					getServer().dispatchCommand(getServer().getConsoleSender(), ChatColor.translateAlternateColorCodes('&',
							getConfig().getString("Cmd.CMDBlock").replace("%p", event.getPlayer().getName())));
				} else {
					event.getPlayer().sendMessage(c(getConfig().getString("Prefix") + " "
							+ getConfig().getString("Msg.CMDBlock")));
				}
				// Stopping after the first match keeps it to one cancellation and one notice per
				// message.
				break;
			}
		}
	}

	/**
	 * Matches names only, not the UUID entries that the other checks accept.
	 */
	public boolean isWhitelisted(Player p) {
		return getConfig().getStringList("Whitelist").contains(p.getName());
	}
}
