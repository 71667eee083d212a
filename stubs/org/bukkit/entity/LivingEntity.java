// Stand-in for the Minecraft 1.8.8 server's LivingEntity: health, potion effects, line of sight and projectiles.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftSnowball;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;

public class LivingEntity extends Entity {
	private double health = 20;
	private final Map<PotionEffectType, PotionEffect> effects = new HashMap<PotionEffectType, PotionEffect>();

	public LivingEntity(String typeName, Location location) {
		super(typeName, location);
	}

	public double getHealth() {
		return health;
	}

	public void setHealth(double health) {
		if (health < 0 || health > getMaxHealth()) {
			throw new IllegalArgumentException("Health must be between 0 and " + getMaxHealth());
		}
		this.health = health;
	}

	/**
	 * Fixed at 20 here; in Bukkit it depends on the entity, and setMaxHealth can change it.
	 */
	public double getMaxHealth() {
		return 20;
	}

	public void damage(double amount) {
		health = Math.max(0, health - amount);
	}

	public boolean isDead() {
		return health <= 0;
	}

	/**
	 * Always replaces the effect and returns true here, unlike CraftBukkit, which returns false
	 * and keeps the old effect when one of that type is already active.
	 */
	public boolean addPotionEffect(PotionEffect effect) {
		effects.put(effect.getType(), effect);
		return true;
	}

	public boolean hasPotionEffect(PotionEffectType type) {
		return effects.containsKey(type);
	}

	public void removePotionEffect(PotionEffectType type) {
		effects.remove(type);
	}

	public Collection<PotionEffect> getActivePotionEffects() {
		return effects.values();
	}

	/** Walks from the eyes along the facing up to the first block not in transparent, else to maxDistance; the last two blocks passed. */
	public List<Block> getLastTwoTargetBlocks(Set<Material> transparent, int maxDistance) {
		Location eye = getLocation();
		Vector facing = eye.getDirection();
		List<Block> blocks = new ArrayList<Block>();
		for (double d = 0; d <= maxDistance; d += 0.1) {
			Block block = new Location(getWorld(), eye.getX() + facing.getX() * d, eye.getY() + 1.62 + facing.getY() * d,
					eye.getZ() + facing.getZ() * d).getBlock();
			if (blocks.isEmpty() || blocks.get(blocks.size() - 1) != block) {
				blocks.add(block);
			}
			if (!transparent.contains(block.getType())) {
				break;
			}
		}
		return blocks.subList(Math.max(0, blocks.size() - 2), blocks.size());
	}

	/** Only snowballs are launched by the plug-in. */
	public <T extends Entity> T launchProjectile(Class<? extends T> projectile, Vector velocity) {
		CraftSnowball snowball = new CraftSnowball(getLocation());
		snowball.setVelocity(velocity);
		getWorld().getEntities().add(snowball);
		return projectile.cast(snowball);
	}
}
