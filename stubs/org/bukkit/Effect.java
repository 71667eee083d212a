// Stand-in for the Minecraft 1.8.8 server's Effect.
package org.bukkit;

public enum Effect {
	SMOKE
}
