// Stand-in server: a scoreboard with one objective, whose lines show by score, highest first.
package standin;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;
import org.bukkit.scoreboard.Scoreboard;

class Board implements Scoreboard, Objective {
    String title;
    DisplaySlot slot;
    final Map<String, Integer> scores = new LinkedHashMap<>();

    /**
     * Reuses this one objective; Bukkit throws IllegalArgumentException on a taken name.
     */
    public Objective registerNewObjective(String name, String criteria) {
        title = name;
        return this;
    }

    public void setDisplayName(String displayName) { title = displayName; }

    public void setDisplaySlot(DisplaySlot displaySlot) { slot = displaySlot; }

    public Score getScore(String entry) { return score -> scores.put(entry, score); }
}
