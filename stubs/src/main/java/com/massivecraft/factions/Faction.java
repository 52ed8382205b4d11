// Stand-in for Factions 1.6.9: a faction.
package com.massivecraft.factions;

import com.massivecraft.factions.iface.EconomyParticipator;

import org.bukkit.Location;

public interface Faction extends EconomyParticipator {
    String getTag();

    double getPower();

    boolean hasHome();

    Location getHome();

    boolean isSafeZone();

    boolean isWarp(String name);
}
