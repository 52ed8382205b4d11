/*
 * Supplies faction name, DTR and membership to the scoreboard by querying the Mango plugin's
 * faction manager. Stuck requests, power, payment and command handling are passed on unchanged to
 * FactionManager.
 */
package com.gmail.thedragonzero.CustomScoreBoard.Manager;

import com.gmail.thedragonzero.CustomScoreBoard.CustomScoreBoard;

import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

public class MangoManager extends FactionManager {

    public MangoManager(CustomScoreBoard plugin){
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
        return org.zencode.mango.Mango.getInstance().getFactionManager().getFaction(player).getDtr();
    }

    @Override
    public String FName(Player player) {
        return org.zencode.mango.Mango.getInstance().getFactionManager().getFaction(player).getName();
    }

    @Override
    public boolean hasFaction(Player player) {
        // A player counts as a member only when Mango finds a faction by the player's name. A name
        // lookup is used here, while FDTR and FName look up by the Player object.
        if(org.zencode.mango.Mango.getInstance().getFactionManager().getFactionByPlayerName(player.getName()) != null){
            return true;
        }
        else{
            return false;
        }
    }

    @Override
    public boolean payForCommand(double cost, String toDoThis, String forDoingThis, Object payee) {
        return super.payForCommand(cost, toDoThis, forDoingThis, payee);
    }

    @Override
    public void onFactionCommand(PlayerCommandPreprocessEvent event) {
        super.onFactionCommand(event);
    }
    
}
