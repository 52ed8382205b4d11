/*
 * Loads the plugin's YAML settings file into public fields that the rest of the plugin reads, and
 * holds two nested helpers for displaying values. The constructor first copies a bundled default
 * file into place when none exists, then parses it into one static YamlConfiguration that every
 * Config and Formato share. loadConfig overwrites each field from its key. String and number
 * fields fall back to their current value, and list fields become empty when a key is absent. It
 * ends by calling Formato.loadVars, which reads the same static document, while Reloj splits a
 * duration into units and renders only the leading non-zero ones.
 */
package com.gmail.thedragonzero.CustomScoreBoard.Manager;

import com.gmail.thedragonzero.CustomScoreBoard.CustomScoreBoard;
import com.gmail.thedragonzero.CustomScoreBoard.utils.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;

public final class Config {


    /**
     * Static, so one parsed document is shared across instances; Formato.loadVars reads it
     * directly, so calling loadVars before any load just keeps the Formato defaults.
     */
    private static YamlConfiguration yaml = new YamlConfiguration();
    private File file;
    public String ScoreBoardTittle = "§cTittle ScoreBoard"; //Titulo Scoreboard
    public List<String> ScoreBoardcontent = new ArrayList<>(); //Contenido Scoreboard
    public List<String> Stats = new ArrayList<>(); //Modo estadisticas

    public String EnderPearlCoolDown = "&9&lEnderpearl&f:&c%segundos%s";
    public List<String> KoTH = new ArrayList<>();
    public String TagSpawnProtection = "&9&lTagSpawn&f:&c%segundos%";
    /**
     * Read from the key ScoreBoardAlwaysShow, with a literal false as fallback rather than the
     * current value.
     */
    public Boolean ScoreBoardAwaysShow = false;


    public String enderpearlcooldownmsg = "&cYou can not use ender pearls for &9%seconds% &6seconds";
    /**
     * In milliseconds; the config gives seconds.
     */
    public int enderpearlcooldownDuration = 16000;
    public String enderpearlitemdisplay = "&6Enderpearl cooldown: &c%cooldown%";

    //Msgs
    public String cmdon = "&c[&bCustomScoreBoard&c] &aScoreboard Enabled.";
    public String cmdoff = "&c[&bCustomScoreBoard&c] &cScoreboard Disabled.";
    public String cmdreload = "&c[&bCustomScoreBoard&c] &aConfiguration loaded successfully.";
    public String NoConsole = "&4Error: &cPlayers can only use this command.";
    public String NoPermission = "&aError: &cYou not have permission to use this command.";

    //PVPLoger
    public String PVPLogerKillPlayer = "&a%player% Asesinado por %killer%.";
    public String PVPLogerDead = "&a%player% murio.";
    public String PVPLogerVillager = "[PVPLoger] %player%";
    public Boolean PVPLogerForceSpawn = true;
    public Boolean PVPLogerDropItems = false;
    public Boolean PVPLogerCancelTeleport = false;
    public String PVPLogerCancelTeleportMsg = "Teleport no allowed on ct";
    public Boolean PVPLogerCancelCommands = false;
    public String PVPLogerCancelCommandsMsg = "%command% no allowed on ct";
    public List<String> PVPLogerAllowedCommands = new ArrayList<>();

    //ArmorClass
    public String ClassActive = "&6&lClass&7: &b&l%classname%";
    public boolean AllClassActive = false;
    public String BardEnergy = "&8»&b&lEnergy&7: &e%energy%";

    //Jail
    public String Jail = "&b&lJail&7: &e%time%";

    //GAC
    public String GAC = "&e&l%ItemName%&7: &e%time%";

    //DTC
    public String DTC = "'&2%core%&7: &a%pointsleft%&7/&a%points%";

    //HCFStuff
    public String PvPTimer = "&e&lPvPTimer: %timer%";

    //Factions
    public List<String> Factions = new ArrayList<>();
    public String FactionTPTimer = "&8»&b&lFaction TP&7: &e%time%";
    public String FactionStuck = "&e&lFaction Stuck: %time%";

    //FloAuction
    public List<String> floAuction = new ArrayList<>();

    //EzQueue
    public List<String> EzQueue = new ArrayList<>();

    //PlaceholderAPI
    public List<String> PlaceholderAPI = new ArrayList<>();

    //MVdWPlaceholderAPI
    public List<String> MVdWPlaceholderAPI = new ArrayList<>();

    //Rank
    public List<String> Rank = new ArrayList<>();

    //Factions Teleport Functions
    public boolean FTDEnable = false;
    public int FTDTime = 20;
    /**
     * Unlike the %name% placeholders in the other messages, this one uses positional format
     * specifiers: %1$s takes a string and %2$d an integer.
     */
    public String FTDmsg = "&eYou will teleport to &d%1$s &ein &d%2$d &eseconds.";
    public String FTDwait = "&eYou are already teleporting, you must wait &d%time% &eseconds.";
    public String FTDsuccess = "&aTeleportacion commencing.";
    public String FTDcancell = "&cPending teleportation request canceled.";

