/*
 * Detects which companion plugins are installed and records in public boolean flags which optional
 * scoreboard integrations should be active. init first takes a snapshot of the names of all loaded
 * plugins. For most integrations it then sets a flag only when the named plugin is enabled and its
 * placeholder appears in the configured scoreboard lines. It also fetches a Vault economy provider
 * into the main plugin. Last, it calls setupFaction, which picks one faction adapter by plugin
 * name and version and stores it in the static CustomScoreBoard.Factions.
 */
package com.gmail.thedragonzero.CustomScoreBoard.Manager;

import com.gmail.thedragonzero.CustomScoreBoard.CustomScoreBoard;
import com.gmail.thedragonzero.CustomScoreBoard.utils.Manager;
import com.gmail.thedragonzero.CustomScoreBoard.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.RegisteredServiceProvider;

public class Dependencias extends Manager {
    public Dependencias(CustomScoreBoard cs) {
        super(cs);
    }

    /**
     * Filled by init; getPlugin(String) throws a NullPointerException if called before that.
     */
    private List<String> pluginNames;

    /**
     * Flags stay false unless init finds the plugin and, for most of them, the matching
     * placeholder. Apart from Economy, init only ever sets them to true, so running it again never
     * clears a flag.
     */
    public boolean KoTH_benzimmer123 = false;
    public boolean KoTH = false;
    public boolean KoTH_1_1_7 = false;
    public boolean TagSpawnProtection = false;
    public boolean ArmorClass = false;
    public boolean HCClass = false;
    public boolean Jail = false;
    public boolean JailCS = false;
    public boolean GoldenAppleControl = false;
    public boolean DTC = false;
    public boolean HCFStuff = false;
    public boolean PvpProtection = false;
    public boolean FactionsTimer = false;
    public boolean FactionsInfo = false;
    public boolean floAuction = false;
    public boolean Economy = false;
    public boolean EzQueueClient = false;
    public boolean PlaceholderAPI = false;
    public boolean MVdWPlaceholderAPI = false;
    public boolean Essentials = false;
    public boolean Rank = false;

