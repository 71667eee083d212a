// Stand-in for the Minecraft 1.8.8 server's NMS Entity: the server-side handle with its network id.
package net.minecraft.server.v1_8_R3;

public class Entity {
	private final int id;

	public Entity(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}
}
