// Stand-in for the Minecraft 1.8.8 server's Event.
package org.bukkit.event;

public abstract class Event {
}
