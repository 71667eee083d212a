// Stand-in for the Minecraft 1.8.8 server's CraftSnowball: a launched snowball and its server-side handle.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import net.minecraft.server.v1_8_R3.Entity;

import org.bukkit.Location;
import org.bukkit.entity.Snowball;

public class CraftSnowball extends Snowball {
	private final Entity handle = new Entity(getEntityId());

	public CraftSnowball(Location location) {
		super(location);
	}

	public Entity getHandle() {
		return handle;
	}
}
