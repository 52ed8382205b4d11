package tests;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

class CustomScoreBoardTest {
    @Test
    void startWritesConfigAndLogsTheCompanionsFound() throws Exception {
        Path folder = StandInServer.folder();
        String out = StandInServer.run(folder);
        // Starting the plugin alone writes its config.yml and reports each companion plugin found.
        assertTrue(Files.readString(folder.resolve("plugins/CustomScoreBoard/config.yml")).contains("ScoreBoardcontent:"));
        for (String found : new String[] {"TagSpawnProtection ok.", "FactionTPTimer,FactionStuck Factions ok.",
                "Name,Power,DTR Factions ok.", "EzQueueSpigot ok.", "Essentials ok.", "PermissionsEx ok."}) {
            assertTrue(out.contains("[CustomScoreBoard] " + found), out);
        }
        assertFalse(out.contains("Exception") || out.contains("SEVERE"), out);
    }

    @Test
    void sidebarShowsTheContentWithRanksAndLeavesOutPlaceholdersWithNothingToShow() throws Exception {
        Path folder = StandInServer.folder();
        // Adds a KoTH line whose placeholder has nothing to show, so it must vanish from both
        // sidebars.
        StandInServer.csbConfig(folder, "- '&ewww.example.net'", "- '&ewww.example.net'\n- '&eKoTH %KoTH%'");
        String out = StandInServer.run(folder, "join Steve", "perm Steve ezqueue.vip", "join Bob", "wait 3", "look Steve", "look Bob");
        // Steve, in faction Red with ezqueue.vip, gets faction, rank and VIP queue lines, and
        // Bob's look follows right after the website line, with no KoTH line between.
        assertTrue(out.contains("sidebar: CustomScoreBoard\n  --------------------\n  Faction: Red\n  Power: 12.34\n  DTR: 0.0\n"
                + "  Rank: vip-builder\n  Queue: VIP\n  www.example.net\nBob"), out);
        assertTrue(out.contains("sidebar: CustomScoreBoard\n  --------------------\n  Rank: Guest\n  Queue: Default\n  www.example.net\n"), out);
    }

    @Test
    void withoutAlwaysShowOnlyAPlayerWithATimerGetsTheSidebar() throws Exception {
        Path folder = StandInServer.folder();
        StandInServer.csbConfig(folder, "ScoreBoardAlwaysShow: true", "ScoreBoardAlwaysShow: false");
        String out = StandInServer.run(folder, "join Steve", "give Steve ENDER_PEARL 2", "wait 3", "look Steve",
                "throw Steve 5 64 5", "wait 3", "look Steve");
        // With AlwaysShow off the sidebar stays hidden until the throw starts the default
        // 16-second cooldown.
        assertTrue(out.contains("hand ENDER_PEARL x2\nsidebar: none"), out);
        assertTrue(out.contains("sidebar: CustomScoreBoard\n  --------------------\n  Enderpearl: 16s\n  Faction: Red"), out);
    }

    @Test
    void csbCommandsAnswerByPermission() throws Exception {
        Path folder = StandInServer.folder();
        String out = StandInServer.run(folder,
                () -> StandInServer.csbConfig(folder, "'&c&lCustomScoreBoard'", "'&aReloaded'"),
                "join Steve", "cmd Steve /csb off", "cmd Steve /csb", "perm Steve csb.toggle", "cmd Steve /csb off", "wait 3",
                "look Steve", "cmd Steve /csb on", "cmd Steve /csb reload", "wait 3", "look Steve", "csbreload",
                "cmd Steve /csbreload", "perm Steve csb.reload", "cmd Steve /csb", "cmd Steve /csbreload", "wait 3", "look Steve");
        // Before csb.toggle is granted, /csb off and bare /csb print nothing; only the permitted
        // /csb off answers.
        assertTrue(out.contains("Steve joined the game\n[to Steve] [CustomScoreBoard] Scoreboard Disabled.\nSteve at"), out);
        // Without csb.reload, /csb reload falls to a usage text listing only on and off.
        assertTrue(out.contains("sidebar: none\n[to Steve] [CustomScoreBoard] Scoreboard Enabled.\n"
                + "[to Steve] Too few arguments.\n[to Steve] /csb on | off\nSteve at"), out);
        assertTrue(out.contains("sidebar: CustomScoreBoard\n"), out);
        // From the console the command is refused and its usage line printed.
        assertTrue(out.contains("\nError: Players can only use this command.\n/csbreload\n"), out);
        assertTrue(out.contains("[to Steve] Error: You do not have permission to use this command.\n"
                + "[to Steve] Too few arguments.\n[to Steve] /csb reload | on | off\n"
                + "[to Steve] [CustomScoreBoard] Configuration loaded successfully.\n"), out);
        // The title changed by the Runnable shows only after the permitted /csbreload.
        assertTrue(out.contains("sidebar: Reloaded\n"), out);
    }
}
