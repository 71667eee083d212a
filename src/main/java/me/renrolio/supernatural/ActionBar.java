/*
 * Wraps one line of text and sends it to a player's action bar as a raw server packet.
 */
package me.renrolio.supernatural;

import net.minecraft.server.v1_8_R3.ChatComponentText;
import net.minecraft.server.v1_8_R3.PacketPlayOutChat;

import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;

public class ActionBar {
	String text;

	public ActionBar(String text) {
		this.text = text;
	}

	/**
	 * Any Player that is not a CraftPlayer fails the cast with a ClassCastException.
	 */
	public void sendToPlayer(Player p) {
		// a chat packet at position 2 shows above the hotbar
		((CraftPlayer) p).getHandle().playerConnection.sendPacket(new PacketPlayOutChat(new ChatComponentText(text), (byte) 2));
	}
}