    @Override
    public void init() {
        // The snapshot must be built before the KoTH lookup below, which searches it by name.
        pluginNames = new ArrayList<>();
        for (Plugin p : Bukkit.getPluginManager().getPlugins()) {
            pluginNames.add(p.getName());
        }

        //KoTH
        if (getPlugin().config.ScoreBoardcontent.toString().contains("%KoTH%")){
            getPlugin().getLogger().info("Found Koth in config. searching a plugin.");
            // The KoTH plugin is found by a case-insensitive name match and is used whether or not
            // it is enabled; its main class then decides which single variant flag is set.
            Plugin koth = getPlugin("koth");
            if (koth != null){
                // benzimmer123 only needs to appear somewhere in the lowercased main class name,
                // while both subside checks need the full class name; any other main class only
                // logs an error line.
                String main = koth.getDescription().getMain().toLowerCase();
                if (main.contains("benzimmer123".toLowerCase())){
                    KoTH_benzimmer123 = true;
                    getPlugin().getLogger().info(koth.getDescription().getName()+" " +koth.getDescription().getVersion()+" benzimmer123 ok.");
                } else
                if (main.equals("subside.plugins.koth.KothPlugin".toLowerCase())){
                    KoTH = true;
                    getPlugin().getLogger().info(koth.getDescription().getName()+" " +koth.getDescription().getVersion()+" subside ok.");
                } else
                if (main.equals("subside.plugins.koth.Koth".toLowerCase())){
                    KoTH_1_1_7 = true;
                    getPlugin().getLogger().info(koth.getDescription().getName()+" " +koth.getDescription().getVersion()+" subside ok.");
                } else {
                    getPlugin().getLogger().info(koth.getDescription().getName()+" " +koth.getDescription().getVersion()+" error.");
                }
            }
        }

        if (Bukkit.getPluginManager().isPluginEnabled("TagSpawnProtection") && getPlugin().config.ScoreBoardcontent.toString().contains("%TagSpawnProtection%")){
            TagSpawnProtection = true;
            getPlugin().getLogger().info("TagSpawnProtection ok.");
        }

        if (Bukkit.getPluginManager().isPluginEnabled("ArmorClass") &&
                (getPlugin().config.ScoreBoardcontent.toString().contains("%ClassActive%")
                        ||
                        getPlugin().config.ScoreBoardcontent.toString().contains("%BardEnergy%")
                )){
            ArmorClass = true;
            getPlugin().getLogger().info("ArmorClass ok.");
        }

        if (Bukkit.getPluginManager().isPluginEnabled("HCClass") &&
                (getPlugin().config.ScoreBoardcontent.toString().contains("%HCClass%")
                )){
            HCClass = true;
            getPlugin().getLogger().info("HCClass ok.");
        }

        // Jail and JailCS share the %jail% placeholder, so both flags can be true at once; the
        // same holds for HCFStuff and PvpProtection with %PvPTimer%.
        if (Bukkit.getPluginManager().isPluginEnabled("Jail") && getPlugin().config.ScoreBoardcontent.toString().contains("%jail%")){
            Jail = true;
            getPlugin().getLogger().info("Jail ok.");
        }
        if (Bukkit.getPluginManager().isPluginEnabled("JailCS") && getPlugin().config.ScoreBoardcontent.toString().contains("%jail%")){
            JailCS = true;
            getPlugin().getLogger().info("JailCS ok.");
        }

        if (Bukkit.getPluginManager().isPluginEnabled("GoldenAppleControl") && getPlugin().config.ScoreBoardcontent.toString().contains("%GoldenAppleControl%")){
            GoldenAppleControl = true;
            getPlugin().getLogger().info("GoldenAppleControl ok.");
        }

        if (Bukkit.getPluginManager().isPluginEnabled("DTC") && getPlugin().config.ScoreBoardcontent.toString().contains("%DTC%")){
            DTC = true;
            getPlugin().getLogger().info("DTC ok.");
        }

        if (Bukkit.getPluginManager().isPluginEnabled("HCFStuff") && getPlugin().config.ScoreBoardcontent.toString().contains("%PvPTimer%")){
            HCFStuff = true;
            getPlugin().getLogger().info("PVPTimer HCFStuff ok.");
        }

        if (Bukkit.getPluginManager().isPluginEnabled("PvpProtection") && getPlugin().config.ScoreBoardcontent.toString().contains("%PvPTimer%")){
            PvpProtection = true;
            getPlugin().getLogger().info("PVPTimer PvpProtection ok.");
        }

        // Besides the plugin and either placeholder, this requires the StuckRequest class to be
        // loadable, so a Factions build without that class leaves the flag false.
        if (Bukkit.getPluginManager().isPluginEnabled("Factions") && (getPlugin().config.ScoreBoardcontent.toString().contains("%FactionTPTimer%") || getPlugin().config.ScoreBoardcontent.toString().contains("%FactionStuck%")) && this.isClass("com.massivecraft.factions.zcore.StuckRequest")){
            FactionsTimer = true;
            getPlugin().getLogger().info("FactionTPTimer,FactionStuck Factions ok.");
        }

        if (Bukkit.getPluginManager().isPluginEnabled("Factions") && getPlugin().config.ScoreBoardcontent.toString().contains("%Factions%")){
            FactionsInfo = true;
            getPlugin().getLogger().info("Name,Power,DTR Factions ok.");
        }

        // Mango sets the same FactionsInfo flag as Factions, so either plugin together with the
        // %Factions% placeholder is enough.
        if (Bukkit.getPluginManager().isPluginEnabled("Mango") && getPlugin().config.ScoreBoardcontent.toString().contains("%Factions%")){
            FactionsInfo = true;
            getPlugin().getLogger().info("Name,Power,DTR Factions Mango ok.");
        }

        if (Bukkit.getPluginManager().isPluginEnabled("floAuction") && getPlugin().config.ScoreBoardcontent.toString().contains("%floAuction%")){
            floAuction = true;
            getPlugin().getLogger().info("floAuction ok.");
        }

        if (Bukkit.getPluginManager().isPluginEnabled("EzQueueSpigot") && getPlugin().config.ScoreBoardcontent.toString().contains("%EzQueue%")){
            EzQueueClient = true;
            getPlugin().getLogger().info("EzQueueSpigot ok.");
        }

        if (Bukkit.getPluginManager().isPluginEnabled("PlaceholderAPI") && getPlugin().config.ScoreBoardcontent.toString().contains("%PlaceholderAPI%")){
            PlaceholderAPI = true;
            getPlugin().getLogger().info("PlaceholderAPI ok.");
        }

        if (Bukkit.getPluginManager().isPluginEnabled("MVdWPlaceholderAPI") && getPlugin().config.ScoreBoardcontent.toString().contains("%MVdWPlaceholderAPI%")){
            MVdWPlaceholderAPI = true;
            getPlugin().getLogger().info("MVdWPlaceholderAPI ok.");
        }

        //Economia
        Economy = false;
        // Economy needs no placeholder and becomes true only when Vault is present and the
        // registered Economy provider is non-null; that provider is stored on the main plugin as
        // econ.
        if (getPlugin().getServer().getPluginManager().getPlugin("Vault") != null) {
            RegisteredServiceProvider<Economy> rsp = getPlugin().getServer().getServicesManager().getRegistration(Economy.class);
            if (rsp != null) {
                getPlugin().econ = rsp.getProvider();
                Economy = getPlugin().econ != null;
            }
        }

        // Essentials is flagged whenever it is enabled, with no placeholder check.
        if (Bukkit.getPluginManager().isPluginEnabled("Essentials")){
            Essentials = true;
            getPlugin().getLogger().info("Essentials ok.");
        }

        if (Bukkit.getPluginManager().isPluginEnabled("PermissionsEx") && getPlugin().config.ScoreBoardcontent.toString().contains("%Rank%")){
            Rank = true;
            getPlugin().getLogger().info("PermissionsEx ok.");
        }

        // Runs on every init, whichever placeholders are configured.
        setupFaction();
    }

