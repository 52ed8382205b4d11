/*
 * Static helpers for the scoreboard plugin: formatting seconds and milliseconds as clock or
 * decimal text, translating '&' color codes, writing a resource stream to a file, finding online
 * players with optional Essentials vanish filtering, comparing items by type, display name and
 * lore, and reading a player's rank from EzQueue ranks or PermissionsEx groups. The
 * "RELOJ"/"TIMER" formats are handed to Config.Reloj, while any other format string is used as a
 * DecimalFormat pattern.
 */
package com.gmail.thedragonzero.CustomScoreBoard.utils;

import com.earth2me.essentials.Essentials;
import com.gmail.thedragonzero.CustomScoreBoard.CustomScoreBoard;
import com.gmail.thedragonzero.CustomScoreBoard.Manager.Config;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import lombok.SneakyThrows;

import me.signatured.ezqueueshared.Rank;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

import ru.tehkode.permissions.PermissionUser;
import ru.tehkode.permissions.bukkit.PermissionsEx;

public class Utils{
    
    /**
     * Pads minutes and seconds to two digits each, e.g. 125 gives 2 and 5, so "02:05"; 7 gives
     * "00:07"; 725 gives "12:05". Minutes are never capped, so 6000 gives "100:00".
     */
    public static String formatSeconds(int timeInSeconds)
    {
        int minutes = timeInSeconds / 60;
        int seconds = timeInSeconds % 60;
     
        String formattedTime = "";
        if (minutes == 0)
        {
        	if (timeInSeconds < 10)
        		formattedTime += "00:0" + timeInSeconds;
        	else
        		formattedTime += "00:" + timeInSeconds;
        }
        else if (minutes < 10)
        	if (seconds < 10)
        		formattedTime += "0"+minutes+":0" + seconds%60;
        	else
        		formattedTime += "0"+minutes+":" + seconds%60;
        else if (seconds < 10)
    		formattedTime += minutes+":0" + seconds%60;
    	else
    		formattedTime += minutes+":" + seconds%60;
	
        return formattedTime;
    }
	
		public static void debug(String debugmsg) {
			// Debug output is disabled.
		}
		
    public static String color(String s){
        return ChatColor.translateAlternateColorCodes('&', s);
    }
    
    @SneakyThrows
    public static void createfile(InputStream inputStream, File file){
        InputStream in = inputStream instanceof BufferedInputStream ? inputStream : new BufferedInputStream(inputStream);
        try {
            try (OutputStream out = new FileOutputStream(file)) {
				int i;
				while ((i = in.read()) != -1) {
					out.write(i);
				}
			}
		} finally {
            // The stream is closed even if the file cannot be opened; checked exceptions escape
            // unchecked through @SneakyThrows.
            in.close();
		}
    }
    
    
    public static Player getPlayer(String name) {
    	// Bukkit's lookup is tried first, but any online player whose name matches ignoring case
    	// overrides it, and the last such match in the loop wins.
    	if (name != null && !name.isEmpty() && name != "") {
    		Player pl = null;
    		Player exact = Bukkit.getPlayer(name);
    		if (exact != null) {
    			pl = exact;
    		}
    		
    		// Passing true keeps vanished players searchable.
    		for (Player p : Utils.getOnlinePlayers(true)) {
    			if (p.getName().equalsIgnoreCase(name)) {
    				pl = p;
    			}
    		}
    		
    		return pl;
    	} else {
    		return null;
    	}
    }
    
    public static List<Player> getOnlinePlayers(boolean includevanish) {
    	List<Player> list = new ArrayList<Player>();
    	Iterator<World> worlditer =	Bukkit.getWorlds().iterator();
    	while (worlditer.hasNext()){
    		World w = worlditer.next();
    		for (Player p : w.getPlayers()) {
    			// Vanished players are skipped only when the plugin's Essentials flag is set and
    			// the caller excluded them; otherwise every player in every world is added.
    			if (((CustomScoreBoard)Bukkit.getPluginManager().getPlugin("CustomScoreBoard")).dep.Essentials && !includevanish) {
	    				if (!(((Essentials) Bukkit.getPluginManager().getPlugin("Essentials")).getUser(p).isVanished()))
	    					  list.add(p);	
    				} else {
    					list.add(p);
    				}
    		}
    	}
    	
    	return list;
    }
    
