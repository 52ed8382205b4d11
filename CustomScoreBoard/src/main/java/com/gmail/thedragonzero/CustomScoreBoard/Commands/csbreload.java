/*
 * Runs a standalone reload: a player with csb.reload calls plugin.reload() and receives the
 * configured cmdreload text, a player without it gets NoPermission, and console gets only
 * NoConsole.
 */
package com.gmail.thedragonzero.CustomScoreBoard.Commands;

import com.gmail.thedragonzero.CustomScoreBoard.CustomScoreBoard;
import com.gmail.thedragonzero.CustomScoreBoard.utils.Utils;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class csbreload implements CommandExecutor{
	public CustomScoreBoard plugin;
	public csbreload(CustomScoreBoard p) {
		this.plugin = p;
	}

	/**
	 * Players always get true back. Console gets the NoConsole message and false, so Bukkit also
	 * prints the command's usage line.
	 */
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		if(sender instanceof Player){
			Player player = (Player)sender;
			if(player.hasPermission("csb.reload")){
				// The message is read after reload(), so it comes from whatever config reload()
				// leaves in place.
				plugin.reload();
				player.sendMessage(Utils.color(plugin.config.cmdreload));
			} else {
				// Unlike CSBCMD, a missing permission here gets an explicit reply, not silence or
				// a usage hint.
				player.sendMessage(Utils.color(plugin.config.NoPermission));
			}
			return true;
		}else{
			sender.sendMessage(Utils.color(plugin.config.NoConsole));
		}
		return false;
	}
}
