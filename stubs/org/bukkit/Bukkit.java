// Stand-in for the Minecraft 1.8.8 server's Bukkit class: the online players, plugin manager and scheduler, in memory.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {
	private static List<Player> players;
	private static PluginManager pluginManager;
	private static BukkitScheduler scheduler;

	static {
		reset();
	}

	/** The host's part: a fresh server with no players, listeners or tasks. */
	public static void reset() {
		players = new ArrayList<Player>();
		pluginManager = new PluginManager();
		scheduler = new BukkitScheduler();
	}

	public static List<Player> getOnlinePlayers() {
		return players;
	}

	public static void broadcastMessage(String message) {
		for (Player p : players) {
			p.sendMessage(message);
		}
	}

	public static PluginManager getPluginManager() {
		return pluginManager;
	}

	public static BukkitScheduler getScheduler() {
		return scheduler;
	}

	public static Inventory createInventory(Object owner, int size, String title) {
		return new Inventory(size, title);
	}
}
