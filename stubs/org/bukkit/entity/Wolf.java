// Stand-in for the Minecraft 1.8.8 server's Wolf: a tameable creature with an owner.
package org.bukkit.entity;

import org.bukkit.Location;

public class Wolf extends LivingEntity {
	private boolean tamed;
	private Player owner;

	public Wolf(Location location) {
		super("Wolf", location);
	}

	public boolean isTamed() {
		return tamed;
	}

	public void setTamed(boolean tame) {
		tamed = tame;
	}

	public Player getOwner() {
		return owner;
	}

	public void setOwner(Player owner) {
		this.owner = owner;
	}
}
