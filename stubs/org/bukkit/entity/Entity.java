// Stand-in for the Minecraft 1.8.8 server's Entity: id, UUID, place, custom name, fire ticks and velocity.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.util.Vector;

public class Entity extends CommandSender {
	private static int nextId = 1;
	private final int id = nextId++;
	private final UUID uuid = UUID.randomUUID();
	private final String typeName;
	private Location location;
	private String customName;
	private int fireTicks;
	private Vector velocity = new Vector(0, 0, 0);

	public Entity(String typeName, Location location) {
		this.typeName = typeName;
		this.location = location;
	}

	public int getEntityId() {
		return id;
	}

	public UUID getUniqueId() {
		return uuid;
	}

	/** As on 1.8: the custom name when one is set. */
	public String getName() {
		return customName != null ? customName : typeName;
	}

	public void setCustomName(String name) {
		customName = name;
	}

	public Location getLocation() {
		return new Location(location.getWorld(), location.getX(), location.getY(), location.getZ(), location.getYaw(), location.getPitch());
	}

	public World getWorld() {
		return location.getWorld();
	}

	/**
	 * Always succeeds, while CraftBukkit refuses dead entities and ones carrying a passenger.
	 */
	public boolean teleport(Location location) {
		this.location = location;
		return true;
	}

	public int getFireTicks() {
		return fireTicks;
	}

	public void setFireTicks(int ticks) {
		fireTicks = ticks;
	}

	/**
	 * Returns the stored Vector itself, so changing it moves the entity, unlike CraftBukkit's
	 * fresh copy.
	 */
	public Vector getVelocity() {
		return velocity;
	}

	public void setVelocity(Vector velocity) {
		this.velocity = velocity;
	}
}
