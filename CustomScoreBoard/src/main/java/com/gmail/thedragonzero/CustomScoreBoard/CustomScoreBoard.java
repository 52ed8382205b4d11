package com.gmail.thedragonzero.CustomScoreBoard;

import com.gmail.thedragonzero.CustomScoreBoard.Commands.CSBCMD;
import com.gmail.thedragonzero.CustomScoreBoard.Commands.csbreload;
import com.gmail.thedragonzero.CustomScoreBoard.Manager.CSBDisabler;
import com.gmail.thedragonzero.CustomScoreBoard.Manager.CombatLoggerManager;
import com.gmail.thedragonzero.CustomScoreBoard.Manager.Config;
import com.gmail.thedragonzero.CustomScoreBoard.Manager.Dependencias;
import com.gmail.thedragonzero.CustomScoreBoard.Manager.EnderPearlManager;
import com.gmail.thedragonzero.CustomScoreBoard.Manager.FactionManager;
import com.gmail.thedragonzero.CustomScoreBoard.Manager.PlayerDataManager;
import com.gmail.thedragonzero.CustomScoreBoard.utils.Manager;
import com.gmail.thedragonzero.CustomScoreBoard.utils.Utils;
import com.thebigdolphin1.tagspawnprotection.combat.tag.TagManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;

/**
 * Main class: loads the config, detects the companion plug-ins, starts the managers and the commands, and every 2 ticks
 * builds each player's sidebar from ScoreBoardcontent.
 */
public class CustomScoreBoard extends JavaPlugin implements Listener {
	/** The faction hook Dependencias chose; set whenever Mango or Factions is enabled. */
	public static FactionManager Factions;
	public Config config;
	public Dependencias dep;
	public Economy econ;
	/** Combat-tagged players and the end of their tag, in epoch milliseconds. */
	public Map<Player, Long> Tageados = new HashMap<Player, Long>();
	private CSBDisabler disabler = new CSBDisabler();
	private EnderPearlManager enderPearlManager;
	private PlayerDataManager playerDataManager;
	private List<Manager> managers;

	@Override
	public void onEnable() {
		config = new Config(new File(getDataFolder(), "config.yml"));
		dep = new Dependencias(this);
		dep.init();
		enderPearlManager = new EnderPearlManager(this);
		playerDataManager = new PlayerDataManager(this);
		managers = Arrays.asList(enderPearlManager, new CombatLoggerManager(this), playerDataManager);
		for (Manager m : managers) {
			m.init();
		}
		getServer().getPluginManager().registerEvents(disabler, this);
		getServer().getPluginManager().registerEvents(this, this);
		getCommand("csb").setExecutor(new CSBCMD(this));
		getCommand("csbreload").setExecutor(new csbreload(this));
		getServer().getScheduler().runTaskTimer(this, new Runnable() {
			public void run() {
				updateScoreboards();
			}
		}, 2L, 2L);
	}

	@Override
	public void onDisable() {
		for (Manager m : managers) {
			m.tear();
		}
	}

	public Config getConfiguration() {
		return config;
	}

	public CSBDisabler CSBDisabler() {
		return disabler;
	}

	public PlayerDataManager getPlayerDataManager() {
		return playerDataManager;
	}

	public void reload() {
		config.loadConfig();
	}

	/** The TagSpawnProtection plug-in when it is enabled, else null. */
	public Plugin GetCT() {
		Plugin ct = getServer().getPluginManager().getPlugin("TagSpawnProtection");
		return ct != null && ct.isEnabled() ? ct : null;
	}

	private void updateScoreboards() {
		long now = System.currentTimeMillis();
		boolean tags = GetCT() != null;
		for (Player p : Utils.getOnlinePlayers(true)) {
			tag(p, tags, now);
			Scoreboard board = getServer().getScoreboardManager().getNewScoreboard();
			if (CSBDisabler().show(p)) {
				sidebar(board, p, now);
			}
			p.setScoreboard(board);
		}
	}

