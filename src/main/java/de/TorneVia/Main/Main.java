/*
 * Runs one SkyWars round on a Bukkit server, moving through phases kept in boolean flags: the
 * lobby, a frozen start countdown, the running game, and a win countdown that restarts the server.
 * Lobby joins raise spieleranzahl. Once it reaches minplayer, a repeating task counts down,
 * teleports each entry of playing to a numbered spawn from spawns.yml, and starts a second
 * countdown that unfreezes movement. During play, deaths and survival quits lower the count, and
 * at one or fewer startSiegStartCountdown kicks everyone, resets the world and reloads. Chests are
 * filled on first use from a ChestHandler built from items.yml, and fakeChests marks locations
 * already filled or placed by players.
 */
package de.TorneVia.Main;

import de.TorneVia.Chest.ChestHandler;
import de.TorneVia.Chest.ChestItem;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.block.Chest;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.server.ServerListPingEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.ScoreboardManager;

/**
 * Acts both as the plugin and as its only listener, so every handler reads the same phase flags
 * and counters.
 */
public class Main extends JavaPlugin implements Listener {
	/**
	 * The § colour codes format chat text; every message the plugin sends is built on this prefix.
	 */
	public static String prefix = "§7[§cSkyWars§7] §6";
	public static String noperm = prefix + "Hierfür hast du keine Rechte!";

	/**
	 * lobby stays true until the lobby countdown hits zero, and ingame turns true when the start
	 * countdown hits zero. restart and sieg mark the end of a round. Handlers combine these flags
	 * rather than reading a single state value.
	 */
	public boolean lobby = true;
	public boolean ingame = false;
	public boolean restart = false;
	public boolean sieg = false;
	public boolean geschehen = false;
	public boolean ingamestartsequenz = false;

	/**
	 * Counts players who joined during the lobby and, once play starts, players still alive.
	 * Deaths and survival quits lower it, and the win check compares it with one.
	 */
	public int spieleranzahl = 0;
	/**
	 * lobbycountdown, siegcountdown, IngameCountdown and nichtgenugcountdown hold scheduler task
	 * IDs, so the tasks can be cancelled later.
	 */
	public int lobbycountdown;
	public int minplayer = 2;
	public int siegcountdown;

	/**
	 * The *Sekunden fields are only ever decremented by their tasks, never reset, so a rescheduled
	 * countdown resumes from the current value rather than its start.
	 */
	public int LobbyCountdownSekunden = 60;
	public int IngameCountdown;
	public int siegcountdownsekunden = 10;
	public int IngameCountdownSekunden = 10;

	public int nichtgenugcountdown;
	public boolean lobbygesetzt = false;
	public boolean spectatorgesetzt = false;
	/**
	 * Join order decides which numbered spawn a player gets in setSpawnLocation; entries are added
	 * only while in the lobby.
	 */
	public ArrayList<Player> playing = new ArrayList<Player>();
	private ChestHandler chestHandler;
	public HashMap<Player, String> kills = new HashMap<Player, String>();

	@Override
	public void onEnable() {
		Bukkit.getServer().getConsoleSender().sendMessage(prefix + "Plugin aktiviert!");
		PluginManager pm = Bukkit.getPluginManager();
		pm.registerEvents(this, this);
		// The chest handler is built here, before any chest event can use it, and getMap writes
		// config.yml with its default entry.
		init();
		getMap();
		Reset.saveWorld(Bukkit.getWorld("SkyWars"));
	}

	@Override
	public void onDisable() {
		Bukkit.getServer().getConsoleSender().sendMessage(prefix + "Plugin deaktiviert!");
	}

	/**
	 * Fills a chest on its first right-click during play: the contents the chest handler holds for
	 * that location are copied into the block inventory, shown, and the location is marked.
	 * Cancelling stops the normal open, since the inventory was already opened here. Later clicks
	 * find the location marked, pass through, and open the now-filled block inventory normally.
	 */
	@EventHandler
	public void onInteract(PlayerInteractEvent e) {
		if (e.getAction() == Action.RIGHT_CLICK_BLOCK && ingame == true) {
			if (e.getClickedBlock().getType() == Material.CHEST
					&& !getChestHandler().fakeChests.contains(e.getClickedBlock().getLocation())) {
				Chest chest = (Chest) e.getClickedBlock().getState();
				chest.getBlockInventory().setContents(
						getChestHandler().getChest(e.getClickedBlock().getLocation()).getInv().getContents());
				e.getPlayer().openInventory(chest.getInventory());
				getChestHandler().fakeChests.add(e.getClickedBlock().getLocation());
				e.setCancelled(true);
			}
		}
	}

