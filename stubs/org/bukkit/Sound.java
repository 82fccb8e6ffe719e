// Stand-in for the Bukkit 1.8 API (stubs/, not in the jar): only what the plug-in calls.
package org.bukkit;

public enum Sound {
	ENDERMAN_TELEPORT
}
