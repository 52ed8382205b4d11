/*
 * Implements the faction adapter on the Factions API's FPlayers and Faction types, and replaces /f
 * home with a warm-up teleport. onFactionCommand catches the /f aliases and may block them during
 * combat. It then cancels /f home and repeats the home checks itself. If those pass and no warm-up
 * is running, it charges the cost, stores an expiry and starts a once-a-second task. That task
 * teleports at the end unless the inherited move handler has cleared the flag.
 */
package com.gmail.thedragonzero.CustomScoreBoard.Manager;

import com.gmail.thedragonzero.CustomScoreBoard.CustomScoreBoard;
import com.gmail.thedragonzero.CustomScoreBoard.utils.Utils;
import com.massivecraft.factions.Board;
import com.massivecraft.factions.Conf;
import com.massivecraft.factions.FLocation;
import com.massivecraft.factions.FPlayer;
import com.massivecraft.factions.FPlayers;
import com.massivecraft.factions.Faction;
import com.massivecraft.factions.P;
import com.massivecraft.factions.integration.Econ;
import com.massivecraft.factions.struct.Relation;
import com.massivecraft.factions.struct.Role;
import com.massivecraft.factions.zcore.util.TL;
import com.thebigdolphin1.tagspawnprotection.combat.tag.TagManager;

import java.math.BigDecimal;

import org.apache.commons.lang3.time.DurationFormatUtils;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerTeleportEvent;

public class FactionUUID extends FactionManager {

	public FactionUUID(CustomScoreBoard plugin) {
		super(plugin);
	}

	public long getStuckRequest(Player p){
		return super.getStuckRequest(p);
	}
	
	public boolean isStuckRequest(Player p){
		return super.isStuckRequest(p);
	}
	
	public Double FPower(Player p){
		double power = FPlayers.getInstance().getByPlayer(p).getFaction().getPower();
	       // Same two-decimal truncation as the MPlayer version: 7.999 gives 7.99.
	       power = BigDecimal.valueOf(power).movePointRight(2).intValue();
	       power+=0D;
	       power=power/100;
		return power;
	}

	public Double FDTR(Player p){
		return super.FDTR(p);//DTR(Double)
	}
	
	public String FName(Player p){
		return FPlayers.getInstance().getByPlayer(p).getFaction().getTag();
	}
	
	public boolean hasFaction(Player p){
		return FPlayers.getInstance().getByPlayer(p).hasFaction();
	}
	
	/**
	 * Returns whether the command may go ahead. It returns true without charging when the economy
	 * is off, the payer is null, the cost is 0 or the player is admin-bypassing. Otherwise it
	 * withdraws from the faction bank when banks are on, factions pay costs and the player has a
	 * faction, or else from the player.
	 */
	public boolean payForCommand(double cost, String toThing, String forThing, Object o) {
		FPlayer me = (FPlayer) o;
		if (!Econ.shouldBeUsed() || me == null || cost == 0.0 || me.isAdminBypassing()) {
			return true;
		}

		if (Conf.bankEnabled && Conf.bankFactionPaysCosts && me.hasFaction()) {
			return Econ.modifyMoney(me.getFaction(), -cost, toThing, forThing);
		} else {
			return Econ.modifyMoney(me, -cost, toThing, forThing);
		}
	}

