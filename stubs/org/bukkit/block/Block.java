// Stand-in for the Bukkit 1.8 API (stubs/, not in the jar): only what the plug-in calls.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

public class Block {
	private final Location location;
	private final Material type;
	private final Chest chest;

	public Block(Location location, Material type) {
		this.location = location;
		this.type = type;
		chest = type == Material.CHEST ? new Chest() : null;
	}

	public Material getType() {
		return type;
	}

	public Location getLocation() {
		return location.clone();
	}

	public World getWorld() {
		return location.getWorld();
	}

	/**
	 * Null for non-chests; Bukkit always returns a state.
	 */
	public Chest getState() {
		return chest;
	}
}
