// Stand-in for the Bukkit 1.8 API (stubs/, not in the jar): only what the plug-in calls.
package org.bukkit;

import java.util.ArrayList;
import java.util.Collection;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.ScoreboardManager;

public class Bukkit {
	static Server server;

	public static Server getServer() {
		return server;
	}

	public static PluginManager getPluginManager() {
		return server.pluginManager;
	}

	public static BukkitScheduler getScheduler() {
		return server.scheduler;
	}

	public static World getWorld(String name) {
		return server.worlds.get(name);
	}

	public static Collection<Player> getOnlinePlayers() {
		return new ArrayList<Player>(server.players.values());
	}

	public static void broadcastMessage(String message) {
		server.print("broadcast", message);
	}

	public static ScoreboardManager getScoreboardManager() {
		return new ScoreboardManager();
	}

	public static Inventory createInventory(Object holder, int size, String title) {
		return new Inventory(size, title);
	}

	/**
	 * The save flag is ignored and the world is unloaded even with players in it; Bukkit saves
	 * when save is true and returns false while players remain.
	 */
	public static boolean unloadWorld(World world, boolean save) {
		server.print("server", "unloaded world " + world.getName());
		return server.worlds.remove(world.getName()) != null;
	}

	public static World createWorld(WorldCreator creator) {
		World world = new World(creator.name());
		server.worlds.put(world.getName(), world);
		server.print("server", "loaded world " + world.getName());
		return world;
	}
}
