package tests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;

class CombatAndPearlsTest {
    @Test
    void pearlCooldownDeniesThrowsAndNamesTheHeldPearl() throws Exception {
        Path folder = StandInServer.folder();
        // Lowers the pearl cooldown from 16 to 2 seconds so the later 50-tick wait outlasts it.
        StandInServer.csbConfig(folder, "enderpearl-cooldown: 16", "enderpearl-cooldown: 2");
        String out = StandInServer.run(folder, "join Steve", "give Steve ENDER_PEARL 16", "throw Steve 5 64 5", "wait 4",
                "look Steve", "throw Steve 6 64 6", "entities world", "hold Steve 1", "wait 50", "hold Steve 0", "look Steve");
        // Four ticks after the throw, 0.2 of the 2 seconds have passed: the stack, down to 15,
        // carries the remaining 1.8 in its name, while the sidebar shows whole seconds.
        assertTrue(out.contains("hand ENDER_PEARL x15 \"Enderpearl cooldown: 1.8\"\nsidebar: CustomScoreBoard\n"
                + "  --------------------\n  Enderpearl: 2s\n"), out);
        assertTrue(out.contains("[to Steve] You can not use ender pearls for 2 seconds\n"), out);
        // The denied second throw spawns no pearl, so only one is listed.
        assertEquals(1, StandInServer.count(out, "ENDER_PEARL - world"), out);
        // Once the cooldown is over and the held slot is switched away and back, the stack is
        // plain again and the sidebar has no Enderpearl line.
        assertTrue(out.contains("Steve at world 5.0 64.0 5.0 health 20.0 flying false allow-flight false hand ENDER_PEARL x15\n"
                + "sidebar: CustomScoreBoard\n  --------------------\n  Faction: Red"), out);
    }

    @Test
    void combatLoggerVillagerStandsInForATaggedPlayerWhoQuits() throws Exception {
        String out = StandInServer.run("join Steve", "join Alex", "give Steve ENDER_PEARL 3", "hit Alex Steve", "wait 5",
                "quit Steve", "entities world", "rightclick Alex 3", "unload world 0 0", "kill 3 Alex", "entities world",
                "join Steve", "quit Steve", "join Steve", "look Steve",
                "hit Alex Steve", "wait 5", "quit Steve", "join Steve", "entities world",
                "hit Alex Steve", "wait 5", "kick Steve", "entities world", "wait 300", "entities world");
        // After the tagged quit only Alex, id 2, is left as a player, and a villager with id 3
        // named by the PVPLoger format stands at Steve's spot.
        assertTrue(out.contains("Steve left the game\n2 PLAYER - world 0.0 64.0 0.0\n3 VILLAGER [PVPLoger] Steve world 0.0 64.0 0.0\n"), out);
        // Neither the right click on the villager nor unloading chunk 0 0, which holds it, may go
        // through.
        assertFalse(out.contains("used entity 3") || out.contains("unloaded"), out);
        // Killing the villager names the killer and drops the 3 pearls Steve carried; Steve
        // himself dies just once.
        assertTrue(out.contains("[PVPLoger] Steve killed by Alex.\ndropped ENDER_PEARL x3 at world 0.0 64.0 0.0\n"), out);
        assertEquals(1, StandInServer.count(out, "Steve died"), out);
        assertTrue(out.contains("Steve at world 0.0 64.0 0.0 health 20.0 "), out);
        assertEquals(2, StandInServer.count(out, "VILLAGER [PVPLoger] Steve"), out);

        Path folder = StandInServer.folder();
        StandInServer.csbConfig(folder, "'[PVPLoger] %player%'", "'%player%'");
        out = StandInServer.run(folder, "join Steve", "join Steven", "join Alex", "give Steven ENDER_PEARL 2", "hit Alex Steve",
                "wait 5", "quit Steve", "kill 4 Alex", "look Steven");
        // Killing Steve's villager, id 4, leaves Steven's 2 pearls, so the match is on the exact
        // player, not on a name starting with Steve.
        assertTrue(out.contains("Steve killed by Alex.\nSteven at world 0.0 64.0 0.0 health 20.0 flying false allow-flight false hand ENDER_PEARL x2"), out);

        // With no wait between the hit and the quit, the villager still appears.
        out = StandInServer.run("join Steve", "join Alex", "hit Alex Steve", "quit Steve", "entities world");
        assertTrue(out.contains("Steve left the game\n2 PLAYER - world 0.0 64.0 0.0\n3 VILLAGER [PVPLoger] Steve"), out);
    }

    @Test
    void taggedPlayersCannotTeleportOrUseCommandsOutsideTheAllowedOnes() throws Exception {
        String[] lines = {"join Steve", "join Alex", "hit Alex Steve", "wait 3", "cmd Steve /spawn", "cmd Steve /msg Alex hi",
            "tp Steve world 50 64 50", "give Steve ENDER_PEARL 1", "throw Steve 9 64 9", "wait 22", "look Steve",
            "perm Steve csb.combatlogger.bypass", "cmd Steve /spawn", "tp Steve world 50 64 50", "look Steve"};
        String out = StandInServer.run(lines);
        // While tagged, /spawn is refused, /msg passes on to a server that has no such command,
        // and the teleport is refused.
        assertTrue(out.contains("[to Steve] /spawn is not allowed in combat.\n[to Steve] Unknown command.\n"
                + "[to Steve] Teleports are not allowed in combat.\n"), out);
        // The pearl thrown while tagged still moves Steve.
        assertTrue(out.contains("Steve at world 9.0 64.0 9.0 "), out);
        // With the bypass permission both /spawn and the teleport go through.
        assertTrue(out.contains("[to Steve] Unknown command.\nSteve at world 50.0 64.0 50.0 "), out);

        Path folder = StandInServer.folder();
        StandInServer.csbConfig(folder, "PVPLogerCancelTeleport: true", "PVPLogerCancelTeleport: false",
                "PVPLogerCancelCommands: true", "PVPLogerCancelCommands: false");
        out = StandInServer.run(folder, "join Steve", "join Alex", "hit Alex Steve", "wait 3", "cmd Steve /spawn",
                "tp Steve world 50 64 50", "look Steve");
        assertTrue(out.contains("[to Steve] Unknown command.\nSteve at world 50.0 64.0 50.0 "), out);
    }
}