    /**
     * initDefaults must run before loadConfig so that a first start finds the bundled copy on
     * disk; if the copy fails, the load also fails and every field keeps its declared default.
     */
    public Config(File file) {
        this.file = file;
        this.initDefaults();
        loadConfig();
    }

    /**
     * Acts only when the file is absent, so this method never overwrites an existing file. The
     * resource is looked up at the jar root under the same name as the target file, and an
     * IOException is only logged as a warning.
     */
    public final void initDefaults() {
        if(!file.exists()){
            try {
                file.getParentFile().mkdirs();
                FileUtils.copyInputStreamToFile(CustomScoreBoard.class.getResourceAsStream("/" + file.getName()), file);
            } catch (IOException e) {
                Bukkit.getLogger().log(Level.WARNING, "IOException thrown whilst saving default config file: " + e.getMessage());
            }
        }
    }


    /**
     * On a read or parse error it logs and returns before touching any field, so earlier values
     * stay in place and Formato is not refreshed. Because getString, getBoolean and getInt mostly
     * fall back to the field's current value, a key removed between reloads keeps its last loaded
     * value, not the declared default.
     */
    public final void loadConfig() {
        try {
            yaml.load(file);
        } catch (IOException | InvalidConfigurationException e) {
            Bukkit.getLogger().log(Level.SEVERE, "An exception was thrown whilst loading config: " + e.getMessage());
            return;
        }

        ScoreBoardTittle = yaml.getString("ScoreBoardTittle", ScoreBoardTittle);
        ScoreBoardcontent = yaml.getStringList("ScoreBoardTittle");
        ScoreBoardcontent = yaml.getStringList("ScoreBoardcontent");

        ScoreBoardAwaysShow = yaml.getBoolean("ScoreBoardAlwaysShow", false);

        // Absent list keys yield an empty list, so unlike the string settings these lists have no
        // built-in default.
        Stats = yaml.getStringList("Stats");

        EnderPearlCoolDown = yaml.getString("EnderPearlCoolDown", EnderPearlCoolDown);

        KoTH = yaml.getStringList("KoTH");

        TagSpawnProtection = yaml.getString("TagSpawnProtection", TagSpawnProtection);

        //Enderpearl
        enderpearlcooldownmsg = yaml.getString("enderpearl-cooldown-msg", enderpearlcooldownmsg);
        // The key holds seconds while the field holds milliseconds, so the fallback is divided by
        // 1000 before the result is multiplied back: with no key, 16000/1000=16, then 16000; a
        // configured 10 gives 10000.
        enderpearlcooldownDuration = yaml.getInt("enderpearl-cooldown", enderpearlcooldownDuration / 1000) * 1000;
        enderpearlitemdisplay = yaml.getString("enderpearl-item-display", enderpearlitemdisplay);

        //Msgs
        cmdon = yaml.getString("cmdon", cmdon);
        cmdoff = yaml.getString("cmdoff", cmdoff);
        cmdreload = yaml.getString("cmdreload", cmdreload);
        NoConsole = yaml.getString("NoConsole", NoConsole);
        NoPermission = yaml.getString("NoPermission", NoPermission);

        //PVPLoger
        PVPLogerKillPlayer = yaml.getString("PVPLogerKillPlayer", PVPLogerKillPlayer);
        PVPLogerDead = yaml.getString("PVPLogerDead", PVPLogerDead);
        PVPLogerVillager = yaml.getString("PVPLogerVillager", PVPLogerVillager);
        PVPLogerForceSpawn = yaml.getBoolean("PVPLogerForceSpawn", PVPLogerForceSpawn);
        PVPLogerDropItems = yaml.getBoolean("PVPLogerDropItems", PVPLogerDropItems);
        PVPLogerCancelTeleport = yaml.getBoolean("PVPLogerCancelTeleport", PVPLogerCancelTeleport);
        PVPLogerCancelTeleportMsg = yaml.getString("PVPLogerCancelTeleportMsg", PVPLogerCancelTeleportMsg);
        PVPLogerCancelCommands = yaml.getBoolean("PVPLogerCancelCommands", PVPLogerCancelCommands);
        PVPLogerCancelCommandsMsg = yaml.getString("PVPLogerCancelCommandsMsg", PVPLogerCancelCommandsMsg);
        PVPLogerAllowedCommands = yaml.getStringList("PVPLogerAllowedCommands");

        //ArmorClass
        ClassActive = yaml.getString("ClassActive", ClassActive);
        // Uses a literal false fallback, so removing the key resets the flag even after an earlier
        // reload set it true.
        AllClassActive = yaml.getBoolean("AllClassActive", false);
        BardEnergy = yaml.getString("BardEnergy", BardEnergy);

        //Jail
        Jail = yaml.getString("Jail", Jail);

        //GAC
        GAC = yaml.getString("GoldenAppleControl", GAC);

        //DTC
        DTC = yaml.getString("DTC", DTC);

        //HCFStuff
        PvPTimer = yaml.getString("PvPTimer", PvPTimer);

        //Factions
        Factions = yaml.getStringList("Factions");

        FactionTPTimer = yaml.getString("FactionTPTimer", FactionTPTimer);
        FactionStuck = yaml.getString("FactionStuck", FactionStuck);

        //FactionsTeleportDelay.
        FTDEnable = yaml.getBoolean("FactionsTeleportDelay.enable", FTDEnable);
        // Dot paths address keys inside the FactionsTeleportDelay section; the success text is
        // read from FactionsTeleportDelay.succes.
        FTDTime = yaml.getInt("FactionsTeleportDelay.time", FTDTime);
        FTDmsg = yaml.getString("FactionsTeleportDelay.msg", FTDmsg);
        FTDwait = yaml.getString("FactionsTeleportDelay.wait", FTDwait);
        FTDsuccess = yaml.getString("FactionsTeleportDelay.succes", FTDsuccess);
        FTDcancell = yaml.getString("FactionsTeleportDelay.cancel", FTDcancell);

        //FloAuction
        floAuction = yaml.getStringList("floAuction");

        //EzQueue
        EzQueue = yaml.getStringList("EzQueue");

        //PlaceholderAPI
        PlaceholderAPI = yaml.getStringList("PlaceholderAPI");

        //MVdWPlaceholderAPI
        MVdWPlaceholderAPI = yaml.getStringList("MVdWPlaceholderAPI");

        //Rank
        Rank = yaml.getStringList("Rank");

        //Format
        Formato.loadVars();
    }



