// Stand-in for the Minecraft 1.8.8 server's NMS PlayerConnection: records every packet sent to the player.
package net.minecraft.server.v1_8_R3;

import java.util.ArrayList;
import java.util.List;

public class PlayerConnection {
	public final List<Object> packets = new ArrayList<Object>();

	public void sendPacket(Object packet) {
		packets.add(packet);
	}
}
