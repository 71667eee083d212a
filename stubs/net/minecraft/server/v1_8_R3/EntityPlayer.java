// Stand-in for the Minecraft 1.8.8 server's NMS EntityPlayer: a player's handle and its connection.
package net.minecraft.server.v1_8_R3;

public class EntityPlayer extends Entity {
	public final PlayerConnection playerConnection = new PlayerConnection();

	public EntityPlayer(int id) {
		super(id);
	}
}
