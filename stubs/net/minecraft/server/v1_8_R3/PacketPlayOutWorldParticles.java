// Stand-in for the Minecraft 1.8.8 server's NMS PacketPlayOutWorldParticles.
package net.minecraft.server.v1_8_R3;

public class PacketPlayOutWorldParticles {
	public final EnumParticle particle;
	public final float x, y, z, offsetX, offsetY, offsetZ, speed;
	public final int count;

	/**
	 * Ignores longDistance and data, which the real NMS packet keeps.
	 */
	public PacketPlayOutWorldParticles(EnumParticle particle, boolean longDistance, float x, float y, float z, float offsetX,
			float offsetY, float offsetZ, float speed, int count, int... data) {
		this.particle = particle;
		this.x = x;
		this.y = y;
		this.z = z;
		this.offsetX = offsetX;
		this.offsetY = offsetY;
		this.offsetZ = offsetZ;
		this.speed = speed;
		this.count = count;
	}
}
