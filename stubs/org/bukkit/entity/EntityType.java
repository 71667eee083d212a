// Stand-in for the Minecraft 1.8.8 server's EntityType.
package org.bukkit.entity;

public enum EntityType {
	WOLF
}
