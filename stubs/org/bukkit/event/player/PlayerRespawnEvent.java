// Stand-in for the Minecraft 1.8.8 server's PlayerRespawnEvent.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerRespawnEvent extends PlayerEvent {
	public PlayerRespawnEvent(Player player) {
		super(player);
	}
}
