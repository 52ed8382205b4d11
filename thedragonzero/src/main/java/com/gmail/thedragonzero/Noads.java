/*
 * Cancels ad-like console commands: on enable the plugin registers itself as its own listener, and
 * each console command containing "say" is cancelled when its text also holds one of three keyword
 * pairs.
 */
package com.gmail.thedragonzero;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.server.ServerCommandEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class Noads extends JavaPlugin implements Listener{
  public void onEnable() {
      // Without this registration, onServerEvent is never called.
      getServer().getPluginManager().registerEvents(this, this);
    
  }
  
  // Turns '&' color codes into Minecraft section-sign codes
  private String translateColors(String str){
      if(str == null || str == "" || str.isEmpty()){return "";}
      
       // Every '&' is replaced, so "&aHi" becomes "§aHi".
       return str.replaceAll("&", "§");
  }
   // Cancels console "say" commands that look like advertisement broadcasts
   @EventHandler
   public void onServerEvent(ServerCommandEvent e){
       // Checks are case-sensitive substring matches, so "say Visit Server.pro" is cancelled.
       if (e.getCommand().contains("say")){
            if (e.getCommand().contains("Server") && e.getCommand().contains(".pro")){
                e.setCancelled(true);
       }else if (e.getCommand().contains("Premium") && e.getCommand().contains("ads")) {
                e.setCancelled(true);
       }else if (e.getCommand().contains("expire") && e.getCommand().contains("Server")) {
                e.setCancelled(true);
     }
    }
}
}
