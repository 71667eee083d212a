// Replaces LibsDisguises' PlayerDisguise: shows an entity as the named player.
package me.libraryaddict.disguise.disguisetypes;

public class PlayerDisguise {
	private final String name;

	public PlayerDisguise(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
