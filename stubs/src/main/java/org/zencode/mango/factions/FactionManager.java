// Stand-in for Mango: the factions and their members.
package org.zencode.mango.factions;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;

public class FactionManager {
    private final List<Faction> factions = new ArrayList<>();

    public void add(Faction faction) { factions.add(faction); }

    public Faction getFactionByPlayerName(String name) {
        for (Faction faction : factions) if (faction.members.contains(name)) return faction;
        return null;
    }

    public Faction getFaction(Player player) { return getFactionByPlayerName(player.getName()); }
}
