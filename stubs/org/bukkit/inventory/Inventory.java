// Stand-in for the Minecraft 1.8.8 server's Inventory: titled slots; addItem merges into similar stacks up to 64, then fills the first empty slot.
package org.bukkit.inventory;

import java.util.Arrays;

public class Inventory {
	private final String title;
	private final ItemStack[] items;

	public Inventory(int size, String title) {
		this.title = title;
		items = new ItemStack[size];
	}

	public String getName() {
		return title;
	}

	public ItemStack getItem(int index) {
		return items[index];
	}

	public void setItem(int index, ItemStack item) {
		items[index] = item;
	}

	public void clear() {
		Arrays.fill(items, null);
	}

	public void addItem(ItemStack... stacks) {
		for (ItemStack stack : stacks) {
			int left = stack.getAmount();
			for (ItemStack item : items) {
				if (left > 0 && stack.isSimilar(item)) {
					int moved = Math.min(left, 64 - item.getAmount());
					item.setAmount(item.getAmount() + moved);
					left -= moved;
				}
			}
			for (int i = 0; i < items.length && left > 0; i++) {
				if (items[i] == null) {
					items[i] = stack.clone();
					items[i].setAmount(Math.min(left, 64));
					left -= items[i].getAmount();
				}
			}
		}
	}

	/** Empties every slot whose stack equals the given one. */
	public void remove(ItemStack stack) {
		for (int i = 0; i < items.length; i++) {
			if (stack.equals(items[i])) {
				items[i] = null;
			}
		}
	}
}
