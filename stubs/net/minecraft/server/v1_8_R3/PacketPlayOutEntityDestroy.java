// Stand-in for the Minecraft 1.8.8 server's NMS PacketPlayOutEntityDestroy.
package net.minecraft.server.v1_8_R3;

public class PacketPlayOutEntityDestroy {
	public final int[] ids;

	public PacketPlayOutEntityDestroy(int... ids) {
		this.ids = ids;
	}
}
