// Stand-in for Factions 1.6.9: the place a player stands, as Board looks it up.
package com.massivecraft.factions;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class FLocation {
    final Location location;

    public FLocation(Player player) { location = player.getLocation(); }
}
