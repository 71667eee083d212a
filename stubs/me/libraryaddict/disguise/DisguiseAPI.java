// Replaces LibsDisguises' DisguiseAPI: keeps which entity wears which disguise.
package me.libraryaddict.disguise;

import java.util.HashMap;
import java.util.Map;

import me.libraryaddict.disguise.disguisetypes.PlayerDisguise;

import org.bukkit.entity.Entity;

public class DisguiseAPI {
	private static final Map<Entity, PlayerDisguise> disguises = new HashMap<Entity, PlayerDisguise>();

	/**
	 * Only records the pair, while LibsDisguises also shows the disguise to players.
	 */
	public static void disguiseEntity(Entity entity, PlayerDisguise disguise) {
		disguises.put(entity, disguise);
	}

	public static void undisguiseToAll(Entity entity) {
		disguises.remove(entity);
	}

	public static PlayerDisguise getDisguise(Entity entity) {
		return disguises.get(entity);
	}
}