	@EventHandler
	public void onFactionCommand(PlayerCommandPreprocessEvent e) {
		String[] args = e.getMessage().split(" ");
		final Player p = e.getPlayer();
		if (!plugin.getConfiguration().FTDEnable || e.isCancelled())
			return;
		// Only the first word is compared, case-insensitively, against the plain and namespaced
		// aliases. The subcommand is the second word.
		if (args[0].equalsIgnoreCase("/f") || args[0].equalsIgnoreCase("/factions:f")
				|| args[0].equalsIgnoreCase("/factions") || args[0].equalsIgnoreCase("/factions:factions")) {
			if (args.length > 1
					&& (args[1].equalsIgnoreCase("home") || args[1].equalsIgnoreCase("warp") || args[1].equalsIgnoreCase("warps"))) {
				// Combat blocking applies only when GetCT() is non-null, TagManager reports the
				// player in combat and PVPLogerCancelCommands is on. A player with
				// csb.combatlogger.bypass skips it, and allowed commands are matched without their
				// slash.
				if(plugin.GetCT()!=null && TagManager.isInCombat(e.getPlayer().getUniqueId())
						&& plugin.getConfiguration().PVPLogerCancelCommands){
					//Disabling en cancelar comandos en combate
					if(!e.getPlayer().hasPermission("csb.combatlogger.bypass")){
						if(!plugin.getConfiguration().PVPLogerAllowedCommands.contains(args[0].replace("/", ""))){
							e.getPlayer().sendMessage(plugin.getConfiguration().PVPLogerCancelCommandsMsg.replaceAll("%command%", args[0]).replaceAll("&", "§"));
							e.setCancelled(true);
							return;
						}
					}
				}
				FPlayer fplayer = FPlayers.getInstance().getByPlayer(p);
				if(isStuckRequest(p)){
					p.sendMessage(DurationFormatUtils.formatDuration(
							getStuckRequest(p),
					        TL.COMMAND_STUCK_TIMEFORMAT.toString(), true));
				}
				if (fplayer.hasFaction()) {
					Faction faction = fplayer.getFaction();
					if (args[1].equalsIgnoreCase("home") && faction.hasHome()) {
						// Cancelling here keeps the faction plugin's own home command from
						// running, so every outcome below, refusals included, comes from this
						// handler.
						e.setCancelled(true);
						if (!Conf.homesEnabled) {
							fplayer.msg(TL.COMMAND_HOME_DISABLED);
							return;
						}
						if (!Conf.homesTeleportCommandEnabled) {
							fplayer.msg(TL.COMMAND_HOME_TELEPORTDISABLED);
							return;
						}
						if (!faction.hasHome()) {
							fplayer.msg(TL.COMMAND_HOME_NOHOME.toString()
									+ (fplayer.getRole().value < Role.MODERATOR.value ? TL.GENERIC_ASKYOURLEADER
											.toString() : TL.GENERIC_YOUSHOULD.toString()));
							fplayer.sendMessage(((P) faction).cmdBase.cmdSethome.getUseageTemplate());
							return;
						}

						if (!Conf.homesTeleportAllowedFromEnemyTerritory && fplayer.isInEnemyTerritory()) {
							fplayer.msg(TL.COMMAND_HOME_INENEMY);
							return;
						}

						if (!Conf.homesTeleportAllowedFromDifferentWorld
								&& p.getWorld().getUID() != faction.getHome().getWorld().getUID()) {
							fplayer.msg(TL.COMMAND_HOME_WRONGWORLD);
							return;
						}

						// if player is not in a safe zone or not own faction
						// territory, only allow teleport if no enemies are
						// nearby
						Location from = p.getLocation().clone();
						// The enemy check is skipped when the distance setting is 0 or less, in a
						// safe zone, or in the player's own territory when enemies there are set
						// to be ignored.
						if (Conf.homesTeleportAllowedEnemyDistance > 0
								&& !Board.getInstance().getFactionAt(new FLocation(p)).isSafeZone()
								&& (!fplayer.isInOwnTerritory() || (fplayer.isInOwnTerritory() && !Conf.homesTeleportIgnoreEnemiesIfInOwnTerritory))) {
							World w = from.getWorld();
							double x = from.getX();
							double y = from.getY();
							double z = from.getZ();

							for (Player player : Utils.getOnlinePlayers(true)) {
								if (player == null || !player.isOnline() || player.isDead() || player == p
										|| player.getWorld() != w) {
									continue;
								}

								FPlayer other = FPlayers.getInstance().getByPlayer(player);

								if (fplayer.getRelationTo(other) != Relation.ENEMY || other.isVanished()) {
									continue;
								}

								Location loc = player.getLocation();
								double dx = Math.abs(x - loc.getX());
								double dy = Math.abs(y - loc.getY());
								double dz = Math.abs(z - loc.getZ());
								double max = Conf.homesTeleportAllowedEnemyDistance;

								// Each axis is tested on its own, so the area is a cube: with a
								// distance of 32, an enemy 10 blocks off on x and z but 40 below
								// is not near.
								if (dx <= max && dy <= max && dz <= max) {
									fplayer.msg(TL.COMMAND_HOME_ENEMYNEAR,
											String.valueOf(Conf.homesTeleportAllowedEnemyDistance));
									return;
								}
							}
						}

						// A running warm-up gets a wait message instead of a second task. A failed
						// payment stops here before any state is set.
						if (!isCooldownActive(p)) {
							if (!payForCommand(Conf.econCostHome, TL.COMMAND_HOME_TOTELEPORT.toString(),
									TL.COMMAND_HOME_FORTELEPORT.toString(), fplayer)) {
								return;
							}
							// The expiry is FTDTime seconds ahead, in ms. The start message shows
							// the whole seconds left, rounded down.
							cooldowns.put(p, System.currentTimeMillis()
									+ plugin.getConfiguration().FTDTime * 1000);
							teleporting.put(p, true);
							p.sendMessage(plugin.getConfiguration().FTDmsg.replace("%time%", getMillisecondLeft(p) / 1000 + "").replace("%to%", "home").replaceAll("&", "§"));
							taskIds.put(p, plugin.getServer().getScheduler().scheduleSyncRepeatingTask(plugin, new Runnable() {
								public void run() {
									// The task first runs 20 ticks after it is scheduled and then
									// every 20 ticks. With FTDTime 5, the whole seconds left read
									// about 4, 3 and 2, then 1, which is not above 1, so the
									// teleport comes roughly 4 seconds after the command.
									if ((getMillisecondLeft(p) / 1000) > 1) {
										if (!tp(p)){
											// Movement cleared the flag during the countdown, so
											// the task stops itself and the cooldown is dropped,
											// letting the player start again at once.
											p.sendMessage(plugin.getConfiguration().FTDcancell.replaceAll("&", "§"));
											plugin.getServer().getScheduler().cancelTask(taskIds.get(p));
											teleporting.put(p, false);
											cooldowns.remove(p);
										}
									} else {
										// Skips the teleport if movement has already cleared the
										// flag. Either way the warm-up ends here.
										if(tp(p)){
											p.sendMessage(plugin.getConfiguration().FTDsuccess.replaceAll("&", "§"));
											p.teleport(faction.getHome(), PlayerTeleportEvent.TeleportCause.PLUGIN);
										} else {
											p.sendMessage(plugin.getConfiguration().FTDcancell.replaceAll("&", "§"));
										}
										// Ending the task, resetting the flag and removing the
										// cooldown together let the next /f home start a fresh
										// warm-up immediately.
										plugin.getServer().getScheduler().cancelTask(taskIds.get(p));
										teleporting.put(p, false);
										cooldowns.remove(p);
									}
								}
							}, 20L, 20L));
						} else {
							p.sendMessage(plugin.getConfiguration().FTDwait.replace("%time%", getMillisecondLeft(p) / 1000 + "").replace("%to%", "home").replaceAll("&", "§"));
						}
					} else if (args.length > 2 && faction.isWarp(args[2])) {
						e.setCancelled(true);
						
					}
				}
			}
		}

	}
	
	
}
