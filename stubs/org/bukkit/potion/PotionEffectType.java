// Stand-in for the Minecraft 1.8.8 server's PotionEffectType.
package org.bukkit.potion;

public enum PotionEffectType {
	BLINDNESS, HEALTH_BOOST, INCREASE_DAMAGE, INVISIBILITY, JUMP, SATURATION, SLOW, SPEED, WITHER
}