    /**
     * Returns false when the first item is null or the types differ, and true when either item
     * lacks meta. When both have a name and lore, both must be equal; otherwise a shared name,
     * then a shared lore, decides alone.
     */
    public static boolean Igual(ItemStack im, ItemStack is2){
    	if (im == null)
    		return false;
    	
    	if (im.getType() != is2.getType()){
    		return false;
    	}
    	
    	if (!(is2.hasItemMeta()) || !(im.hasItemMeta())){
    		return true;
    	}
    	
    	if ((is2.getItemMeta().hasDisplayName()) && (im.getItemMeta().hasDisplayName()) &&
    			(is2.getItemMeta().hasLore()) && (im.getItemMeta().hasLore())){
    		if ((is2.getItemMeta().getDisplayName().equals(im.getItemMeta().getDisplayName()))){
    			if (is2.getItemMeta().getLore().equals(im.getItemMeta().getLore())){
    				return true;
    			}else{
    				return false;
    			}
    		}else{
    			return false;
    		}
    	}
    	if ((is2.getItemMeta().hasDisplayName()) && (im.getItemMeta().hasDisplayName())){
    		if ((is2.getItemMeta().getDisplayName().equals(im.getItemMeta().getDisplayName()))){
    			return true;
    		}else{
    			return false;
    		}
    	}
    	if ((is2.getItemMeta().hasLore()) && (im.getItemMeta().hasLore())){
    		if (is2.getItemMeta().getLore().equals(im.getItemMeta().getLore())){
    			return true;
    		}else{
    			return false;
    		}
    	}
    
    	// Reached when the two items have no shared name or lore to compare, e.g. one has a name
    	// only and the other lore only.
    	return true;
    }
    
    public static int MilstoSecond(Long millis){
    	// Integer division truncates, so 1999 ms gives 1.
    	return (int)(millis / 1000); 
    }
    
    public static String MtoSformat(long millis, String format){
    	
    	DecimalFormat df;
    	
    	// 1500 ms becomes 1.5f; the clock path then truncates it to 1 second.
    	float seconds = (millis + 0.0f)/1000;
    	
    	if (format.equalsIgnoreCase("RELOJ") || format.equalsIgnoreCase("TIMER")){
    		Config.Reloj r = new Config.Reloj();
    		r.setfromSeconds((int) seconds);
    		return r.getFormated();
    	}
    
    	df = new DecimalFormat(format);
    	// In locales with a comma decimal separator, e.g. "1,5", the comma is turned into "1.5".
    	return "" + df.format(seconds).replace(",", ".");
    }
    
    public static String StoSformat(float seconds, String format){
    	DecimalFormat df;
    	
    	
    	if (format.equalsIgnoreCase("RELOJ") || format.equalsIgnoreCase("TIMER")){
    		Config.Reloj r = new Config.Reloj();
    		r.setfromSeconds((int) seconds);
    		return r.getFormated();
    	}
    
    	df = new DecimalFormat(format);
    	return "" + df.format(seconds).replace(",", ".");
    }
    
    public static String getRankEzQueue(Player p) {
    	String rank = "Default";
    	
    	// The first rank in the list order whose permission the player holds wins; "Default" stays
    	// when none match.
    	for (Rank aux : Rank.getRanks()) {
    		if (p.hasPermission(aux.getPermission())) {
    			rank = aux.getName();
    			break;
    		}
    	}
    	
    	return rank;
    }
    
    public static String getPexRank(Player p) {
    	String rank = "Guest";
    	PermissionUser user = PermissionsEx.getUser(p);
    	if(user.getGroupsNames().length > 0) {
    		String str = "";
    		for(String x : user.getGroupsNames()) {
    			str = str + "-" + x;
    		}
    		// Groups are joined with "-", so ["admin","vip"] builds "-admin-vip" and dropping the
    		// leading dash gives "admin-vip"; "Guest" is kept when the player has no groups.
    		rank = str.substring(1, str.length());
    	}
    	
    	return rank;
    }
    
}
