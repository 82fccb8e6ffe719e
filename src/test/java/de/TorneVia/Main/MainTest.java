/*
 * Runs the SkyWars plug-in end to end through the server's text actions and checks the printed
 * lines and the files it writes. act clears the captured output, feeds actions in order and
 * returns only what they printed, so each assertion sees just its own step. game() takes two
 * players through the 60-second lobby countdown and the 10-second frozen start into a running
 * match. Later steps in a test build on the state the earlier ones left.
 */
package de.TorneVia.Main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;

import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

// Each test starts the stand-in server of stubs/ in the test's working folder, as the start command
// does, with the spawns already set, and feeds it players' actions.
class MainTest {
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private Server server;

	@BeforeEach
	void start() throws IOException {
		// Clears both the plug-in's data folder and the world folder, so items.yml, config.yml,
		// the world backup and old region files from earlier tests cannot leak in.
		Reset.delete(new File("plugins"));
		Reset.delete(new File("SkyWars"));
		// Spawn points use the keys X, Y, z and welt; the first two players in a match land on
		// spawns 1 and 2 (50,65,0 and -50,65,0).
		write("plugins/SkyWars/spawns.yml", "Lobby: {X: 0, Y: 70, z: 0, welt: SkyWars}\n"
				+ "Spectator: {X: 5, Y: 70, z: 5, welt: SkyWars}\n"
				+ "Spawn: {'1': {X: 50, Y: 65, z: 0, welt: SkyWars}, '2': {X: -50, Y: 65, z: 0, welt: SkyWars},"
				+ " '3': {X: 0, Y: 65, z: 50, welt: SkyWars}}\n");
		// Creating the Server enables the plug-in at once, so its startup lines are already in out
		// before the first act.
		server = new Server(new PrintStream(out, true, "UTF-8"));
	}

	private static void write(String path, String text) throws IOException {
		new File(path).getParentFile().mkdirs();
		Files.write(new File(path).toPath(), text.getBytes("UTF-8"));
	}

	private String act(String... actions) throws IOException {
		// Resetting first makes the result hold only these actions' output.
		out.reset();
		for (String action : actions) {
			server.act(action);
		}
		return out.toString("UTF-8");
	}

	private String game() throws IOException {
		// Seventy seconds covers the 60-second countdown and the 10 seconds in which players stay
		// frozen on their spawns.
		return act("join Alice", "join Bob", "wait 70");
	}

	private static void assertHas(String text, String... parts) {
		for (String part : parts) {
			assertTrue(text.contains(part), part + " missing in:\n" + text);
		}
	}

	/**
	 * Reads a stored spawn back as "x y z world" with doubles, so 7 prints as 7.0.
	 */
	private static String spawn(YamlConfiguration cfg, String path) {
		return cfg.getDouble(path + ".X") + " " + cfg.getDouble(path + ".Y") + " " + cfg.getDouble(path + ".z") + " "
				+ cfg.getString(path + ".welt");
	}

	@Test
	void enableWritesDefaultsSavesWorldAndReadsItems() throws IOException {
		assertHas(out.toString("UTF-8"), "[console] §7[§cSkyWars§7] §6Plugin aktiviert!");
		// The loot test's patterns show the default entries' meaning: 1-10-25-5 yields STONE:0
		// stacks of 10 to 25 and 18:3-5-10-10 yields LEAVES:3 stacks of 5 to 10.
		assertEquals("Items:\n- 1-10-25-5\n- 18:3-5-10-10\n", new String(Files.readAllBytes(new File("plugins/SkyWars/items.yml").toPath()), "UTF-8"));
		assertEquals("MapName: SkyWars\n", new String(Files.readAllBytes(new File("plugins/SkyWars/config.yml").toPath()), "UTF-8"));
		// The backup holds the level.dat the Server made in the world folder, copied when the
		// plug-in enabled.
		assertTrue(new File("plugins/SkyWars/world/level.dat").exists());

		write("plugins/SkyWars/items.yml", "Items: ['1:3-2-4-1']\n");
		// After reload the only loot item is STONE:3 with 2 to 4 per stack, so every slot of the
		// chest must match that.
		server.reload();
		game();
		String chest = act("block 3 65 0 CHEST", "open Alice 3 65 0", "show Alice");
		assertTrue(chest.matches("(?s).*\\[show Alice\\] open Chest \\{(\\d+=STONE:3 x[2-4](, |\\})){5,10}\n"), chest);

		// An entry with one field too few leaves the plug-in without a chest handler.
		write("plugins/SkyWars/items.yml", "Items: ['1:3-2-4']\n");
		server.reload();
		assertNull(((Main) server.plugin).getChestHandler());
	}

