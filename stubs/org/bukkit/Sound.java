// Stand-in for the Minecraft 1.8.8 server's Sound.
package org.bukkit;

public enum Sound {
	ANVIL_LAND, EXPLODE, FIREWORK_LARGE_BLAST2, LEVEL_UP, PISTON_RETRACT, SUCCESSFUL_HIT
}
