// Stand-in for Factions: its messages.
package com.massivecraft.factions.zcore.util;

/**
 * The texts are this stub's own wording, not the messages of Factions, which loads them from its
 * language file.
 */
public enum TL {
    COMMAND_HOME_DISABLED("&cFaction homes are turned off here."),
    COMMAND_HOME_TELEPORTDISABLED("&cTeleporting to faction homes is turned off here."),
    COMMAND_HOME_NOHOME("&cYour faction has no home. "),
    COMMAND_HOME_INENEMY("&cNo home teleport from enemy land."),
    COMMAND_HOME_WRONGWORLD("&cNo home teleport from another world."),
    COMMAND_HOME_ENEMYNEAR("&cNo home teleport with an enemy within %s blocks."),
    COMMAND_HOME_TOTELEPORT("to go home"),
    COMMAND_HOME_FORTELEPORT("for going home"),
    COMMAND_STUCK_TIMEFORMAT("m 'minutes', s 'seconds.'"),
    GENERIC_ASKYOURLEADER("&eAsk your leader to:"),
    GENERIC_YOUSHOULD("&eYou should:");

    private final String text;

    TL(String text) {
        this.text = text;
    }

    @Override
    public String toString() { return text; }
}