	/** A tag lasts at least until the next run; it is dropped once TagSpawnProtection ends it. */
	private void tag(Player p, boolean tags, long now) {
		if (tags && TagManager.isInCombat(p.getUniqueId())) {
			Tageados.put(p, Math.max(Tageados.containsKey(p) ? Tageados.get(p) : 0L, now + 100));
		} else {
			Tageados.remove(p);
		}
	}

	/**
	 * Brings a leaving player's tag up to date before CombatLoggerManager reads it (a kick ends in a quit too), so a
	 * hit since the last run, or a run too long ago, does not let a tagged player leave without a logger.
	 */
	@EventHandler(priority = EventPriority.LOWEST)
	public void onQuit(PlayerQuitEvent e) {
		tag(e.getPlayer(), GetCT() != null, System.currentTimeMillis());
	}

	/** Fills the sidebar; lines whose placeholder has nothing to show are left out. */
	private void sidebar(Scoreboard board, Player p, long now) {
		List<String> lines = new ArrayList<String>();
		boolean timer = false;
		for (String line : config.ScoreBoardcontent) {
			if (line.contains("%EnderPearlCoolDown%")) {
				if (!enderPearlManager.isCooldownActive(p)) continue;
				lines.add(config.EnderPearlCoolDown.replace("%segundos%", Utils.MtoSformat(enderPearlManager.getMillisecondLeft(p), Config.Formato.EnderPearlCoolDown)));
				timer = true;
			} else if (line.contains("%TagSpawnProtection%")) {
				if (!dep.TagSpawnProtection || !Tageados.containsKey(p)) continue;
				lines.add(config.TagSpawnProtection.replace("%segundos%", Utils.MtoSformat(Math.max(Tageados.get(p) - now, 0), Config.Formato.TagSpawnProtection)));
				timer = true;
			} else if (line.contains("%FactionTPTimer%")) {
				if (!dep.FactionsTimer || !Factions.tp(p)) continue;
				lines.add(config.FactionTPTimer.replace("%time%", Utils.MtoSformat(Factions.getMillisecondLeft(p), Config.Formato.FactionTPTimer)));
				timer = true;
			} else if (line.contains("%FactionStuck%")) {
				if (!dep.FactionsTimer || !Factions.isStuckRequest(p)) continue;
				lines.add(config.FactionStuck.replace("%time%", Utils.MtoSformat(Factions.getStuckRequest(p), Config.Formato.FactionStuck)));
				timer = true;
			} else if (line.contains("%Factions%")) {
				if (!dep.FactionsInfo || !Factions.hasFaction(p)) continue;
				for (String f : config.Factions) {
					lines.add(f.replace("%name%", Factions.FName(p)).replace("%power%", "" + Factions.FPower(p)).replace("%dtr%", "" + Factions.FDTR(p)));
				}
			} else if (line.contains("%Rank%")) {
				if (!dep.Rank) continue;
				for (String r : config.Rank) {
					lines.add(r.replace("%rank%", Utils.getPexRank(p)));
				}
			} else if (line.contains("%EzQueue%")) {
				if (!dep.EzQueueClient) continue;
				for (String r : config.EzQueue) {
					lines.add(r.replace("%rank%", Utils.getRankEzQueue(p)));
				}
			} else if (!line.matches(".*%[A-Za-z]+%.*")) {
				// Placeholders of companions without a hook here are left out.
				lines.add(line);
			}
		}
		if (!timer && !config.ScoreBoardAwaysShow) return;
		Objective o = board.registerNewObjective("csb", "dummy");
		o.setDisplaySlot(DisplaySlot.SIDEBAR);
		o.setDisplayName(Utils.color(config.ScoreBoardTittle));
		for (int i = 0; i < lines.size(); i++) {
			o.getScore(Utils.color(lines.get(i))).setScore(lines.size() - i);
		}
	}
}