    //Utils
    public static class Reloj {
        /**
         * Each unit's text is its template with %0% replaced by the plain number, with no zero
         * padding; the hour and minute templates carry a trailing colon.
         */
        private String hoursFormat = "%0%:",
                minutesFormat = "%0%:",
                secondsFormat = "%0%";
        private int hours = 0,
                minutes = 0,
                seconds = 0;

        public Reloj() {
            hours = 0;
            minutes = 0;
            seconds = 0;
        }

        /**
         * Integer division truncates, so 1999 ms becomes 1 second; a null argument fails with a
         * NullPointerException on unboxing.
         */
        public void setfromMilis(Long milis) {
            setfromSeconds((int)(milis / 1000));
        }

        /**
         * Example: 3725 gives hours 3725/3600=1, minutes (3725%3600)/60=125/60=2 and seconds
         * 125%60=5. A negative input yields zero or negative parts, which getFormated renders as
         * an empty string.
         */
        public void setfromSeconds(int segundos) {
            this.hours = segundos / 3600;
            this.minutes = (segundos % 3600) / 60;
            this.seconds = (segundos % 3600) % 60;
        }


        /**
         * Starts at the largest non-zero unit and prints every smaller unit after it, so 1h 0m 5s
         * prints 1:0:5, 2m 0s prints 2:0, 5s prints 5, and an all-zero time prints an empty
         * string.
         */
        public String getFormated() {
            String time = "";
            if (this.hours > 0) {
                time = hoursFormat.replace("%0%", String.valueOf(hours)) +
                        minutesFormat.replace("%0%", String.valueOf(minutes)) +
                        secondsFormat.replace("%0%", String.valueOf(seconds));
            } else if (this.minutes > 0) {
                time =
                        minutesFormat.replace("%0%", String.valueOf(minutes)) +
                                secondsFormat.replace("%0%", String.valueOf(seconds));
            } else if (this.seconds > 0) {
                time = secondsFormat.replace("%0%", String.valueOf(seconds));
            }
            return time;
        }
    }

    /**
     * Holds per-value display patterns in static fields, which are shared plugin-wide and
     * refreshed on each successful loadConfig.
     */
    public static class Formato {
        public static String EnderPearlCoolDown = "#0";
        public static String TagSpawnProtection = "#0.0";
        public static String BardEnergy = "#0.0";
        public static String Jail = "TIMER";
        public static String GoldenAppleControl = "TIMER";
        public static String PvPTimer = "TIMER";
        public static String FactionTPTimer = "#0.0";
        public static String FactionStuck = "#0.0";

        /**
         * Reads the Values-Format section of the shared static document and keeps the current
         * pattern for any missing key, so it depends on yaml having been loaded first.
         */
        public static void loadVars() {
            EnderPearlCoolDown = yaml.getString("Values-Format.EnderPearlCoolDown", EnderPearlCoolDown );
            TagSpawnProtection = yaml.getString("Values-Format.TagSpawnProtection", TagSpawnProtection );
            BardEnergy = yaml.getString("Values-Format.BardEnergy", BardEnergy );
            Jail = yaml.getString("Values-Format.Jail", Jail );
            GoldenAppleControl = yaml.getString("Values-Format.GoldenAppleControl", GoldenAppleControl );
            PvPTimer = yaml.getString("Values-Format.PvPTimer", PvPTimer );
            FactionTPTimer = yaml.getString("Values-Format.FactionTPTimer", FactionTPTimer );
            FactionStuck = yaml.getString("Values-Format.FactionStuck", FactionStuck );
        }

    }
}
