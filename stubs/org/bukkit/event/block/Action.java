// Stand-in for the Minecraft 1.8.8 server's Action.
package org.bukkit.event.block;

/**
 * Only two actions here; Bukkit also has the left-click actions and PHYSICAL.
 */
public enum Action {
	RIGHT_CLICK_AIR, RIGHT_CLICK_BLOCK
}
