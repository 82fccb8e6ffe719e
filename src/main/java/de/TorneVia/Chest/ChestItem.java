package de.TorneVia.Chest;

import java.util.Random;

import org.bukkit.inventory.ItemStack;

/**
 * One loot entry and its draw weight.
 */
public class ChestItem {
	private static Random random = new Random();

	private ItemStack item;
	private int min;
	private int max;
	private int probability;

	public ChestItem(ItemStack item, int min, int max, int probability) {
		this.item = item;
		this.min = min;
		this.max = max;
		this.probability = probability;
	}

	public ItemStack getItem() {
		// Each call gives a new stack with an amount from min to max.
		ItemStack stack = item.clone();
		// Example: min 2, max 4 gives nextInt(3), so 2, 3 or 4.
		stack.setAmount(min + random.nextInt(max - min + 1));
		return stack;
	}

	public int getProbability() {
		return probability;
	}
}
