// Stand-in for the Minecraft 1.8.8 server's BlockFace.
package org.bukkit.block;

public enum BlockFace {
	SOUTH
}
