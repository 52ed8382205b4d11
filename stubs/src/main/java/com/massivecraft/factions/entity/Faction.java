// Stand-in for Factions (the 2.x faction, which also serves the 1.6.9 Faction): a faction from the stand-in's config.yml.
package com.massivecraft.factions.entity;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class Faction implements com.massivecraft.factions.Faction {
    private final String tag;
    private final double power, dtr;
    private final boolean safeZone;
    private Location home;
    final List<String> members, warps, enemies, claims;

    /**
     * Power and DTR are fixed numbers read from config.yml, 0 when missing or not numeric.
     */
    public Faction(String tag, FileConfiguration config) {
        String path = "factions." + tag + ".";
        this.tag = tag;
        Object value = config.get(path + "power");
        power = value instanceof Number ? ((Number) value).doubleValue() : 0;
        value = config.get(path + "dtr");
        dtr = value instanceof Number ? ((Number) value).doubleValue() : 0;
        safeZone = config.getBoolean(path + "safezone", false);
        members = config.getStringList(path + "members");
        warps = config.getStringList(path + "warps");
        enemies = config.getStringList(path + "enemies");
        claims = config.getStringList(path + "claims");
        List<String> at = config.getStringList(path + "home");
        for (World world : Bukkit.getWorlds()) {
            if (at.size() == 4 && world.getName().equals(at.get(0))) {
                home = new Location(world, Double.parseDouble(at.get(1)), Double.parseDouble(at.get(2)), Double.parseDouble(at.get(3)));
            }
        }
    }

    public String getName() { return tag; }

    public String getTag() { return tag; }

    /**
     * Factions works power out from its members' power, so it changes as they die and regain it;
     * here it never changes.
     */
    public double getPower() { return power; }

    /** Read by reflection, as a faction of the 0.0.x builds. */
    public double getDTR() { return dtr; }

    public boolean hasHome() { return home != null; }

    public Location getHome() { return home; }

    public boolean isSafeZone() { return safeZone; }

    public boolean isWarp(String name) { return warps.contains(name); }

    public String getAccountId() { return tag; }

    /** Tells every online member. */
    public void msg(String message, Object... args) {
        for (String name : members) {
            Player player = Bukkit.getPlayer(name);
            if (player != null) MPlayer.get(player).msg(message, args);
        }
    }

    public boolean claims(Location l) {
        return claims.contains(l.getWorld().getName() + " " + (l.getBlockX() >> 4) + " " + (l.getBlockZ() >> 4));
    }

    boolean isEnemyOf(Faction other) {
        return other != null && other != this && (enemies.contains(other.tag) || other.enemies.contains(tag));
    }
}
