// Stand-in for the Bukkit API: a scoreboard shown to players.
package org.bukkit.scoreboard;

public interface Scoreboard {
    Objective registerNewObjective(String name, String criteria);
}
