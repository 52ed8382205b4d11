// Stand-in for Factions 1.6.9: a player as Factions sees one.
package com.massivecraft.factions;

import com.massivecraft.factions.iface.EconomyParticipator;
import com.massivecraft.factions.struct.Relation;
import com.massivecraft.factions.struct.Role;
import com.massivecraft.factions.zcore.util.TL;

public interface FPlayer extends EconomyParticipator {
    Faction getFaction();

    boolean hasFaction();

    Role getRole();

    boolean isAdminBypassing();

    boolean isVanished();

    boolean isInOwnTerritory();

    boolean isInEnemyTerritory();

    Relation getRelationTo(FPlayer other);

    void msg(TL translation, Object... args);

    void sendMessage(String message);
}
