// Stand-in for the Minecraft 1.8.8 server's NMS PacketPlayOutChat: a chat component at a position (2 is the action bar).
package net.minecraft.server.v1_8_R3;

public class PacketPlayOutChat {
	public final ChatComponentText component;
	public final byte position;

	public PacketPlayOutChat(ChatComponentText component, byte position) {
		this.component = component;
		this.position = position;
	}
}
