// Stand-in for the Minecraft 1.8.8 server's scheduler: tasks run on the ticks that the host advances, after their delay and then each period.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

public class BukkitScheduler {
	private final List<BukkitRunnable> tasks = new ArrayList<BukkitRunnable>();
	private long currentTick;

	void schedule(BukkitRunnable task, long delay, long period) {
		task.nextRun = currentTick + delay;
		task.period = period;
		tasks.add(task);
	}

	public List<BukkitRunnable> getPendingTasks() {
		return tasks;
	}

	/** The host's part: runs the next server ticks. */
	public void advance(int ticks) {
		for (int i = 0; i < ticks; i++) {
			currentTick++;
			for (BukkitRunnable task : new ArrayList<BukkitRunnable>(tasks)) {
				if (!task.cancelled && task.nextRun <= currentTick) {
					task.run();
					task.nextRun = currentTick + task.period;
					// A period of 0 runs once here; Bukkit repeats it every tick.
					task.cancelled |= task.period <= 0;
				}
			}
			for (int t = tasks.size() - 1; t >= 0; t--) {
				if (tasks.get(t).cancelled) {
					tasks.remove(t);
				}
			}
		}
	}
}
