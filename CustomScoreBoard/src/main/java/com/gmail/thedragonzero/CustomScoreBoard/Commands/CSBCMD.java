/*
 * Handles /csb for players: reload with csb.reload reloads the plugin, and on or off with
 * csb.toggle stores the player's scoreboard flag in the CSBDisabler, each success sending a
 * configured message with color codes translated.
 */
package com.gmail.thedragonzero.CustomScoreBoard.Commands;

import com.gmail.thedragonzero.CustomScoreBoard.CustomScoreBoard;
import com.gmail.thedragonzero.CustomScoreBoard.utils.Utils;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CSBCMD implements CommandExecutor {
	public CustomScoreBoard plugin;
	public CSBCMD(CustomScoreBoard p) {
		this.plugin = p;
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		if(sender instanceof Player){
			Player player = (Player)sender;
			if(args.length>0){
				// Argument matching ignores case; a known argument whose permission is missing
				// falls through to the usage branch below.
				if(args[0].equalsIgnoreCase("reload") && player.hasPermission("csb.reload")){
					plugin.reload();
					player.sendMessage(Utils.color(plugin.config.cmdreload));
					return true;
				} else if(args[0].equalsIgnoreCase("on") && player.hasPermission("csb.toggle")){
					plugin.CSBDisabler().set(player, true);
					player.sendMessage(Utils.color(plugin.config.cmdon));
					return true;
				} else if(args[0].equalsIgnoreCase("off") && player.hasPermission("csb.toggle")){
					plugin.CSBDisabler().set(player, false);
					player.sendMessage(Utils.color(plugin.config.cmdoff));
					return true;
				} else {
					// Reached for unknown arguments and missing permissions alike; the usage shown
					// depends on the highest permission held, and a player with neither gets no
					// reply.
					if (player.hasPermission("csb.reload")) {
						player.sendMessage(Utils.color("&cToo few arguments."));
						player.sendMessage(Utils.color("&c/csb reload | on | off"));
					} else if (player.hasPermission("csb.toggle")) {
						player.sendMessage(Utils.color("&cToo few arguments."));
						player.sendMessage(Utils.color("&c/csb on | off"));
					}
				}
			} else {
				if (player.hasPermission("csb.reload")) {
					player.sendMessage(Utils.color("&cToo few arguments."));
					player.sendMessage(Utils.color("&c/csb reload | on | off"));
				} else if (player.hasPermission("csb.toggle")) {
					player.sendMessage(Utils.color("&cToo few arguments."));
					player.sendMessage(Utils.color("&c/csb on | off"));
				}
			}
		}
		// Always returns true, so Bukkit never prints the command's own usage; senders that are
		// not players get no output.
		return true;
	}
}
