// Stand-in for the Bukkit 1.8 API (stubs/, not in the jar): only what the plug-in calls.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
	private final int type;
	private final short durability;
	private int amount;
	private ItemMeta meta = new ItemMeta();

	public ItemStack(Material type) {
		this(type, 1, (short) 0);
	}

	public ItemStack(Material type, int amount, short durability) {
		this(type.getId(), amount, durability);
	}

	public ItemStack(int type) {
		this(type, 1, (short) 0);
	}

	public ItemStack(int type, int amount, short durability) {
		this.type = type;
		this.amount = amount;
		this.durability = durability;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public ItemMeta getItemMeta() {
		// Live meta; Bukkit hands out a copy.
		return meta;
	}

	public void setItemMeta(ItemMeta meta) {
		this.meta = meta;
	}

	@Override
	public ItemStack clone() {
		ItemStack copy = new ItemStack(type, amount, durability);
		// Meta is shared; Bukkit clones it.
		copy.meta = meta;
		return copy;
	}

	/** Material (or id):data value x amount, then the display name if there is one. */
	@Override
	public String toString() {
		Material material = Material.getMaterial(type);
		String name = meta.getDisplayName() != null ? " " + meta.getDisplayName() : "";
		return (material != null ? material.name() : String.valueOf(type)) + ":" + durability + " x" + amount + name;
	}
}
