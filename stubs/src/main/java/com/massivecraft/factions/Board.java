// Stand-in for Factions 1.6.9: who owns each chunk.
package com.massivecraft.factions;

public class Board {
    private static final Board instance = new Board();

    public static Board getInstance() { return instance; }

    /** The faction that claims the chunk, else the unclaimed wilderness. */
    public Faction getFactionAt(FLocation at) {
        for (com.massivecraft.factions.entity.Faction f : P.p.factions.values()) if (f.claims(at.location)) return f;
        return new com.massivecraft.factions.entity.Faction("Wilderness", P.p.getConfig());
    }
}
