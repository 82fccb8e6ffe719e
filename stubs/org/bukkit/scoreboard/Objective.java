// Stand-in for the Bukkit 1.8 API (stubs/, not in the jar): only what the plug-in calls.
package org.bukkit.scoreboard;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Objective {
	public class Score {
		private final String entry;

		Score(String entry) {
			this.entry = entry;
		}

		public void setScore(int score) {
			scores.put(entry, score);
		}
	}

	DisplaySlot slot;
	private String displayName;
	private final Map<String, Integer> scores = new HashMap<String, Integer>();

	public void setDisplaySlot(DisplaySlot slot) {
		// Another objective keeps SIDEBAR too; in Bukkit the slot moves here.
		this.slot = slot;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public Score getScore(String entry) {
		return new Score(entry);
	}

	/** The title, then the entries from the highest score down. */
	@Override
	public String toString() {
		List<String> entries = new ArrayList<String>(scores.keySet());
		Collections.sort(entries, (a, b) -> scores.get(b) - scores.get(a));
		return displayName + " " + entries;
	}
}
