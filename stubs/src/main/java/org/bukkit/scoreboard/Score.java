// Stand-in for the Bukkit API: one line of an objective.
package org.bukkit.scoreboard;

public interface Score {
    void setScore(int score);
}