	@Test
	void setSpawnStoresTheOpsPosition() throws IOException {
		// Admin joins as op, and each setspawn stores the position of the move just before it. Eve
		// is not an op, so her setspawn lobby must leave Lobby at 7 80 9.
		act("join Admin op", "move Admin 7 80 9", "cmd Admin setspawn lobby", "move Admin 7 81 9",
				"cmd Admin setspawn spectator", "move Admin 7 82 9", "cmd Admin setspawn spawn 3", "join Eve",
				"move Eve 1 2 3", "cmd Eve setspawn lobby");
		YamlConfiguration cfg = YamlConfiguration.loadConfiguration(new File("plugins/SkyWars/spawns.yml"));
		assertEquals("7.0 80.0 9.0 SkyWars", spawn(cfg, "Lobby"));
		assertEquals("7.0 81.0 9.0 SkyWars", spawn(cfg, "Spectator"));
		assertEquals("7.0 82.0 9.0 SkyWars", spawn(cfg, "Spawn.3"));
	}

	@Test
	void lobbyJoinAndReminder() throws IOException {
		// The count 1/12 uses the server's player limit of 12, and the lobby position 0,70,0 comes
		// from spawns.yml.
		assertHas(act("join Alice", "show Alice"),
				"[join] §7[§cSkyWars§7] §6Der Spieler §6Alice §6ist dem Spiel beigetreten! §7[§61§7/§612§7]",
				"[Alice] §7[§cSkyWars§7] §6Nicht genug Spieler zum Starten da.",
				"[show Alice] SkyWars 0.0,70.0,0.0 SURVIVAL level 0 health 20.0 food 20",
				"[show Alice] sidebar §6SkyWars [ , §fMap:, §bSkyWars, §b , §fSpieler:, §a12§fx§a1, §a ]",
				"[show Alice] inventory Player {4=CHEST:0 x1 §6Kits}");
		// After 60 lobby seconds with one of two needed players, the reminder reports one missing.
		assertHas(act("wait 60"), "[broadcast] §7[§cSkyWars§7] §6Es fehlen/fehlt noch §61 §6 Spieler zum starten!");
		// With spawns.yml gone, a second join must still be announced as 2/12.
		Reset.delete(new File("plugins/SkyWars/spawns.yml"));
		assertHas(act("join Bob"), "§6Bob §6ist dem Spiel beigetreten! §7[§62§7/§612§7]");
	}

	@Test
	void countdownStartsEveryPlayerFrozen() throws IOException {
		act("join Alice", "join Bob");
		// When the countdown ends, each player is on their own spawn with an empty inventory and
		// Bob's move is cancelled.
		assertHas(act("wait 60", "show Alice", "show Bob", "move Bob 1 65 1"),
				"Das Spiel startet in §630§6 Sekunden", "Das Spiel beginnt !", "[show Alice] SkyWars 50.0,65.0,0.0",
				"[show Alice] sidebar §6SkyWars [§c , §fMap:, §bSkyWars, §e , §fSpieler:, §a2, §f , §fKit:, §aKit, §0 ]",
				"[show Alice] inventory Player {}", "[show Bob] SkyWars -50.0,65.0,0.0",
				"[show Bob] sidebar §6SkyWars [§c ", "[show Bob] inventory Player {}", "[cancelled] move Bob 1 65 1");
		// Ten seconds later the freeze ends and the same move goes through.
		String free = act("wait 10", "move Bob 1 65 1", "show Bob");
		assertHas(free, "Viel Glück!", "[show Bob] SkyWars 1.0,65.0,1.0");
		assertFalse(free.contains("[cancelled]"));
	}

	@Test
	void thirdJoinerKeepsThePaceAndStopsTheReminder() throws IOException {
		// Carol's join 30 seconds into the countdown must not restart it: nothing begins by second
		// 59, and the match begins in the 60th.
		String before = act("join Alice", "quit Alice", "join Alice", "join Bob", "wait 30", "join Carol", "wait 29");
		String after = act("wait 1", "wait 70", "show Alice");
		assertFalse(before.contains("beginnt"), before);
		assertFalse((before + after).contains("Es fehlen"));
		assertHas(after, "Das Spiel beginnt !", "[show Alice] SkyWars 50.0,65.0,0.0 SURVIVAL level 0 ");
	}

	@Test
	void quitInLobbyAndInGame() throws IOException {
		assertHas(act("join Alice", "join Carol", "quit Carol"),
				"[quit] §7[§cSkyWars§7] §6Der Spieler §6Carol §6hat das Spiel verlassen! §7[§61§7/§612§7]");
		act("join Bob", "join Dave", "wait 70");
		// Carol joins the running match and quits, and Dave's death leaves two alive. When Bob
		// quits, Alice is left alone, and the restart that follows kicks her.
		assertHas(act("join Carol", "quit Carol", "die Dave", "quit Bob", "wait 10"), "Es leben noch §62§6 Spieler!",
				"[broadcast] §7[§cSkyWars§7] §6Der Spieler §6Bob§6 hat das Spiel verlassen!", "[kick Alice]");
	}

	@Test
	void lateJoinerWatchesAsSpectator() throws IOException {
		game();
		String late = act("join Carol", "show Carol");
		// A player joining a running match stays where the server placed them (0,64,0) as a
		// spectator, and no join line is printed.
		assertHas(late, "[show Carol] SkyWars 0.0,64.0,0.0 SPECTATOR",
				"[show Carol] sidebar §6SkyWars [§d , §fMap:, §bSkyWars, §e , §fSpieler:, §a2, §f , §cDu bist, §cSpectator, §0 ]");
		assertFalse(late.contains("[join]"));
	}

