package tests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import org.junit.jupiter.params.provider.ValueSource;

/** CustomScoreBoard's faction hooks, as Dependencias picks them by the Factions version or Mango. */
class FactionHooksTest {
    /** The example folder at that Factions version, its Factions config.yml with each pair of texts replaced. */
    private static Path folder(String version, String... replacements) throws Exception {
        Path folder = StandInServer.folder();
        String config = Files.readString(folder.resolve("plugins/Factions/config.yml")).replace("version: 1.6.9.5", "version: " + version);
        for (int i = 0; i < replacements.length; i += 2) config = config.replace(replacements[i], replacements[i + 1]);
        StandInServer.write(folder, "plugins/Factions/config.yml", config);
        return folder;
    }

    @ParameterizedTest
    @ValueSource(strings = {"1.6.9.5", "0.0.3"})
    void factionHomeWaitsChecksEnemiesAndPaysBeforeTeleporting(String version) throws Exception {
        // Turns on economy with 25 for Red and a home cost of 10: two paid trips leave 5, so the
        // third try cannot afford it.
        Path folder = folder(version, "econ: false", "econ: true\nmoney:\n  Red: 25", "conf:\n", "conf:\n  econCostHome: 10\n");
        String out = StandInServer.run(folder, "join Steve", "join Alex", "join Bob", "cmd Steve /f home",
                "move Alex 100 64 100", "cmd Steve /f home", "wait 3", "look Steve", "cmd Steve /f home", "wait 100", "look Steve",
                "cmd Steve /f home", "wait 3", "move Steve 205 64 205", "wait 30", "look Steve", "cmd Steve /f home",
                "cmd Steve /f warp mine", "cmd Steve /f warp nope", "cmd Bob /f home", "hit Alex Steve", "wait 3", "cmd Steve /f home");
        // Everyone joins at 0 64 0, so Alex is within 32 blocks; at 100 64 100, about 141 blocks
        // off, the command pays and starts the warm-up.
        assertTrue(out.contains("[to Steve] No home teleport with an enemy within 32.0 blocks.\n"
                + "[to Steve] 10.00 paid for going home.\n[to Steve] You will teleport to home in "), out);
        assertTrue(out.contains("  Faction TP: "), out);
        assertTrue(out.contains("[to Steve] You are already teleporting, wait "), out);
        assertTrue(out.contains("[to Steve] Teleporting.\nSteve at world 200.0 64.0 200.0 "), out);
        // The second paid trip is cancelled by moving 5 blocks off the home at 200 64 200.
        assertTrue(out.contains("[to Steve] Pending teleport cancelled.\nSteve at world 205.0 64.0 205.0 "), out);
        assertTrue(out.contains("[to Steve] You can't afford 10.00 to go home.\n[to Steve] Unknown command.\n[to Bob] Unknown command.\n"), out);
        assertEquals(2, StandInServer.count(out, "paid for going home"), out);
        assertTrue(out.contains("[to Steve] /f is not allowed in combat."), out);
    }

    @ParameterizedTest
    @ValueSource(strings = {"1.6.9.5", "0.0.3"})
    void inASafeZoneEnemiesDoNotBlockAndAMoveLateInTheWarmUpCancelsIt(String version) throws Exception {
        // Claims chunk 0 0 as a safe zone, so the enemy at spawn does not block, and lowers time
        // from 5 to 2 in the CustomScoreBoard config, so a 40-tick wait covers the warm-up.
        Path folder = folder(version, "    power: 4.5", "    power: 4.5\n  Spawn:\n    safezone: true\n    claims: ['world 0 0']");
        StandInServer.csbConfig(folder, "  time: 5", "  time: 2");
        String out = StandInServer.run(folder, "join Steve", "join Alex", "cmd Steve /f home", "move Steve 5 64 5", "wait 40",
                "look Steve", "cmd Steve /f home", "wait 40", "look Steve");
        // 5 64 5 still lies in chunk 0 0, so the cancel comes from the move, not from leaving the
        // safe zone.
        assertTrue(out.contains("[to Steve] Pending teleport cancelled.\nSteve at world 5.0 64.0 5.0 "), out);
        assertTrue(out.contains("[to Steve] Teleporting.\nSteve at world 200.0 64.0 200.0 "), out);
    }

    @ParameterizedTest
    @CsvSource(delimiter = '|', value = {
        "1.6.9.5 | | Faction: Red\\n  Power: 12.34\\n  DTR: 0.0\\n",
        "0.0.3   | | Faction: Red\\n  Power: 0.0\\n  DTR: 2.5\\n",
        "2.7.5   | | Faction: Red\\n  Power: 12.34\\n  DTR: 0.0\\n",
        "2.7.5   | Green | Faction: Green\\n  Power: 0.0\\n  DTR: 1.5\\n",
        "3.0     | | ''"})
    void factionLinesShowTheHooksNamePowerAndDtr(String version, String mango, String lines) throws Exception {
        // An empty mango column reaches the method as null, so only the Green row writes a Mango
        // config; version 3.0 with '' expects no faction lines at all.
        Path folder = folder(version);
        if (mango != null) StandInServer.write(folder, "plugins/Mango/config.yml", "factions:\n  " + mango + ":\n    members: [Steve]\n    dtr: 1.5\n");
        String out = StandInServer.run(folder, "join Steve", "join Bob", "wait 3", "look Steve", "look Bob");
        // The CSV keeps backslash-n as two characters, turned into newlines here before matching.
        String expected = lines.isEmpty() ? "" : "  " + lines.replace("\\n", "\n");
        assertTrue(out.contains("  --------------------\n" + expected + "  Rank: vip-builder"), out);
        // Bob has no faction in any row, so his sidebar goes from the separator straight to his
        // rank.
        assertTrue(out.contains("sidebar: CustomScoreBoard\n  --------------------\n  Rank: Guest"), out);
        assertFalse(out.contains("Exception"), out);
    }
}
