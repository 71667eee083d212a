// Stand-in for the Minecraft 1.8.8 server's Snowball.
package org.bukkit.entity;

import org.bukkit.Location;

public class Snowball extends Entity {
	public Snowball(Location location) {
		super("Snowball", location);
	}
}
