// Stand-in for the Bukkit 1.8 API (stubs/, not in the jar): only what the plug-in calls.
package org.bukkit.event.block;

/**
 * Only RIGHT_CLICK_BLOCK; Bukkit's enum also has the other click and physical actions.
 */
public enum Action {
	RIGHT_CLICK_BLOCK
}
