/*
 * Connects the scoreboard's faction queries and a delayed faction-home teleport to the Factions
 * plugin API. FDTR, FName and hasFaction read the player's FPlayer record. Power and stuck-request
 * data come from FactionManager. The command listener checks /f home requests in a fixed order:
 * combat tag, Factions home settings, then nearby enemies. It then charges the home cost and
 * starts a repeating one-second task that teleports the player when the warmup ends. The inherited
 * cooldowns, teleporting and taskIds maps, keyed by Player, hold each warmup's state until the
 * task finishes or is cancelled.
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

import org.apache.commons.lang3.time.DurationFormatUtils;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerTeleportEvent;

public class HCFactions extends FactionManager {
    
    
    public HCFactions(CustomScoreBoard plugin){
        super(plugin);
    }

    @Override
    public long getStuckRequest(Player player) {
        return super.getStuckRequest(player);
    }

    @Override
    public boolean isStuckRequest(Player player) {
        return super.isStuckRequest(player);
    }

    @Override
    public Double FPower(Player player) {
        return super.FPower(player);
    }

    @Override
    public Double FDTR(Player player) {
        {
            // Starts at zero, so a player with no faction gets 0.0.
            Double dtr = 0D;
            if (FPlayers.getInstance().getByPlayer(player).hasFaction()) {
                try {
                    Faction faction = FPlayers.getInstance().getByPlayer(player).getFaction();
                    // getDTR is looked up by reflection at run time. If the faction class has no
                    // such method, or it returns something that is not a Double, the exception is
                    // caught and 0.0 is returned.
                    dtr = (Double) faction.getClass().getMethod("getDTR").invoke(faction);
                } catch (Exception ex) {
                    dtr = 0D;
                }
            }
			return dtr;
        }
    }

    @Override
    public String FName(Player player) {
        return FPlayers.getInstance().getByPlayer(player).getFaction().getTag();
    }

    @Override
    public boolean hasFaction(Player player) {
        return FPlayers.getInstance().getByPlayer(player).hasFaction();
    }

    @Override
    public boolean payForCommand(double cost, String toDoThis, String forDoingThis, Object payee) {
        // The payee must be an FPlayer or null; any other type throws ClassCastException at this
        // cast.
        FPlayer fp = (FPlayer)payee;
        // The command is treated as paid without charging anyone when the economy is off, the
        // payee is null, the cost is zero or an admin is bypassing.
        if (!Econ.shouldBeUsed() || fp == null || cost == 0.0 || fp.isAdminBypassing()) {
            return true;
        }

        // The cost is passed as a negative amount, so it is debited. When the bank settings make
        // factions pay, the faction's account is charged; otherwise the player's account is. The
        // returned false means the charge failed.
        if (Conf.bankEnabled && Conf.bankFactionPaysCosts && fp.hasFaction()) {
            return Econ.modifyMoney(fp.getFaction(), -cost, toDoThis, forDoingThis);
        } else {
            return Econ.modifyMoney(fp, -cost, toDoThis, forDoingThis);
        }
    }

    @Override
    @EventHandler
    public void onFactionCommand(PlayerCommandPreprocessEvent event) {
        // The message is split on single spaces with the slash kept, e.g. "/f home" gives ["/f",
        // "home"].
        String[] args = event.getMessage().split(" ");
        Player player = event.getPlayer();

        // Does nothing when the warmup feature is off or another listener has already cancelled
        // the command.
        if (!plugin.getConfiguration().FTDEnable || event.isCancelled()) {
            return;
        } else {

            if (args[0].equalsIgnoreCase("/f") || args[0].equalsIgnoreCase("/factions:f") || args[0].equalsIgnoreCase("/factions") || args[0].equalsIgnoreCase("/factions:factions")) {
                if (args.length > 1) {
                    if (args[1].equalsIgnoreCase("home") || args[1].equalsIgnoreCase("warp") || args[1].equalsIgnoreCase("warps")) {
                        // A command is blocked for combat only when all four hold: the combat-tag
                        // hook is present, the player is tagged, cancelling is enabled and the
                        // player lacks the bypass permission.
                        if (plugin.GetCT() != null && TagManager.isInCombat(event.getPlayer().getUniqueId()) && plugin.getConfiguration().PVPLogerCancelCommands && !event.getPlayer().hasPermission("csb.combatlogger.bypass")) {
                            // The allowed list is matched without slashes, e.g. "/factions:f" is
                            // looked up as "factions:f".
                            if (plugin.getConfiguration().PVPLogerAllowedCommands.contains(args[0].replace("/", ""))) {
                            	
                            } else {
                                // %command% becomes the typed alias, and every & becomes § so that
                                // configured color codes render.
                                event.getPlayer().sendMessage(plugin.getConfiguration().PVPLogerCancelCommandsMsg.replaceAll("%command%", args[0]).replaceAll("&", "§"));
                                event.setCancelled(true);
                                return;
                            }
                        }
                        final FPlayer fplayer = FPlayers.getInstance().getByPlayer(player);
                        if (isStuckRequest(player)) {
                            player.sendMessage(DurationFormatUtils.formatDuration(getStuckRequest(player), TL.COMMAND_STUCK_TIMEFORMAT.toString(), true));
                        }

                        // A player with no faction gets no further handling here, and the command
                        // goes through unchanged.
                        if (!fplayer.hasFaction()) {
                        } else {
                            final Faction faction = fplayer.getFaction();
                            // Only /f home with a set home is handled here. Otherwise the event
                            // stays uncancelled and Factions runs its own command.
                            if (args[1].equalsIgnoreCase("home")) {
                                if (faction.hasHome()) {
                                    // Cancelled before any check, so each early return below also
                                    // stops the Factions home command.
                                    event.setCancelled(true);
                                    if (!Conf.homesEnabled) {
                                        fplayer.msg(TL.COMMAND_HOME_DISABLED);
                                        return;
                                    }

                                    if (!Conf.homesTeleportCommandEnabled) {
                                        fplayer.msg(TL.COMMAND_HOME_TELEPORTDISABLED);
                                        return;
                                    }

                                    if (!faction.hasHome()) {
                                        // Members ranked below moderator are told to ask their
                                        // leader; higher ranks get the "you should" text.
                                        fplayer.msg(TL.COMMAND_HOME_NOHOME.toString() + (fplayer.getRole().value < Role.MODERATOR.value ? TL.GENERIC_ASKYOURLEADER.toString() : TL.GENERIC_YOUSHOULD.toString()));
                                        fplayer.sendMessage(((P) faction).cmdBase.cmdSethome.getUseageTemplate());
                                        return;
                                    }

                                    if (!Conf.homesTeleportAllowedFromEnemyTerritory && fplayer.isInEnemyTerritory()) {
                                        fplayer.msg(TL.COMMAND_HOME_INENEMY);
                                        return;
                                    }

                                    if (!Conf.homesTeleportAllowedFromDifferentWorld && player.getWorld().getUID() != faction.getHome().getWorld().getUID()) {
                                        fplayer.msg(TL.COMMAND_HOME_WRONGWORLD);
                                        return;
                                    }

                                    // The position is cloned so that the enemy scan uses a fixed
                                    // snapshot of where the command was typed.
                                    Location from = player.getLocation().clone();
                                    // The enemy scan runs only when a positive distance is set and
                                    // the player does not stand in a safe zone. Inside its own
                                    // territory it runs only if enemies there are not to be ignored.
                                    if (Conf.homesTeleportAllowedEnemyDistance > 0 && !Board.getInstance().getFactionAt(new FLocation(player)).isSafeZone() && (!fplayer.isInOwnTerritory() || (fplayer.isInOwnTerritory() && !Conf.homesTeleportIgnoreEnemiesIfInOwnTerritory))) {
                                        World w = from.getWorld();
                                        double x = from.getX();
                                        double y = from.getY();
                                        double z = from.getZ();

                                        for (Player p : Utils.getOnlinePlayers(true)) {
                                            // Skips missing, offline or dead players, the player
                                            // themself and anyone in another world.
                                            if (p == null || !p.isOnline() || p.isDead() || p == player || p.getWorld() != w) {
                                                continue;
                                            }

                                            if (fplayer.getRelationTo(FPlayers.getInstance().getByPlayer(p)) != Relation.ENEMY) {
                                                continue;
                                            }

                                            if (FPlayers.getInstance().getByPlayer(p).isVanished()) {
                                                continue;
                                            }

                                            Location l = p.getLocation();
                                            // Each axis is compared on its own. With a limit of
                                            // 32, an enemy offset by (10, 5, 20) blocks the
                                            // teleport, but one offset by (10, 40, 0) does not.
                                            double dx = Math.abs(x - l.getX());
                                            double dy = Math.abs(y - l.getY());
                                            double dz = Math.abs(z - l.getZ());
                                            double max = Conf.homesTeleportAllowedEnemyDistance;

                                            // box-shaped distance check
                                            if (dx <= max && dy <= max && dz <= max) {
                                                fplayer.msg(TL.COMMAND_HOME_ENEMYNEAR, String.valueOf(Conf.homesTeleportAllowedEnemyDistance));
                                                return;
                                            }
                                        }
                                    }
                                    // While a cooldown is active, no new warmup starts and the
                                    // remaining time is reported instead.
                                    if (!isCooldownActive(player)) {
                                        //Check if player is able to pay for /f home
                                        if (!payForCommand(Conf.econCostHome, TL.COMMAND_HOME_TOTELEPORT.toString(), TL.COMMAND_HOME_FORTELEPORT.toString(), fplayer)) {
                                            // If the player cannot pay, the command stays
                                            // cancelled and no warmup is scheduled.
                                            return;
                                        }
                                        // Stores an expiry timestamp in milliseconds. For example,
                                        // FTDTime 5 gives now + 5000.
                                        this.cooldowns.put(player, System.currentTimeMillis() + (plugin.getConfiguration().FTDTime * 1000));
                                        teleporting.put(player, true);
                                        // %time% is whole seconds from integer division, e.g. 4999
                                        // ms shows as 4.
                                        player.sendMessage(plugin.getConfiguration().FTDmsg.replace("%time%", getMillisecondLeft(player) / 1000 + "").replace("%to%", "home").replaceAll("&", "§"));
                                        // The task's first run is after 20 ticks and it repeats
                                        // every 20 ticks, about once a second. Its id is stored so
                                        // that the task can cancel itself by player.
                                        taskIds.put(player, plugin.getServer().getScheduler().scheduleSyncRepeatingTask(plugin, new Runnable() {
                                            @Override
                                            public void run() {
                                                // Integer division sends any remainder under 2000 ms
                                                // to the final branch, e.g. 2500 ms gives 2 and
                                                // keeps waiting, while 1900 ms gives 1 and finishes.
                                                if (getMillisecondLeft(player) / 1000 > 1) {
                                                    // A failed tp check ends the warmup early. The task
                                                    // is cancelled and the player's flag and cooldown
                                                    // are cleared, so a new request can start at once.
                                                    if (!tp(player)) {
                                                        player.sendMessage(plugin.getConfiguration().FTDcancell.replaceAll("&", "§"));
                                                        plugin.getServer().getScheduler().cancelTask(taskIds.get(player));
                                                        teleporting.put(player, false);
                                                        cooldowns.remove(player);
                                                    }
                                                } else {
                                                    // Once one second or less is left, the teleport
                                                    // happens only when tp(player) holds. Otherwise the
                                                    // player moved and the warmup is cancelled. Either
                                                    // way the task stops.
                                                    if (tp(player)) {
                                                        player.sendMessage(plugin.getConfiguration().FTDsuccess.replaceAll("&", "§"));
                                                        // The home is read when the teleport happens, not
                                                        // when the command was typed.
                                                        player.teleport(faction.getHome(), PlayerTeleportEvent.TeleportCause.PLUGIN);
                                                    } else {
                                                        player.sendMessage(plugin.getConfiguration().FTDcancell.replaceAll("&", "§"));
                                                    }
                                                    // The task is always cancelled here, whatever the
                                                    // teleport result, so it never runs again after the
                                                    // final branch.
                                                    plugin.getServer().getScheduler().cancelTask(taskIds.get(player));
                                                    teleporting.put(player, false);
                                                    cooldowns.remove(player);
                                                }
                                            }
                                        }, 20, 20));
                                    } else {
                                        player.sendMessage(plugin.getConfiguration().FTDwait.replace("%time%", getMillisecondLeft(player) / 1000 + "").replace("%to%", "home").replaceAll("&", "§"));
                                    }
                                }
                            }
                            if (args.length > 2) {
                                // A third argument that names one of the faction's warps only
                                // cancels the command; no teleport is done here.
                                if (faction.isWarp(args[2])) {
                                    event.setCancelled(true);
                                }
                            }
                        }
                    }
                }
            } else {
                return;
            }
        }
    }
}
