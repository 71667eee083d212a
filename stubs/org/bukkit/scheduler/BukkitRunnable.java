// Stand-in for the Minecraft 1.8.8 server's BukkitRunnable: a task that the scheduler runs on server ticks.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {
	long nextRun;
	long period;
	boolean cancelled;

	public void runTaskTimer(JavaPlugin plugin, long delay, long period) {
		Bukkit.getScheduler().schedule(this, delay, period);
	}

	public void runTaskLater(JavaPlugin plugin, long delay) {
		Bukkit.getScheduler().schedule(this, delay, 0);
	}

	public void cancel() {
		cancelled = true;
	}
}