    /**
     * Class.forName also initializes the class it finds; a ClassNotFoundException maps to false.
     */
    public boolean isClass(String className) {
        try{
            Class.forName(className);
            return true;
        } catch(ClassNotFoundException e){
            return false;
        }
    }

    public void setupFaction() {
        if (Bukkit.getPluginManager().isPluginEnabled("Mango")) {
            Plugin mango = Bukkit.getPluginManager().getPlugin("Mango");
            CustomScoreBoard.Factions = new MangoManager(getPlugin());
            Utils.debug("Faction Mango " + mango.getDescription().getVersion() + " hook");
            return;
        } else if (Bukkit.getPluginManager().isPluginEnabled("Factions")) {
            Plugin factions = Bukkit.getPluginManager().getPlugin("Factions");
            if (factions.getDescription().getVersion().startsWith("1.6.9.")) {
                CustomScoreBoard.Factions = new FactionUUID(getPlugin());
                Utils.debug("Faction UUID " + factions.getDescription().getVersion() + " hook");
            } else if (factions.getDescription().getVersion().startsWith("2.")) {
                CustomScoreBoard.Factions = new Faction2(getPlugin());
                Utils.debug("Faction " + factions.getDescription().getVersion() + " hook");
            } else if (factions.getDescription().getVersion().startsWith("0.0.")) {
                CustomScoreBoard.Factions = new HCFactions(getPlugin());
                Utils.debug("HCFactions " + factions.getDescription().getVersion() + " hook");
            } else {
                CustomScoreBoard.Factions = new FactionManager(getPlugin());
                Utils.debug("Factions " + factions.getDescription().getVersion() + " no compatible");
            }
        }
    }

    /**
     * Returns the server's plugin for the first snapshot name that equals the argument ignoring
     * case, or null when none matches; plugins loaded after init are not seen.
     */
    public Plugin getPlugin(String plugin)  {
        for (String pluginName : pluginNames) {
            if (pluginName.equalsIgnoreCase(plugin)) {
                return Bukkit.getPluginManager().getPlugin(pluginName);
            }

        }
        return null;
    }
}
