// Stand-in for the Minecraft 1.8.8 server's FoodLevelChangeEvent.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

/**
 * Unlike Bukkit's event, this one has no food level and cannot be cancelled.
 */
public class FoodLevelChangeEvent extends EntityEvent {
	public FoodLevelChangeEvent(Entity entity) {
		super(entity);
	}
}
