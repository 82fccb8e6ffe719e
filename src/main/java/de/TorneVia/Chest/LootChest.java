/*
 * Pairs a chest's generated inventory with the items drawn for it, one list entry per stack,
 * repeats kept.
 */
package de.TorneVia.Chest;

import java.util.ArrayList;

import org.bukkit.inventory.Inventory;

public class LootChest {
	private Inventory inv;
	private ArrayList<ChestItem> items;

	public LootChest(Inventory inv, ArrayList<ChestItem> items) {
		this.inv = inv;
		this.items = items;
	}

	public Inventory getInv() {
		return inv;
	}

	public ArrayList<ChestItem> getItems() {
		return items;
	}
}
