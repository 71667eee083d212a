// Stand-in for the Minecraft 1.8.8 server's SkullMeta: a head's owner.
package org.bukkit.inventory.meta;

import java.util.Objects;

public class SkullMeta extends ItemMeta {
	private String owner;

	public String getOwner() {
		return owner;
	}

	public boolean setOwner(String owner) {
		this.owner = owner;
		// Always true; Bukkit refuses overlong names with false.
		return true;
	}

	public boolean equals(Object o) {
		return super.equals(o) && Objects.equals(owner, ((SkullMeta) o).owner);
	}

	public int hashCode() {
		return Objects.hash(super.hashCode(), owner);
	}
}
