// Stand-in for the Bukkit 1.8 API (stubs/, not in the jar): only what the plug-in calls.
package org.bukkit;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.inventory.ItemStack;

public class World {
	private final String name;
	final Map<Location, Block> blocks = new HashMap<Location, Block>();

	World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public File getWorldFolder() {
		return new File(name);
	}

	/**
	 * Prints only; Bukkit spawns the item.
	 */
	public void dropItem(Location location, ItemStack item) {
		Bukkit.getServer().print("drop", item + " at " + location);
	}
}
