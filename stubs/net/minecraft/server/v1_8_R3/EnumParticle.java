// Stand-in for the Minecraft 1.8.8 server's NMS EnumParticle.
package net.minecraft.server.v1_8_R3;

public enum EnumParticle {
	FIREWORKS_SPARK, CRIT, CRIT_MAGIC
}
