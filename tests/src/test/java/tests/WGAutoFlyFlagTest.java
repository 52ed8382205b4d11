package tests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;

import org.junit.jupiter.api.Test;

class WGAutoFlyFlagTest {
    @Test
    void enableWritesConfigKeepsEditsSkipsWorldsWithoutRegionsAndDisablesWithoutWGCustomFlags() throws Exception {
        Path folder = StandInServer.folder();
        // The preset config is written before start, and the file is later compared exactly, so
        // the plug-in must keep it as it is.
        StandInServer.write(folder, "plugins/WGAutoFlyFlag/config.yml", "ENABLED: '&aUp'\n");
        // Regions are turned off only for world_nether, so the moves in world must still be
        // handled.
        Files.writeString(folder.resolve("plugins/WorldGuard/config.yml"), "regions-disabled: [world_nether]\n", StandardOpenOption.APPEND);
        String out = StandInServer.run(folder, "join Steve", "move Steve 110 64 110", "move Steve 111 64 110");
        // The configured '&aUp' must reach Steve as Up, without the colour code.
        assertTrue(out.contains("[to Steve] Up"), out);
        assertEquals("ENABLED: '&aUp'\n", Files.readString(folder.resolve("plugins/WGAutoFlyFlag/config.yml")));

        folder = StandInServer.folder();
        // Without WGCustomFlags the plug-in must still write a config holding DISABLED, log its
        // disabling, and send no Fly on message or exception.
        StandInServer.remove(folder, "plugins/WGCustomFlags");
        out = StandInServer.run(folder, "join Steve", "move Steve 110 64 110", "move Steve 111 64 110");
        assertTrue(Files.readString(folder.resolve("plugins/WGAutoFlyFlag/config.yml")).contains("DISABLED"));
        assertTrue(out.contains("Disabling WGAutoFlyFlag"), out);
        assertFalse(out.contains("Fly on") || out.contains("Exception"), out);
    }

    @Test
    void flightInsideAutoFlyRegionsOnlyForPlayersItGaveFlight() throws Exception {
        String out = StandInServer.run("join Steve", "move Steve 110 64 110", "move Steve 111 64 110", "move Steve 112 64 110",
                "look Steve", "move Steve 130 64 110", "move Steve 131 64 110", "look Steve",
                "move Steve 110 64 110", "move Steve 111 64 110", "tp Steve world 0 64 0", "look Steve",
                "move Steve 110 64 110", "move Steve 111 64 110", "kill Steve", "respawn Steve", "look Steve",
                "join Bob", "perm Bob wgautoflyflag.bypass", "move Bob 110 64 110", "move Bob 111 64 110", "look Bob",
                "join Alex", "fly Alex", "move Alex 110 64 110", "move Alex 111 64 110", "move Alex 130 64 110", "move Alex 131 64 110", "look Alex");
        // Steve enters three times: first, after walking out, and after the teleport. He leaves
        // three ways: walking to x 130, teleporting to 0 64 0, and dying then respawning. Each
        // entry and each exit must give exactly one message.
        assertEquals(3, StandInServer.count(out, "[to Steve] Fly on"), out);
        assertEquals(3, StandInServer.count(out, "[to Steve] Fly off"), out);
        assertTrue(out.contains("Steve at world 112.0 64.0 110.0 health 20.0 flying true allow-flight true"), out);
        assertTrue(out.contains("Steve at world 131.0 64.0 110.0 health 20.0 flying false allow-flight false"), out);
        assertTrue(out.contains("Steve at world 0.0 64.0 0.0 health 20.0 flying false allow-flight false"), out);
        assertTrue(out.contains("Bob at world 111.0 64.0 110.0 health 20.0 flying false allow-flight false"), out);
        // Bob holds the bypass permission, and Alex was flying before he entered, so neither may
        // get a message.
        assertFalse(out.contains("[to Bob]") || out.contains("[to Alex]"), out);
        // Alex keeps flight after leaving, since the plug-in never granted it to him.
        assertTrue(out.contains("Alex at world 131.0 64.0 110.0 health 20.0 flying true allow-flight true"), out);
    }
}
