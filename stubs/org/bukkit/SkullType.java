// Stand-in for the Minecraft 1.8.8 server's SkullType.
package org.bukkit;

public enum SkullType {
	PLAYER
}
