// Stand-in for Bukkit's Player.
package org.bukkit.entity;

import java.util.*;
import org.bukkit.command.*;

public class Player extends CommandSender {
	public Player(String name, boolean op) { super(name, op); }
	/**
	 * Always the offline-mode UUID, unlike online-mode Bukkit.
	 */
	public UUID getUniqueId() { return UUID.nameUUIDFromBytes(("OfflinePlayer:" + getName()).getBytes()); }
	public void setOp(boolean op) { this.op = op; }
}
