// Stand-in for the Minecraft 1.8.8 server's PlayerInventory: the held hotbar slot and the stack in it.
package org.bukkit.inventory;

import org.bukkit.Material;

public class PlayerInventory extends Inventory {
	private int heldItemSlot;

	public PlayerInventory() {
		super(36, "container.inventory");
	}

	public int getHeldItemSlot() {
		return heldItemSlot;
	}

	/**
	 * No 0 to 8 check here; Bukkit rejects other slots.
	 */
	public void setHeldItemSlot(int slot) {
		heldItemSlot = slot;
	}

	/** The stack in the held slot itself, or air when it is empty. */
	public ItemStack getItemInHand() {
		ItemStack item = getItem(heldItemSlot);
		return item != null ? item : new ItemStack(Material.AIR, 0);
	}
}
