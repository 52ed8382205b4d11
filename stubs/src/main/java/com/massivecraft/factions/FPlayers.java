// Stand-in for Factions 1.6.9: finds the faction player of a player.
package com.massivecraft.factions;

import com.massivecraft.factions.entity.MPlayer;

import org.bukkit.entity.Player;

public class FPlayers {
    private static final FPlayers instance = new FPlayers();

    public static FPlayers getInstance() { return instance; }

    public FPlayer getByPlayer(Player player) { return MPlayer.get(player); }
}
