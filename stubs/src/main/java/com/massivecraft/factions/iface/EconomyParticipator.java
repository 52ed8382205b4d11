// Stand-in for Factions: who can pay, a player or a faction.
package com.massivecraft.factions.iface;

public interface EconomyParticipator {
    String getAccountId();

    void msg(String message, Object... args);
}
