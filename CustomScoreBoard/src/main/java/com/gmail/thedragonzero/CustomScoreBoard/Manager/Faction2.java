/*
 * Reads a player's faction name, membership and power through the Factions API's MPlayer. The
 * stuck-request, DTR, payment and command methods forward to the FactionManager defaults.
 */
package com.gmail.thedragonzero.CustomScoreBoard.Manager;

import com.gmail.thedragonzero.CustomScoreBoard.CustomScoreBoard;
import com.massivecraft.factions.entity.MPlayer;

import java.math.BigDecimal;

import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

public class Faction2 extends FactionManager {

	public Faction2(CustomScoreBoard plugin) {
		super(plugin);
	}
	
	public long getStuckRequest(Player p){
		return super.getStuckRequest(p);
	}
	
	public boolean isStuckRequest(Player p){
		return super.isStuckRequest(p);
	}
	
	public Double FPower(Player p){
		double power = MPlayer.get(p).getFaction().getPower();
        // Truncates power to two decimals: 12.349 becomes 1234.9, intValue drops the fraction to
        // 1234, and dividing by 100 gives 12.34. Negative values truncate toward zero.
        power = BigDecimal.valueOf(power).movePointRight(2).intValue();
        power+=0D;
        power=power/100;
		return power;
	}

	public Double FDTR(Player p){
		return super.FDTR(p);//DTR(Double)
	}
	
	public String FName(Player p){
		return MPlayer.get(p).getFaction().getName();
	}
	
	public boolean hasFaction(Player p){
		return MPlayer.get(p).hasFaction();
	}

	public boolean payForCommand(double cost, String to, String action, Object o){
		return super.payForCommand(cost, to, action, o);
	}
	
	public void onFactionCommand(PlayerCommandPreprocessEvent e){
		super.onFactionCommand(e);
	}
	
}
