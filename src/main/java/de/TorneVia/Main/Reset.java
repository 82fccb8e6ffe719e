/*
 * Keeps a copy of the map's world folder among the plug-in's files and restores it. saveWorld
 * replaces the copy with the live folder. resetWorld unloads the world without saving, replaces
 * its folder with the copy and loads it again by name.
 */
package de.TorneVia.Main;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.WorldCreator;

public class Reset {
	// The saved map lies among the plug-in's files, beside spawns.yml.
	private static File backup = new File("plugins//SkyWars//world");

	public static void saveWorld(World world) {
		try {
			delete(backup);
			copy(world.getWorldFolder(), backup);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static void resetWorld(World world) {
		String name = world.getName();
		File folder = world.getWorldFolder();
		Bukkit.unloadWorld(world, false);
		try {
			delete(folder);
			copy(backup, folder);
		} catch (IOException e) {
			e.printStackTrace();
		}
		Bukkit.createWorld(new WorldCreator(name));
	}

	static void delete(File file) throws IOException {
		if (file.exists()) {
			// Reverse order lists each path before its parent folder, so every folder is already
			// empty when it is deleted.
			for (Path path : Files.walk(file.toPath()).sorted(Comparator.reverseOrder()).toArray(Path[]::new)) {
				Files.delete(path);
			}
		}
	}

	private static void copy(File from, File to) throws IOException {
		// The walk gives each folder before its contents, so a target's parent folder exists
		// before anything is copied into it.
		for (Path path : Files.walk(from.toPath()).toArray(Path[]::new)) {
			Files.copy(path, to.toPath().resolve(from.toPath().relativize(path)));
		}
	}
}
