// Stand-in for the Bukkit 1.8 API (stubs/, not in the jar): only what the plug-in calls.
package org.bukkit.block;

import org.bukkit.inventory.Inventory;

public class Chest {
	private final Inventory inventory = new Inventory(27, "Chest");

	public Inventory getBlockInventory() {
		return inventory;
	}

	public Inventory getInventory() {
		return inventory;
	}
}
