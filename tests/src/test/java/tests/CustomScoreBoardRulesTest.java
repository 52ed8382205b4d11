/*
 * Calls the plugin's Utils and Config directly, with no scripted server run; only the config test
 * needs a Bukkit server, which it fakes with a dynamic proxy.
 */
package tests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.gmail.thedragonzero.CustomScoreBoard.Manager.Config;
import com.gmail.thedragonzero.CustomScoreBoard.utils.Utils;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The rules the jobs of CustomScoreBoard rest on: time formats, item comparison and config loading. */
class CustomScoreBoardRulesTest {
    @Test
    void timeFormats() {
        // formatSeconds gives zero-padded minutes and seconds: 750 is 12 minutes and 30 seconds.
        assertEquals("00:05", Utils.formatSeconds(5));
        assertEquals("00:45", Utils.formatSeconds(45));
        assertEquals("01:05", Utils.formatSeconds(65));
        assertEquals("12:30", Utils.formatSeconds(750));
        // A number pattern shows seconds with rounding: 2340 ms is 2.34 s, shown 2.3, and 1.6 s
        // with #0 shows 2.
        assertEquals("2.3", Utils.MtoSformat(2340, "#0.0"));
        assertEquals("2", Utils.StoSformat(1.6f, "#0"));
        // TIMER and reloj give unpadded parts, cut off the fraction and drop leading zero parts:
        // 125999 ms is 125 s, so 2:5; 90000 s stays 25 hours; zero gives an empty text.
        assertEquals("2:5", Utils.MtoSformat(125_999, "TIMER"));
        assertEquals("1:2:5", Utils.StoSformat(3725.9f, "reloj"));
        assertEquals("25:0:0", Utils.StoSformat(90_000, "TIMER"));
        assertEquals("", Utils.MtoSformat(0, "TIMER"));
    }

    private static ItemStack named(Material type, String name) {
        ItemStack item = new ItemStack(type, 1);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(name);
        item.setItemMeta(meta);
        return item;
    }

    @Test
    void igualComparesTypeThenName() {
        // Null as the first item never matches; an unnamed first item matches a pearl of any name,
        // and two names must be equal.
        assertFalse(Utils.Igual(null, named(Material.ENDER_PEARL, "a")));
        assertFalse(Utils.Igual(new ItemStack(Material.AIR, 1), named(Material.ENDER_PEARL, null)));
        assertTrue(Utils.Igual(named(Material.ENDER_PEARL, null), named(Material.ENDER_PEARL, "a")));
        assertTrue(Utils.Igual(named(Material.ENDER_PEARL, "a"), named(Material.ENDER_PEARL, "a")));
        assertFalse(Utils.Igual(named(Material.ENDER_PEARL, "a"), named(Material.ENDER_PEARL, "b")));
    }

    @Test
    void configReadsItsKeysKeepsDefaultsAndSurvivesABrokenFile(@TempDir Path dir) throws Exception {
        // Every method of the proxy server returns a Logger, so Bukkit's static accessors have a
        // server while Config runs.
        Bukkit.setServer((Server) Proxy.newProxyInstance(Server.class.getClassLoader(), new Class<?>[] {Server.class},
                (proxy, method, args) -> Logger.getLogger("test")));
        File file = dir.resolve("config.yml").toFile();
        Files.writeString(file.toPath(), "ScoreBoardTittle: Top\nenderpearl-cooldown: 3\nPVPLogerAllowedCommands: [f]\n"
                + "FactionsTeleportDelay:\n  succes: Done\nValues-Format:\n  FactionStuck: '#0.00'\n");
        Config config = new Config(file);
        assertEquals("Top", config.ScoreBoardTittle);
        // The cooldown is read in seconds and kept in milliseconds: 3 becomes 3000.
        assertEquals(3000, config.enderpearlcooldownDuration);
        assertEquals(List.of("f"), config.PVPLogerAllowedCommands);
        assertEquals("Done", config.FTDsuccess);
        assertEquals("#0.00", Config.Formato.FactionStuck);
        // Keys absent from the file keep their defaults.
        assertEquals("&c[&bCustomScoreBoard&c] &aScoreboard Enabled.", config.cmdon);
        assertEquals(List.of(), config.ScoreBoardcontent);
        assertFalse(config.ScoreBoardAwaysShow);

        Files.writeString(file.toPath(), "ScoreBoardTittle: [Other\n");
        config.loadConfig();
        // An unparsable file leaves the previous values in place.
        assertEquals("Top", config.ScoreBoardTittle);
        Files.writeString(file.toPath(), "ScoreBoardAlwaysShow: true\n");
        config.loadConfig();
        // The key ScoreBoardAlwaysShow fills the field spelled ScoreBoardAwaysShow, while a key
        // missing from the new file keeps its last loaded value rather than its default.
        assertEquals(3000, config.enderpearlcooldownDuration);
        assertTrue(config.ScoreBoardAwaysShow);
    }
}
