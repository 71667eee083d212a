// Stand-in for the Minecraft 1.8.8 server's InventoryClickEvent: a plain left click on one slot of an inventory, or outside it (slot -999).
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends Event {
	private final Player whoClicked;
	private final Inventory inventory;
	private final int slot;
	private boolean cancelled;

	public InventoryClickEvent(Player whoClicked, Inventory inventory, int slot) {
		this.whoClicked = whoClicked;
		this.inventory = inventory;
		this.slot = slot;
	}

	public Player getWhoClicked() {
		return whoClicked;
	}

	public Inventory getInventory() {
		return inventory;
	}

	public ItemStack getCurrentItem() {
		return slot < 0 ? null : inventory.getItem(slot);
	}

	/**
	 * Always true here, and right and shift clicks always false, whatever happened; Bukkit reports
	 * the actual click.
	 */
	public boolean isLeftClick() {
		return true;
	}

	public boolean isRightClick() {
		return false;
	}

	public boolean isShiftClick() {
		return false;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancel) {
		cancelled = cancel;
	}
}