	@Test
	void rulesInLobbyInGameAndAfterTheWin() throws IOException {
		// All five actions are cancelled in the lobby, none during the match, and after the win
		// breaking and hitting are cancelled again.
		String[] rules = { "break Alice 1 65 1", "place Alice 1 65 1 STONE", "hit Alice Bob", "fall Alice", "hunger Alice" };
		act("join Alice", "join Bob");
		String lobby = act(rules);
		for (String rule : rules) {
			assertHas(lobby, "[cancelled] " + rule);
		}
		act("wait 70");
		assertFalse(act(rules).contains("[cancelled]"));
		act("die Bob Alice");
		assertHas(act("break Alice 1 65 1", "hit Alice Bob"), "[cancelled] break", "[cancelled] hit");
	}

	@Test
	void lootChests() throws IOException {
		game();
		String first = act("block 3 65 0 CHEST", "open Alice 3 65 0", "show Alice");
		// The first open of an unused chest is cancelled and the generated loot shows instead: 5
		// to 10 stacks of the default items.
		assertHas(first, "[cancelled] open");
		assertTrue(first.matches(
				"(?s).*\\[show Alice\\] open Chest \\{(\\d+=(STONE:0 x(1\\d|2[0-5])|LEAVES:3 x([5-9]|10))(, |\\})){5,10}\n"),
				first);
		String second = act("open Alice 3 65 0", "show Alice");
		assertFalse(second.contains("[cancelled]"));
		// The second open is let through to the block's own inventory, which must show the same
		// stacks, so the loot was put into the chest block.
		assertTrue(second.endsWith(first.substring(first.indexOf("[show Alice] open"))));

		// Breaking an unopened chest drops its loot one line per stack; splitting on the drop
		// marker gives one more part than drops.
		int drops = act("block 4 65 0 CHEST", "break Alice 4 65 0").split("\\[drop\\] (STONE|LEAVES)").length - 1;
		assertTrue(drops >= 5 && drops <= 10, drops + " drops");

		String placed = act("place Alice 5 65 0 CHEST", "open Alice 5 65 0", "show Alice", "break Alice 5 65 0");
		// A chest the player placed holds no loot, and breaking it is neither cancelled nor drops
		// anything.
		assertHas(placed, "[show Alice] open Chest {}");
		assertFalse(placed.contains("[cancelled]") || placed.contains("[drop]"));
	}

	@Test
	void deathWinAndRestart() throws IOException {
		game();
		assertHas(act("die Bob Alice", "show Bob"),
				"[broadcast] §7[§cSkyWars§7] §6Der Spieler §6Bob §6wurde von §6Alice §6 getötet! Es leben noch §61§6 Spieler!",
				"[broadcast] §7[§cSkyWars§7] §6Der Spieler §6Alice §6 hat gewonnen", "[show Bob] SkyWars 5.0,70.0,5.0 SPECTATOR");
		// A file the backup lacks, so its absence after the restart proves the world folder was
		// replaced.
		write("SkyWars/region.mca", "played");
		// Ten seconds after the win the countdown to restart runs out, every player is kicked, the
		// plug-in is enabled again and the server reports Lobby.
		assertHas(act("wait 10", "ping"), "Der Server startet in §69§6 Sekunden neu!", "[kick Alice]", "[kick Bob]",
				"Plugin aktiviert!", "[motd] §aLobby");
		assertFalse(new File("SkyWars/region.mca").exists());
	}

	@Test
	void worldIsResetWithNobodyOnline() throws IOException {
		game();
		write("SkyWars/region.mca", "played");
		// The reset still happens with nobody online: the extra file survives nine seconds, is
		// gone at the tenth, and level.dat is back from the backup.
		act("die Bob Alice", "quit Alice", "quit Bob", "wait 9");
		assertTrue(new File("SkyWars/region.mca").exists());
		act("wait 1");
		assertFalse(new File("SkyWars/region.mca").exists());
		assertTrue(new File("SkyWars/level.dat").exists());
	}

	@Test
	void motdFollowsTheGame() throws IOException {
		// The server list text follows the phases: Lobby, OFFLINE during the freeze, Ingame in
		// play and Reloading after the win.
		assertEquals("[motd] §aLobby\n", act("ping"));
		act("join Alice", "join Bob", "wait 60");
		assertEquals("[motd] §4OFFLINE\n", act("ping"));
		act("wait 10");
		assertEquals("[motd] §cIngame\n", act("ping"));
		act("die Bob Alice");
		assertEquals("[motd] §6Reloading\n", act("ping"));
	}

	@Test
	void kitMenuHas45Panes() throws IOException {
		String menu = act("join Alice", "cmd Alice kitmenu", "show Alice");
		// The kit menu must hold exactly 45 panes of STAINED_GLASS_PANE with data 1, one per
		// listed slot.
		assertTrue(menu.matches("(?s).*\\[show Alice\\] open §6Kits \\{(\\d+=STAINED_GLASS_PANE:1 x1(, |\\})){45}\n"), menu);
	}
}
