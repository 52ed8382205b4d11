package tests;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;

import org.junit.jupiter.api.Test;

class WGStopFlyFlagTest {
    @Test
    void enableWritesConfigSkipsWorldsWithoutRegionsAndDisablesWithoutWorldGuard() throws Exception {
        Path folder = StandInServer.folder();
        Files.writeString(folder.resolve("plugins/WorldGuard/config.yml"), "regions-disabled: [world_nether]\n", StandardOpenOption.APPEND);
        String out = StandInServer.run(folder, "join Alex", "fly Alex", "move Alex -110 64 -110", "move Alex -111 64 -110");
        assertTrue(Files.readString(folder.resolve("plugins/WGStopFlyFlag/config.yml")).contains("msg:"));
        assertTrue(out.contains("[to Alex] En esta Zona no se permite Volar"), out);
        // Disabling must be logged after Done., which is after the console lines were sent, not
        // during start-up.
        assertTrue(out.indexOf("Disabling WGStopFlyFlag") > out.indexOf("Done."), out);

        folder = StandInServer.folder();
        StandInServer.remove(folder, "plugins/WorldGuard");
        out = StandInServer.run(folder, "join Alex", "fly Alex", "move Alex -110 64 -110", "move Alex -111 64 -110", "look Alex");
        // Without WorldGuard, the disable line directly follows the enable line, and Alex keeps
        // flying at -111 with no exception.
        assertTrue(out.contains("[WGStopFlyFlag] Enabling WGStopFlyFlag v1.0\n[INFO] [WGStopFlyFlag] Disabling"), out);
        assertTrue(out.contains("Alex at world -111.0 64.0 -110.0 health 20.0 flying true"), out);
        assertFalse(out.contains("Exception"), out);
    }

    @Test
    void flyingInsideStopFlyRegionIsStopped() throws Exception {
        String out = StandInServer.run("join Alex", "fly Alex", "move Alex -110 64 -110", "move Alex -111 64 -110", "look Alex",
                "join Bob", "fly Bob", "perm Bob wgstopflyflag.bypass", "move Bob -110 64 -110", "move Bob -111 64 -110", "look Bob",
                "join Carl", "move Carl -110 64 -110", "move Carl -111 64 -110", "look Carl");
        assertTrue(out.contains("[to Alex] En esta Zona no se permite Volar"), out);
        // The look line expects x -110, not -111, so flight is stopped and the second move must
        // not take Alex any further.
        assertTrue(out.contains("Alex at world -110.0 64.0 -110.0 health 20.0 flying false allow-flight false"), out);
        assertTrue(out.contains("Bob at world -111.0 64.0 -110.0 health 20.0 flying true allow-flight true"), out);
        // Carl never flew, so only his position is checked, and he must get no message.
        assertTrue(out.contains("Carl at world -111.0 64.0 -110.0"), out);
        assertFalse(out.contains("[to Bob]") || out.contains("[to Carl]"), out);
    }
}
