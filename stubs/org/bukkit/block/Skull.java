// Stand-in for the Minecraft 1.8.8 server's Skull state: owner, rotation and skull type, kept by its block on update().
package org.bukkit.block;

import org.bukkit.SkullType;

public class Skull extends BlockState {
	private String owner;
	private BlockFace rotation;
	private SkullType skullType;

	Skull(Block block, Skull stored) {
		super(block);
		if (stored != null) {
			owner = stored.owner;
			rotation = stored.rotation;
			skullType = stored.skullType;
		}
	}

	public String getOwner() {
		return owner;
	}

	public boolean setOwner(String owner) {
		this.owner = owner;
		return true;
	}

	public void setRotation(BlockFace rotation) {
		this.rotation = rotation;
	}

	public void setSkullType(SkullType skullType) {
		this.skullType = skullType;
	}

	public boolean update() {
		block.skull = new Skull(block, this);
		return true;
	}
}
