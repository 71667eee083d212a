/*
 * Builds one world-particles packet at a location with the given spread, speed and count, and
 * sends that same packet to each listed player's connection.
 */
package me.renrolio.supernatural;

import java.util.List;

import net.minecraft.server.v1_8_R3.EnumParticle;
import net.minecraft.server.v1_8_R3.PacketPlayOutWorldParticles;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;

public enum ParticleEffect {
	FIREWORKS_SPARK, CRIT_MAGIC, CRIT;

	public void display(float offsetX, float offsetY, float offsetZ, float speed, int amount, Location center, List<Player> players) {
		// Each constant must match an EnumParticle name, or valueOf throws
		// IllegalArgumentException.
		PacketPlayOutWorldParticles packet = new PacketPlayOutWorldParticles(EnumParticle.valueOf(name()), true, (float) center.getX(),
				(float) center.getY(), (float) center.getZ(), offsetX, offsetY, offsetZ, speed, amount);
		for (Player p : players) {
			((CraftPlayer) p).getHandle().playerConnection.sendPacket(packet);
		}
	}
}
