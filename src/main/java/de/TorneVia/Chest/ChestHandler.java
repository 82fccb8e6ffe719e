/*
 * Builds random loot for a location the first time it is requested and caches it, so later calls
 * for that location return the same LootChest. createChest picks a stack count from min to max. It
 * then draws each stack's item with a chance weighted by its probability and puts a fresh stack
 * into a random empty slot of a 27-slot inventory.
 */
package de.TorneVia.Chest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class ChestHandler {
	private static Random random = new Random();

	// Locations whose chest gives no more loot: opened, broken or placed by a player.
	public ArrayList<Location> fakeChests = new ArrayList<Location>();
	private HashMap<Location, LootChest> chests = new HashMap<Location, LootChest>();
	private int min;
	private int max;
	private ArrayList<ChestItem> items;

	public ChestHandler(int min, int max, ArrayList<ChestItem> items) {
		this.min = min;
		this.max = max;
		this.items = items;
	}

	public LootChest getChest(Location loc) {
		LootChest chest = chests.get(loc);
		if (chest == null) {
			chest = createChest();
			chests.put(loc, chest);
		}
		return chest;
	}

	private LootChest createChest() {
		int total = 0;
		for (ChestItem item : items) {
			total += item.getProbability();
		}
		ArrayList<ChestItem> drawn = new ArrayList<ChestItem>();
		ItemStack[] contents = new ItemStack[27];
		// Inclusive range: min 5 and max 10 give 5 + nextInt(6), so 5 to 10 stacks.
		int stacks = min + random.nextInt(max - min + 1);
		for (int i = 0; i < stacks && total > 0; i++) {
			// An item is drawn with a chance in proportion to its probability.
			int roll = random.nextInt(total);
			int index = 0;
			// Walks the weights in list order: with weights 25 and 10 (total 35), a roll of 30
			// passes the first (30 >= 25, leaving 5) and stops at the second.
			while (roll >= items.get(index).getProbability()) {
				roll -= items.get(index).getProbability();
				index++;
			}
			drawn.add(items.get(index));
			int slot;
			// Redraws until the slot is empty, so no stack overwrites another.
			do {
				slot = random.nextInt(contents.length);
			} while (contents[slot] != null);
			contents[slot] = items.get(index).getItem();
		}
		Inventory inv = Bukkit.createInventory(null, contents.length, "Chest");
		inv.setContents(contents);
		return new LootChest(inv, drawn);
	}
}
