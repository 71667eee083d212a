// Stand-in for the Minecraft 1.8.8 server's World: its blocks (air until set) and the entities spawned in it.
package org.bukkit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Wolf;

public class World {
	private final Map<List<Integer>, Block> blocks = new HashMap<List<Integer>, Block>();
	private final List<Entity> entities = new ArrayList<Entity>();

	public Block getBlockAt(int x, int y, int z) {
		List<Integer> key = Arrays.asList(x, y, z);
		if (!blocks.containsKey(key)) {
			blocks.put(key, new Block(this, x, y, z));
		}
		return blocks.get(key);
	}

	public List<Entity> getEntities() {
		return entities;
	}

	/** Only wolves are spawned by the plug-in. */
	public LivingEntity spawnCreature(Location loc, EntityType type) {
		Wolf wolf = new Wolf(loc);
		entities.add(wolf);
		return wolf;
	}
}
