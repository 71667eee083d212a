// Stand-in for the Minecraft 1.8.8 server's CommandSender: records the messages it is sent; an op holds every permission.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CommandSender {
	public final List<String> messages = new ArrayList<String>();
	private final Set<String> permissions = new HashSet<String>();
	private boolean op;

	public void sendMessage(String message) {
		messages.add(message);
	}

	public boolean isOp() {
		return op;
	}

	public void setOp(boolean op) {
		this.op = op;
	}

	/** The host's part: grants one permission, as a permissions plug-in would. */
	public void grant(String permission) {
		permissions.add(permission);
	}

	/**
	 * Unlike Bukkit, ops also get permissions that default to false.
	 */
	public boolean hasPermission(String name) {
		return op || permissions.contains(name);
	}
}
