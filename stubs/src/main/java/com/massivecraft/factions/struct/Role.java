// Stand-in for Factions: a member's rank in the faction.
package com.massivecraft.factions.struct;

public enum Role {
    MODERATOR(1), NORMAL(0);

    public final int value;

    Role(int value) {
        this.value = value;
    }
}
