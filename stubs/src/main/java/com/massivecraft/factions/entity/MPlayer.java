// Stand-in for Factions (the 2.x player, which also serves the 1.6.9 FPlayer): an online player and their faction.
package com.massivecraft.factions.entity;

import com.massivecraft.factions.FPlayer;
import com.massivecraft.factions.P;
import com.massivecraft.factions.struct.Relation;
import com.massivecraft.factions.struct.Role;
import com.massivecraft.factions.zcore.util.TL;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class MPlayer implements FPlayer {
    private final Player player;
    private Faction faction;

    private MPlayer(Player player) {
        this.player = player;
        for (Faction f : P.p.factions.values()) if (f.members.contains(player.getName())) faction = f;
    }

    /**
     * A new object is built on every call, unlike Factions, which hands back the player's stored
     * one.
     */
    public static MPlayer get(Object player) { return new MPlayer((Player) player); }

    /**
     * A player without a faction gets null here; Factions gives its wilderness faction instead.
     */
    public Faction getFaction() { return faction; }

    public boolean hasFaction() { return faction != null; }

    /**
     * Always NORMAL, whatever the player's rank.
     */
    public Role getRole() { return Role.NORMAL; }

    public boolean isAdminBypassing() { return false; }

    public boolean isVanished() { return false; }

    public boolean isInOwnTerritory() { return faction != null && faction.claims(player.getLocation()); }

    public boolean isInEnemyTerritory() {
        for (Faction owner : P.p.factions.values()) if (owner.claims(player.getLocation())) return owner.isEnemyOf(faction);
        return false;
    }

    public Relation getRelationTo(FPlayer other) {
        Faction them = ((MPlayer) other).faction;
        if (faction != null && faction == them) return Relation.MEMBER;
        return faction != null && faction.isEnemyOf(them) ? Relation.ENEMY : Relation.NEUTRAL;
    }

    public String getAccountId() { return player.getName(); }

    public void msg(TL translation, Object... args) { msg(translation.toString(), args); }

    public void msg(String message, Object... args) { sendMessage(String.format(message, args)); }

    public void sendMessage(String message) { player.sendMessage(ChatColor.translateAlternateColorCodes('&', message)); }
}
