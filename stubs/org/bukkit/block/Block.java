// Stand-in for the Minecraft 1.8.8 server's Block: a type at a position, and the skull state stored there.
package org.bukkit.block;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;

public class Block {
	private final World world;
	private final int x, y, z;
	private Material type = Material.AIR;
	Skull skull;

	public Block(World world, int x, int y, int z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public Material getType() {
		return type;
	}

	public void setType(Material type) {
		this.type = type;
		skull = null;
	}

	public Location getLocation() {
		return new Location(world, x, y, z);
	}

	public BlockState getState() {
		return type == Material.SKULL ? new Skull(this, skull) : new BlockState(this);
	}

	/** A skull block drops one player head whose owner is the skull's. */
	public Collection<ItemStack> getDrops() {
		List<ItemStack> drops = new ArrayList<ItemStack>();
		if (type == Material.SKULL) {
			ItemStack head = new ItemStack(Material.SKULL_ITEM, 1, (short) 3);
			SkullMeta meta = (SkullMeta) head.getItemMeta();
			meta.setOwner(skull == null ? null : skull.getOwner());
			head.setItemMeta(meta);
			drops.add(head);
		}
		return drops;
	}
}
