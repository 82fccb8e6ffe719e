// Stand-in for the Bukkit 1.8 API (stubs/, not in the jar): only what the plug-in calls.
package org.bukkit.inventory;

import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;

public class Inventory {
	private final String title;
	private final ItemStack[] contents;

	public Inventory(int size, String title) {
		this.title = title;
		contents = new ItemStack[size];
	}

	public ItemStack[] getContents() {
		return contents.clone();
	}

	public void setContents(ItemStack[] items) {
		clear();
		// Longer arrays are cut off here; the server throws IllegalArgumentException instead.
		System.arraycopy(items, 0, contents, 0, Math.min(items.length, contents.length));
	}

	public void setItem(int slot, ItemStack item) {
		contents[slot] = item;
	}

	public void clear() {
		Arrays.fill(contents, null);
	}

	/** The title, then the filled slots. */
	@Override
	public String toString() {
		Map<Integer, ItemStack> filled = new TreeMap<Integer, ItemStack>();
		for (int i = 0; i < contents.length; i++) {
			if (contents[i] != null) {
				filled.put(i, contents[i]);
			}
		}
		return title + " " + filled;
	}
}
