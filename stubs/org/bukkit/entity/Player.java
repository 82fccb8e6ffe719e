// Stand-in for the Bukkit 1.8 API (stubs/, not in the jar): only what the plug-in calls.
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.scoreboard.Scoreboard;

public class Player extends CommandSender {
	private Location location;
	private GameMode gameMode = GameMode.SURVIVAL;
	private double health = 20;
	private int food = 20;
	private int level;
	private Scoreboard scoreboard;
	private final Inventory inventory = new Inventory(36, "Player");
	private Inventory open;
	public Player killer;

	public Player(String name, boolean op, Location location) {
		super(name, op);
		this.location = location;
	}

	public Location getLocation() {
		return location.clone();
	}

	public void teleport(Location location) {
		if (location.getWorld() == null) {
			throw new IllegalArgumentException("location has no world");
		}
		this.location = location.clone();
	}

	public GameMode getGameMode() {
		return gameMode;
	}

	public void setGameMode(GameMode gameMode) {
		this.gameMode = gameMode;
	}

	/**
	 * Any value is accepted; Bukkit throws IllegalArgumentException for health below zero or above
	 * the maximum.
	 */
	public void setHealth(double health) {
		this.health = health;
	}

	public void setFoodLevel(int food) {
		this.food = food;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setScoreboard(Scoreboard scoreboard) {
		this.scoreboard = scoreboard;
	}

	public Inventory getInventory() {
		return inventory;
	}

	public void openInventory(Inventory inventory) {
		open = inventory;
	}

	public Player getKiller() {
		return killer;
	}

	public void playSound(Location location, Sound sound, float volume, float pitch) {
		Bukkit.getServer().print("sound " + getName(), sound.name());
	}

	public void kickPlayer(String reason) {
		// No PlayerKickEvent fires here, only the quit event of Server.quit; Bukkit fires a kick
		// event before the quit.
		Bukkit.getServer().print("kick " + getName(), reason);
		Bukkit.getServer().quit(this);
	}

	/** Prints what the player sees: position, state, sidebar, inventory and open inventory. */
	public void show() {
		String who = "show " + getName();
		Bukkit.getServer().print(who, location + " " + gameMode + " level " + level + " health " + health + " food " + food);
		Bukkit.getServer().print(who, "sidebar " + scoreboard);
		Bukkit.getServer().print(who, "inventory " + inventory);
		Bukkit.getServer().print(who, "open " + open);
	}
}
