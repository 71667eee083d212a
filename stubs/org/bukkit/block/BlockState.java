// Stand-in for the Minecraft 1.8.8 server's BlockState: a snapshot of a block that update() writes back.
package org.bukkit.block;

public class BlockState {
	final Block block;

	BlockState(Block block) {
		this.block = block;
	}

	/**
	 * Writes nothing back, unlike Bukkit.
	 */
	public boolean update() {
		return true;
	}
}
