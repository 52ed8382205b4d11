/*
 * Checks that pearls of a player killed before they land are removed and never move him, while a
 * living player's pearl still carries him to 30 64 0; the log must show loading, enabling and
 * disabling.
 */
package tests;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class EnderpearlGlichTPFixTest {
    @Test
    void pearlsOfAPlayerWhoDiesAreRemovedAndNeverTeleportHim() throws Exception {
        String out = StandInServer.run("join Steve", "give Steve ENDER_PEARL 2", "throw Steve 30 64 0", "kill Steve",
                "wait 40", "look Steve", "entities world", "join Alex", "give Alex ENDER_PEARL 1", "throw Alex 30 64 0", "wait 40", "look Alex");
        assertTrue(out.contains("Loading...") && out.contains("Enabled.") && out.contains("Disabled."), out);
        assertTrue(out.contains("Steve at world 0.0 64.0 0.0 health 0.0 dead"), out);
        assertFalse(out.contains("ENDER_PEARL -"), out);
        assertTrue(out.contains("Alex at world 30.0 64.0 0.0 health 20.0 "), out);
    }
}
