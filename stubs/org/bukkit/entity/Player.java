// Stand-in for the Minecraft 1.8.8 server's Player: inventory, open menu, food, flight, sneaking; records the titles it is sent.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class Player extends LivingEntity {
	public final List<String> titles = new ArrayList<String>();
	private final String name;
	private String displayName;
	private final PlayerInventory inventory = new PlayerInventory();
	private Inventory openInventory;
	private int foodLevel = 20;
	private boolean allowFlight, flying, sneaking;

	public Player(String name, Location location) {
		super("Player", location);
		this.name = name;
		this.displayName = name;
	}

	public String getName() {
		return name;
	}

	public boolean isOnline() {
		return Bukkit.getOnlinePlayers().contains(this);
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String name) {
		displayName = name;
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	public ItemStack getItemInHand() {
		return inventory.getItemInHand();
	}

	public Inventory getOpenInventory() {
		return openInventory;
	}

	public void openInventory(Inventory inventory) {
		openInventory = inventory;
	}

	public void closeInventory() {
		openInventory = null;
	}

	public int getFoodLevel() {
		return foodLevel;
	}

	public void setFoodLevel(int level) {
		foodLevel = level;
	}

	public boolean getAllowFlight() {
		return allowFlight;
	}

	public void setAllowFlight(boolean flight) {
		allowFlight = flight;
	}

	public boolean isFlying() {
		return flying;
	}

	public void setFlying(boolean value) {
		flying = value;
	}

	public boolean isSneaking() {
		return sneaking;
	}

	public void setSneaking(boolean sneak) {
		sneaking = sneak;
	}

	public void sendTitle(String title, String subtitle) {
		// Only the title is kept and nothing is shown; the subtitle is dropped, unlike Bukkit,
		// which displays both to the player.
		titles.add(title);
	}

	/**
	 * Does nothing here; Bukkit plays the sound to this player.
	 */
	public void playSound(Location location, Sound sound, float volume, float pitch) {
	}

	public void playEffect(Location location, Effect effect, int data) {
	}
}
