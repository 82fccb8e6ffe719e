// Stand-in for a Minecraft server with the Bukkit 1.8 API (stubs/, not in the jar). It loads the
// plug-in that plugin.yml names, reads players' actions, one a line (see README.md), and prints what
// a server shows its people, one line each.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.server.ServerListPingEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {
	private static final String WORLD = "SkyWars";
	private final PrintStream out;
	private final Map<String, Object> description;
	private final CommandSender console = new CommandSender("console", true);
	final Map<String, World> worlds = new HashMap<String, World>();
	final Map<String, Player> players = new LinkedHashMap<String, Player>();
	final PluginManager pluginManager = new PluginManager();
	final BukkitScheduler scheduler = new BukkitScheduler();
	public JavaPlugin plugin;

	public Server(PrintStream out) throws IOException {
		this.out = out;
		Bukkit.server = this;
		new File(WORLD).mkdirs();
		new File(WORLD, "level.dat").createNewFile();
		Bukkit.createWorld(new WorldCreator(WORLD));
		description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
		enable();
	}

	public static void main(String[] args) throws IOException {
		Server server = new Server(new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		for (String line = in.readLine(); line != null; line = in.readLine()) {
			server.act(line);
		}
		server.plugin.onDisable();
	}

	private void enable() {
		try {
			plugin = (JavaPlugin) Class.forName((String) description.get("main")).newInstance();
			plugin.dataFolder = new File("plugins", (String) description.get("name"));
			// Only onEnable is called here; a Bukkit server calls onLoad on each plugin before
			// enabling it.
			plugin.onEnable();
		} catch (Exception e) {
			print("error", e.toString());
		}
	}

	public void reload() {
		plugin.onDisable();
		pluginManager.listeners.clear();
		scheduler.cancelTasks(plugin);
		enable();
	}

	public CommandSender getConsoleSender() {
		return console;
	}

	public int getMaxPlayers() {
		// Fixed at 12, where a Bukkit server reads the limit from its settings.
		return 12;
	}

	public void print(String who, String text) {
		if (text != null) {
			out.println("[" + who + "] " + text);
		}
	}

	public void quit(Player p) {
		// The player leaves the online list before PlayerQuitEvent fires, so getOnlinePlayers no
		// longer includes them inside the event. On a Bukkit server the quitting player is still
		// online while the event runs.
		players.remove(p.getName());
		PlayerQuitEvent quit = new PlayerQuitEvent(p, p.getName() + " left the game");
		pluginManager.callEvent(quit);
		print("quit", quit.getQuitMessage());
	}

	public void act(String line) {
		String[] a = line.trim().split(" +");
		Player p = players.get(a.length > 1 ? a[1] : null);
		World world = worlds.get(WORLD);
		try {
			switch (a[0]) {
			case "join":
				p = new Player(a[1], a.length > 2 && a[2].equals("op"), new Location(world, 0, 64, 0));
				players.put(a[1], p);
				PlayerJoinEvent join = new PlayerJoinEvent(p, a[1] + " joined the game");
				pluginManager.callEvent(join);
				print("join", join.getJoinMessage());
				break;
			case "quit":
				quit(p);
				break;
			case "move":
				if (call(new PlayerMoveEvent(), line)) {
					p.teleport(at(a, 2));
				}
				break;
			case "cmd":
				if (((Map<?, ?>) description.get("commands")).containsKey(a[2])) {
					plugin.onCommand(p, new Command(a[2]), a[2], Arrays.copyOfRange(a, 3, a.length));
				} else {
					p.sendMessage("Unknown command.");
				}
				break;
			case "block":
				world.blocks.put(at(a, 1), new Block(at(a, 1), Material.valueOf(a[4])));
				break;
			case "place":
				Block placed = new Block(at(a, 2), Material.valueOf(a[5]));
				if (call(new BlockPlaceEvent(placed), line)) {
					world.blocks.put(at(a, 2), placed);
				}
				break;
			case "break":
				if (call(new BlockBreakEvent(block(world, a)), line)) {
					world.blocks.remove(at(a, 2));
				}
				break;
			case "open":
				Block clicked = block(world, a);
				if (call(new PlayerInteractEvent(p, Action.RIGHT_CLICK_BLOCK, clicked), line) && clicked.getState() != null) {
					p.openInventory(clicked.getState().getInventory());
				}
				break;
			case "hit":
				call(new EntityDamageByEntityEvent(DamageCause.ENTITY_ATTACK), line);
				break;
			case "fall":
				call(new EntityDamageEvent(DamageCause.FALL), line);
				break;
			case "hunger":
				call(new FoodLevelChangeEvent(), line);
				break;
			case "die":
				p.killer = a.length > 2 ? players.get(a[2]) : null;
				PlayerDeathEvent death = new PlayerDeathEvent(p, a[1] + " died");
				pluginManager.callEvent(death);
				print("death", death.getDeathMessage());
				break;
			case "wait":
				for (int tick = 0; tick < Integer.parseInt(a[1]) * 20; tick++) {
					scheduler.tick();
				}
				break;
			case "ping":
				ServerListPingEvent ping = new ServerListPingEvent("A Minecraft Server");
				pluginManager.callEvent(ping);
				print("motd", ping.getMotd());
				break;
			case "show":
				p.show();
				break;
			default:
				print("server", "unknown action: " + line);
			}
		} catch (RuntimeException e) {
			print("error", e.toString());
		}
	}

	private boolean call(Event event, String line) {
		pluginManager.callEvent(event);
		if (event.isCancelled()) {
			print("cancelled", line);
		}
		return !event.isCancelled();
	}

	private Location at(String[] a, int i) {
		return new Location(worlds.get(WORLD), Double.parseDouble(a[i]), Double.parseDouble(a[i + 1]),
				Double.parseDouble(a[i + 2]));
	}

	private Block block(World world, String[] a) {
		Block block = world.blocks.get(at(a, 2));
		return block != null ? block : new Block(at(a, 2), Material.AIR);
	}
}