	/**
	 * Outside the lobby, breaking a chest that was never opened drops the handler's items for that
	 * spot, then marks the location so it cannot yield them again. The break itself is not
	 * cancelled here.
	 */
	@EventHandler
	public void onBreakChest(BlockBreakEvent e) {
		if (lobby) {
			e.setCancelled(true);
		} else {
			if (e.getBlock().getType().equals(Material.CHEST)
					&& !getChestHandler().fakeChests.contains(e.getBlock().getLocation())) {
				for (ChestItem chestItem : getChestHandler().getChest(e.getBlock().getLocation()).getItems()) {
					ItemStack item = chestItem.getItem();
					e.getBlock().getWorld().dropItem(e.getBlock().getLocation(), item);
				}
				getChestHandler().fakeChests.add(e.getBlock().getLocation());
			}
		}
	}

	/**
	 * Chests placed by players are marked at once, so opening or breaking them never pulls handler
	 * items.
	 */
	@EventHandler
	public void onPlaceChest(BlockPlaceEvent e) {
		if (lobby) {
			e.setCancelled(true);
		} else {
			if (e.getBlock().getType().equals(Material.CHEST)) {
				getChestHandler().fakeChests.add(e.getBlock().getLocation());
			}
		}
	}

	/**
	 * In the lobby, a joining player is reset, counted and sent to the Lobby spawn. Later joiners
	 * become spectators and are neither added to playing nor counted.
	 */
	@SuppressWarnings("deprecation")
	@EventHandler
	public void onJoin(final PlayerJoinEvent e) {
		final Player p = e.getPlayer();
		if (lobby) {
			playing.add(p);
			setLobbyScoreboard(p);
			setKitChest(p);
			p.setHealth(20);
			p.setFoodLevel(20);
			p.setGameMode(GameMode.SURVIVAL);
			p.setLevel(0);
			// getLocations overwrites loc in place, so the sound plays at the Lobby spawn if one
			// is stored, otherwise at the join position.
			final Location loc = p.getLocation();
			getLocations(p, loc, "Lobby");
			p.playSound(loc, Sound.ENDERMAN_TELEPORT, 1, 1);
			spieleranzahl++;
			e.setJoinMessage(prefix + "Der Spieler §6" + p.getName() + " §6ist dem Spiel beigetreten! §7[§6"
					+ spieleranzahl + "§7/§6" + Bukkit.getServer().getMaxPlayers() + "§7]");
			// Either branch replaces an older reminder, so at most one runs.
			Bukkit.getScheduler().cancelTask(nichtgenugcountdown);
			// Example with minplayer 2: the first join schedules a reminder every 1200 ticks (one
			// minute at 20 ticks per second). The second join cancels that reminder above and
			// starts the per-second countdown.
			if (spieleranzahl >= minplayer) {
				// The task handle is stored so the tick that reaches zero can cancel it; a new
				// scheduling first cancels the previous countdown.
				Bukkit.getScheduler().cancelTask(lobbycountdown);
				lobbycountdown = Bukkit.getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {

					public void run() {
						// The decrement comes before the switch, so the first tick after the
						// 20-tick delay shows 59. The XP level of every online player serves as
						// the visible timer.
						LobbyCountdownSekunden--;
						for (Player all : Bukkit.getOnlinePlayers()) {
							all.setLevel(LobbyCountdownSekunden);
						}
						switch (LobbyCountdownSekunden) {
						case 60:
							Bukkit.broadcastMessage(
									prefix + "Das Spiel startet in " + "§6" + LobbyCountdownSekunden + "§6 Sekunden");

							break;
						case 30:
							Bukkit.broadcastMessage(
									prefix + "Das Spiel startet in " + "§6" + LobbyCountdownSekunden + "§6 Sekunden");

							break;
						case 15:
							Bukkit.broadcastMessage(
									prefix + "Das Spiel startet in " + "§6" + LobbyCountdownSekunden + "§6 Sekunden");

							break;
						case 10:
							Bukkit.broadcastMessage(
									prefix + "Das Spiel startet in " + "§6" + LobbyCountdownSekunden + "§6 Sekunden");

							break;
						case 5:
							Bukkit.broadcastMessage(
									prefix + "Das Spiel startet in " + "§6" + LobbyCountdownSekunden + "§6 Sekunden");

							break;
						case 4:
							Bukkit.broadcastMessage(
									prefix + "Das Spiel startet in " + "§6" + LobbyCountdownSekunden + "§6 Sekunden");

							break;
						case 3:
							Bukkit.broadcastMessage(
									prefix + "Das Spiel startet in " + "§6" + LobbyCountdownSekunden + "§6 Sekunden");

							break;
						case 2:
							Bukkit.broadcastMessage(
									prefix + "Das Spiel startet in " + "§6" + LobbyCountdownSekunden + "§6 Sekunden");

							break;
						case 1:
							Bukkit.broadcastMessage(
									prefix + "Das Spiel startet in " + "§6" + LobbyCountdownSekunden + "§6 Sekunde");

							break;
						// At zero the lobby ends and this task cancels itself. p is the player
						// whose join scheduled this countdown; it only supplies a Location object
						// that the spawn teleports overwrite.
						case 0:
							Bukkit.broadcastMessage(prefix + "Das Spiel beginnt !");
							lobby = false;
							Bukkit.getScheduler().cancelTask(lobbycountdown);
							startIngameStartCountdown(p);
							for (Player all : playing) {
								setIngameScoreboard(all);
								all.getInventory().clear();
							}
							break;
						default:
							break;
						}

					}
				}, 20, 20);
			} else {
				p.sendMessage(prefix + "Nicht genug Spieler zum Starten da.");
				// Repeats until a later join cancels it. The missing count is recomputed on each
				// run, e.g. minplayer 2 with one player gives 1.
				nichtgenugcountdown = Bukkit.getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {

					public void run() {
						int fehlendespieler = minplayer - spieleranzahl;
						Bukkit.broadcastMessage(prefix + "Es fehlen/fehlt noch §6" + fehlendespieler
								+ " §6 Spieler zum starten!");
					}
				}, 1200, 1200);
			}
		} else {
			e.setJoinMessage(null);
			p.setGameMode(GameMode.SPECTATOR);
			setSpectatorScoreboard(p);

		}
	}

	@EventHandler
	public void onQuit(PlayerQuitEvent e) {
		Player p = e.getPlayer();
		// Lobby quits reverse the count and the list entry that onJoin made.
		if (lobby) {
			spieleranzahl--;
			playing.remove(p);
			e.setQuitMessage(prefix + "Der Spieler §6" + p.getName() + " §6hat das Spiel verlassen! §7[§6"
					+ spieleranzahl + "§7/§6" + Bukkit.getServer().getMaxPlayers() + "§7]");
		} else {
			e.setQuitMessage(null);
			Bukkit.broadcastMessage(prefix + "Der Spieler §6" + p.getName() + "§6 hat das Spiel verlassen!");
			// In a running game only a quit of a player still alive (in SURVIVAL) lowers the count,
			// and may leave the last one standing; the player stays in playing.
			if (p.getGameMode() == GameMode.SURVIVAL) {
				spieleranzahl--;
				startSiegStartCountdown();
			}
			p.getInventory().clear();
		}
	}

	/**
	 * Shares the event with onBreakChest. Outside the locked phases, setting cancelled to false
	 * overrides a cancel from any listener that ran earlier.
	 */
	@EventHandler
	public void onBreak(BlockBreakEvent e) {
		if (lobby || restart || sieg) {
			e.setCancelled(true);
		} else {
			e.setCancelled(false);
		}
	}

	/**
	 * The MOTD follows the phase flags in order. During the frozen start countdown, lobby is false
	 * and ingame is not yet true, so the server list shows OFFLINE.
	 */
	@EventHandler
	public void onPing(ServerListPingEvent e) {
		if (lobby) {
			e.setMotd("§aLobby");
		} else {
			if (restart || sieg) {
				e.setMotd("§6Reloading");
			} else {
				if (ingame) {
					e.setMotd("§cIngame");
				} else {
					e.setMotd("§4OFFLINE");
				}
			}

		}
	}

	@EventHandler
	public void onPlace(BlockPlaceEvent e) {
		if (lobby || restart || sieg) {
			e.setCancelled(true);
		} else {
			e.setCancelled(false);
		}
	}

	/**
	 * Freezes every player from the end of the lobby until the start countdown sets
	 * ingamestartsequenz. That flag is never cleared, so movement stays free through the win
	 * countdown.
	 */
	@EventHandler
	public void onMove(PlayerMoveEvent e) {
		if (!ingamestartsequenz) {
			if (!lobby) {
				e.setCancelled(true);
			}
		}
	}

	/**
	 * Blocks damage dealt by entities, such as player hits, in the lobby and after a win.
	 */
	@EventHandler
	public void onDamage(EntityDamageByEntityEvent e) {
		if (lobby || sieg) {
			e.setCancelled(true);
		}
	}

	/**
	 * Deaths during play turn the player into a spectator at the Spectator spawn and lower the
	 * count; deaths before ingame only lose their death message. Example: with three alive, one
	 * death leaves 2 and startSiegStartCountdown does nothing. The next death leaves 1, which
	 * starts the restart countdown and names every online player still in SURVIVAL as winner.
	 */
	@SuppressWarnings("deprecation")
	@EventHandler
	public void onDeath(PlayerDeathEvent e) {
		Player p = e.getEntity();
		Player k = p.getKiller();
		// Runs for every death, also outside play, so the sidebar shows spieleranzahl as it was
		// before the decrement below.
		setSpectatorScoreboard(p);
		if (ingame) {
			setSpectatorScoreboard(p);
			Location loc = p.getLocation();
			getLocations(p, loc, "Spectator");
			p.playSound(loc, Sound.ENDERMAN_TELEPORT, 1, 1);
			spieleranzahl--;
			startSiegStartCountdown();
			p.setGameMode(GameMode.SPECTATOR);
			e.setDeathMessage(null);
			if (k != null) {
				Bukkit.broadcastMessage(prefix + "Der Spieler §6" + p.getName() + " §6wurde von §6" + k.getName()
						+ " §6 getötet! Es leben noch §6" + spieleranzahl + "§6 Spieler!");
			} else {
				Bukkit.broadcastMessage(
						prefix + "Der Spieler §6" + p.getName() + "§6 ist gestorben! Es leben noch §6" + spieleranzahl
								+ "§6 Spieler!");
			}
			// The same at-most-one condition already started the restart countdown above; this
			// block only announces the result and empties inventories.
			if (spieleranzahl <= 1) {
				Bukkit.broadcastMessage(prefix + "Das Spiel wurde beendet!");
				sieg = true;
				for (Player all : Bukkit.getOnlinePlayers()) {
					all.getInventory().clear();
					if (all.getGameMode() == GameMode.SURVIVAL) {
						Bukkit.broadcastMessage(prefix + "Der Spieler §6" + all.getName() + " §6 hat gewonnen");
					}
				}
			}
		} else {
			e.setDeathMessage(null);
		}
	}

	@EventHandler
	public void onFoodChange(FoodLevelChangeEvent e) {
		if (lobby) {
			e.setCancelled(true);
		}
	}

	/**
	 * Fall damage is cancelled only in the lobby, so a fall during the start countdown or during
	 * play still hurts.
	 */
	@EventHandler
	public void onFallschaden(EntityDamageEvent e) {
		if (lobby) {
			if (e.getCause().equals(EntityDamageEvent.DamageCause.FALL)) {
				e.setCancelled(true);
			}
		}
	}

	/**
	 * Builds a new scoreboard for each player, so sidebars are not shared. Entries are keyed by
	 * their text, so each blank row uses a different colour code to stay a separate line; higher
	 * scores sit higher. The map and player rows here are fixed text.
	 */
	public void setLobbyScoreboard(Player p) {
		ScoreboardManager sm = Bukkit.getScoreboardManager();
		Scoreboard board = sm.getNewScoreboard();
		Objective o = board.registerNewObjective("dummy", "test");

		o.setDisplaySlot(DisplaySlot.SIDEBAR);
		o.setDisplayName("§6SkyWars");

		o.getScore(" ").setScore(6);
		o.getScore("§fMap:").setScore(5);
		o.getScore("§bSkyWars").setScore(4);

		o.getScore("§b ").setScore(3);
		o.getScore("§fSpieler:").setScore(2);
		o.getScore("§a12§fx§a1").setScore(1);

		o.getScore("§a ").setScore(0);

		p.setScoreboard(board);
	}

	/**
	 * Reads a location stored by setLocations under path and teleports the player there by
	 * overwriting loc. Keys must match setLocations exactly, including the lowercase z and pitch;
	 * missing numbers read as 0.
	 */
	public void getLocations(Player p, Location loc, String path) {
		File file = new File("plugins//SkyWars//spawns.yml");
		File ordner = new File("plugins//SkyWars");
		if (!ordner.exists()) {
			ordner.mkdirs();
		}
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		YamlConfiguration cfg = YamlConfiguration.loadConfiguration(file);
		double x = cfg.getDouble(path + ".X");
		double z = cfg.getDouble(path + ".z");
		double y = cfg.getDouble(path + ".Y");
		double yaw = cfg.getDouble(path + ".Yaw");
		double pitch = cfg.getDouble(path + ".pitch");
		String world = cfg.getString(path + ".welt");
		// A spawn that was never set has no world, so the player stays where he is.
		if (world == null) {
			return;
		}
		World welt = Bukkit.getWorld(world);
		loc.setX(x);
		loc.setY(y);
		loc.setZ(z);
		loc.setYaw((float) yaw);
		loc.setPitch((float) pitch);
		loc.setWorld(welt);
		p.teleport(loc);
	}

	/**
	 * Same layout as the lobby sidebar, but the map name comes from getMap, which rewrites
	 * config.yml on each call. The player count is a snapshot taken now and is not refreshed.
	 */
	public void setSpectatorScoreboard(Player p) {
		ScoreboardManager sm = Bukkit.getScoreboardManager();
		Scoreboard board = sm.getNewScoreboard();
		Objective o = board.registerNewObjective("dummy", "test");

		o.setDisplaySlot(DisplaySlot.SIDEBAR);
		o.setDisplayName("§6SkyWars");

		o.getScore("§d ").setScore(9);
		o.getScore("§fMap:").setScore(8);
		o.getScore("§b" + getMap()).setScore(7);

		o.getScore("§e ").setScore(6);
		o.getScore("§fSpieler:").setScore(5);
		o.getScore("§a" + spieleranzahl).setScore(4);

		o.getScore("§f ").setScore(3);
		o.getScore("§cDu bist").setScore(2);
		o.getScore("§cSpectator").setScore(1);

		o.getScore("§0 ").setScore(0);

		p.setScoreboard(board);

	}

	/**
	 * Slot 4 is the middle of the nine hotbar slots; the chest only carries the display name Kits.
	 */
	public void setKitChest(Player p) {
		Inventory inv = p.getInventory();
		ItemStack chest = new ItemStack(Material.CHEST);
		ItemMeta chestmeta = chest.getItemMeta();
		chestmeta.setDisplayName("§6Kits");
		chest.setItemMeta(chestmeta);
		inv.setItem(4, chest);
	}

	/**
	 * Saves the player's position, facing and world name under path in spawns.yml, creating the
	 * folder and file first. getLocations and setSpawnLocation read back these same keys.
	 */
	public void setLocations(Player p, String path) {
		File file = new File("plugins//SkyWars//spawns.yml");
		File ordner = new File("plugins//SkyWars");
		if (!ordner.exists()) {
			ordner.mkdirs();
		}
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		YamlConfiguration cfg = YamlConfiguration.loadConfiguration(file);
		Location loc = p.getLocation();
		double x = loc.getX();
		double y = loc.getY();
		double z = loc.getZ();
		double pitch = loc.getPitch();
		double yaw = loc.getYaw();
		String welt = loc.getWorld().getName();
		cfg.set(path + ".X", x);
		cfg.set(path + ".Y", y);
		cfg.set(path + ".z", z);
		cfg.set(path + ".Yaw", yaw);
		cfg.set(path + ".pitch", pitch);
		cfg.set(path + ".welt", welt);
		try {
			cfg.save(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
		p.sendMessage(prefix + "Spawn §6" + path + "§6 gesetzt!");

	}

	/**
	 * Set once per player when the lobby ends, so the count row holds the value at that moment.
	 */
	public void setIngameScoreboard(Player p) {
		ScoreboardManager sm = Bukkit.getScoreboardManager();
		Scoreboard board = sm.getNewScoreboard();
		Objective o = board.registerNewObjective("dummy", "test");

		o.setDisplaySlot(DisplaySlot.SIDEBAR);
		o.setDisplayName("§6SkyWars");

		o.getScore("§c ").setScore(9);
		o.getScore("§fMap:").setScore(8);
		o.getScore("§bSkyWars").setScore(7);

		o.getScore("§e ").setScore(6);
		o.getScore("§fSpieler:").setScore(5);
		o.getScore("§a" + spieleranzahl).setScore(4);

		o.getScore("§f ").setScore(3);
		o.getScore("§fKit:").setScore(2);
		o.getScore("§aKit").setScore(1);

		o.getScore("§0 ").setScore(0);

		p.setScoreboard(board);
	}

	/**
	 * Acts only when at most one player is left, so callers can invoke it after every loss.
	 * Setting restart locks block changes and switches the MOTD.
	 */
	public void startSiegStartCountdown() {
		if (spieleranzahl <= 1) {
			restart = true;
			// A countdown already running is replaced, so a later quit does not speed it up.
			Bukkit.getScheduler().cancelTask(siegcountdown);
			siegcountdown = Bukkit.getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {
				public void run() {
					// Starting from 10, the first tick after one second announces 9. At 0 all
					// players are kicked, playing is emptied, and the SkyWars world is passed to
					// Reset.resetWorld before the reload.
					siegcountdownsekunden--;
					switch (siegcountdownsekunden) {
					case 9:
						Bukkit.broadcastMessage(prefix + "Der Server startet in §6" + siegcountdownsekunden
								+ "§6 Sekunden neu!");

						break;
					case 5:
						Bukkit.broadcastMessage(prefix + "Der Server startet in §6" + siegcountdownsekunden
								+ "§6 Sekunden neu!");

						break;
					case 4:
						Bukkit.broadcastMessage(prefix + "Der Server startet in §6" + siegcountdownsekunden
								+ "§6 Sekunden neu!");

						break;
					case 3:
						Bukkit.broadcastMessage(prefix + "Der Server startet in §6" + siegcountdownsekunden
								+ "§6 Sekunden neu!");

						break;
					case 2:
						Bukkit.broadcastMessage(prefix + "Der Server startet in §6" + siegcountdownsekunden
								+ "§6 Sekunden neu!");

						break;
					case 1:
						Bukkit.broadcastMessage(prefix + "Der Server startet in §6" + siegcountdownsekunden
								+ "§6 Sekunden neu!");

						break;
					case 0:
						Bukkit.broadcastMessage(prefix + "Der Server startet nun neu!");
						for (Player all : Bukkit.getOnlinePlayers()) {
							all.kickPlayer(prefix + "Der Server startet neu!");
						}
						playing.clear();
						Reset.resetWorld(Bukkit.getWorld("SkyWars"));
						// A reload disables and reloads plugins, so a new instance starts again
						// from the field initialisers and onEnable.
						Bukkit.getServer().reload();
						break;

					default:
						break;
					}
				}
			}, 20, 20);
		}
	}

	public void init() {
		loadChestHandler();
	}

	public ChestHandler getChestHandler() {
		return chestHandler;
	}

	/**
	 * Creates config.yml if absent, adds MapName SkyWars when the key is missing, saves, and
	 * returns the configured name. Every call touches the file.
	 */
	public String getMap() {
		File file = new File(getDataFolder(), "config.yml");
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		YamlConfiguration cfg = YamlConfiguration.loadConfiguration(file);

		cfg.addDefault("MapName", "SkyWars");

		cfg.options().copyDefaults(true);

		try {
			cfg.save(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return cfg.getString("MapName");
	}

	private void loadChestHandler() {
		File file = new File(getDataFolder(), "items.yml");
		// Loading before the file exists yields an empty configuration, so the defaults below
		// become the whole Items list and are written out.
		YamlConfiguration cfg = YamlConfiguration.loadConfiguration(file);
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		ArrayList<String> defaults = new ArrayList<String>();
		// Format: ItemID-min amount-max amount-probability
		defaults.add("1-10-25-5");
		defaults.add("18:3-5-10-10");

		cfg.addDefault("Items", defaults);

		cfg.options().copyDefaults(true);

		try {
			cfg.save(file);
		} catch (IOException e) {
			e.printStackTrace();
		}

		ArrayList<ChestItem> chestItems = new ArrayList<ChestItem>();

		List<String> items = cfg.getStringList("Items");
		for (String item : items) {
			// Example "18:3-5-10-10": splitting on "-" gives 18:3, 5, 10 and 10. The first part
			// splits on ":" into id 18 and sub-ID 3, then min 5, max 10, probability 10. A
			// non-numeric part makes Integer.parseInt throw and fewer than four parts throws an
			// index exception; either way the handler is not built.
			String[] split = item.split("-");
			String[] ids = split[0].split(":");
			ItemStack itemStack = null;
			int id = Integer.parseInt(ids[0]);
			if (ids.length > 1) {
				short subID = (short) Integer.parseInt(ids[1]);
				// Numeric IDs and data values go through the deprecated ItemStack constructors.
				// The stack amount here is 0, and min and max go to ChestItem separately.
				itemStack = new ItemStack(id, 0, subID);
			} else {
				itemStack = new ItemStack(id);
			}
			int min = Integer.parseInt(split[1]);
			int max = Integer.parseInt(split[2]);
			int probability = Integer.parseInt(split[3]);

			chestItems.add(new ChestItem(itemStack, min, max, probability));
		}

		chestHandler = new ChestHandler(5, 10, chestItems);
	}

	/**
	 * Teleports every queued player to a numbered spawn first, then runs a once-per-second task
	 * while onMove keeps everyone frozen.
	 */
	public void startIngameStartCountdown(final Player p) {
		Location loc = p.getLocation();
		File file = new File("plugins//SkyWars//spawns.yml");
		setSpawnLocation(loc, file);
		IngameCountdown = Bukkit.getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {
			public void run() {
				IngameCountdownSekunden--;
				geschehen = true;
				switch (IngameCountdownSekunden) {

				case 10:
					Bukkit.broadcastMessage(
							prefix + "Du kannst dich in §6" + IngameCountdownSekunden + "§6 Sekunden bewegen!");
					break;
				case 3:
					Bukkit.broadcastMessage(
							prefix + "Du kannst dich in §6" + IngameCountdownSekunden + "§6 Sekunden bewegen!");
					break;
				case 2:
					Bukkit.broadcastMessage(
							prefix + "Du kannst dich in §6" + IngameCountdownSekunden + "§6 Sekunden bewegen!");
					break;
				case 1:
					Bukkit.broadcastMessage(
							prefix + "Du kannst dich in §6" + IngameCountdownSekunden + "§6 Sekunde bewegen!");
					break;
				case 0:
					Bukkit.broadcastMessage(prefix + "Viel Glück!");
					// At zero, ingame enables chest filling and the Ingame MOTD, and
					// ingamestartsequenz lifts the movement freeze in onMove.
					Bukkit.getScheduler().cancelTask(IngameCountdown);
					ingamestartsequenz = true;
					ingame = true;
					break;
				default:
					break;
				}
			}
		}, 20, 20);
	}

	/**
	 * Sends the i-th entry of playing to Spawn.(i+1), so the first joiner gets Spawn.1. One
	 * Location object is rewritten and teleported on each pass, and the last one assigned is
	 * returned. An IllegalArgumentException from the world lookup or teleport is printed, and the
	 * loop moves on to the next player.
	 */
	public Location setSpawnLocation(Location loc, File file) {
		for (int i = 0; i < playing.size(); i++) {
			YamlConfiguration cfg = YamlConfiguration.loadConfiguration(file);
			Player p = playing.get(i);
			try {
				int spawnNumber = i + 1;
				double x = cfg.getDouble("Spawn." + spawnNumber + ".X");
				double y = cfg.getDouble("Spawn." + spawnNumber + ".Y");
				double z = cfg.getDouble("Spawn." + spawnNumber + ".z");
				double yaw = cfg.getDouble("Spawn." + spawnNumber + ".Yaw");
				double pitch = cfg.getDouble("Spawn." + spawnNumber + ".pitch");
				String world = cfg.getString("Spawn." + spawnNumber + ".welt");
				World welt = Bukkit.getWorld(world);
				loc.setX(x);
				loc.setY(y);
				loc.setZ(z);
				loc.setYaw((float) yaw);
				loc.setPitch((float) pitch);
				loc.setWorld(welt);
				p.teleport(loc);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
		}
		return loc;
	}

	/**
	 * Returns true on every path, so Bukkit never prints the command's usage text.
	 */
	public boolean onCommand(CommandSender sender, Command command, String cmdlabel, String[] args) {
		// The commands act on the sender's position and inventory, so only a player can run them.
		if (!(sender instanceof Player)) {
			return true;
		}
		Player p = (Player) sender;
		if (command.getName().equalsIgnoreCase("setspawn")) {
			if (p.hasPermission("SkyWars.admin")) {
				// One argument picks the Lobby or Spectator spawn. Two arguments pick Spawn.1 to
				// Spawn.12 from the second argument and ignore the first, e.g. /setspawn spawn 3
				// saves Spawn.3. Other forms, and senders without SkyWars.admin, get no reply.
				if (args.length == 1) {
					if (args[0].equalsIgnoreCase("lobby")) {
						setLocations(p, "Lobby");
					} else {
						if (args[0].equalsIgnoreCase("spectator")) {
							setLocations(p, "Spectator");
						}
					}
				} else {
					if (args.length == 2) {
						if (args[1].equalsIgnoreCase("1")) {
							setLocations(p, "Spawn.1");
						} else {
							if (args[1].equalsIgnoreCase("2")) {
								setLocations(p, "Spawn.2");
							} else {
								if (args[1].equalsIgnoreCase("3")) {
									setLocations(p, "Spawn.3");
								} else {
									if (args[1].equalsIgnoreCase("4")) {
										setLocations(p, "Spawn.4");
									} else {
										if (args[1].equalsIgnoreCase("5")) {
											setLocations(p, "Spawn.5");
										} else {
											if (args[1].equalsIgnoreCase("6")) {
												setLocations(p, "Spawn.6");
											} else {
												if (args[1].equalsIgnoreCase("7")) {
													setLocations(p, "Spawn.7");
												} else {
													if (args[1].equalsIgnoreCase("8")) {
														setLocations(p, "Spawn.8");
													} else {
														if (args[1].equalsIgnoreCase("9")) {
															setLocations(p, "Spawn.9");
														} else {
															if (args[1].equalsIgnoreCase("10")) {
																setLocations(p, "Spawn.10");
															} else {
																if (args[1].equalsIgnoreCase("11")) {
																	setLocations(p, "Spawn.11");
																} else {
																	if (args[1].equalsIgnoreCase("12")) {
																		setLocations(p, "Spawn.12");
																	}
																}
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}

					}

				}
			}
		} else {
			if (command.getName().equalsIgnoreCase("kitmenu")) {
				// 45 slots are five rows of nine. Every slot gets a stained glass pane with data
				// value 1, and this menu has no permission check.
				Inventory inv = Bukkit.createInventory(null, 45, "§6Kits");
				ItemStack glass = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 1);
				for (int i = 0; i < 45; i++) {
					inv.setItem(i, glass);
				}
				p.openInventory(inv);
				return true;
			}
		}
		return true;
	}
}
