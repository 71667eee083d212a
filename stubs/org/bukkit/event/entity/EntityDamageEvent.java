// Stand-in for the Minecraft 1.8.8 server's EntityDamageEvent.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

/**
 * Unlike Bukkit's, this event has no damage amount and cannot be cancelled.
 */
public class EntityDamageEvent extends EntityEvent {
	public enum DamageCause {
		ENTITY_ATTACK, PROJECTILE
	}

	private final DamageCause cause;

	public EntityDamageEvent(Entity damagee, DamageCause cause) {
		super(damagee);
		this.cause = cause;
	}

	public DamageCause getCause() {
		return cause;
	}
}
