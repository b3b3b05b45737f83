/*
 * Listener that sets or clears the server's join and quit broadcasts from config flags and the
 * Vanished.yml name list. It reloads Vanished.yml from disk on every event, so changes made by
 * /cjqm add and remove apply at once. A listed player gets no broadcast and only a console note,
 * but only while the matching message flag is on. When the file is missing, the default message is
 * left unchanged and an error is logged.
 */
package me.Luca008.CustomJoinQuitMessage;

import java.io.File;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class JoinQuitMessage implements Listener {
	
    /**
     * Owning plugin, read for config values and the server on each event.
     */
    private CustomJoinQuitMessage pl;

    public JoinQuitMessage(CustomJoinQuitMessage plugin){
        this.pl = plugin;
    }

    @EventHandler (priority = EventPriority.MONITOR)
    public void onJoin(PlayerJoinEvent e){
    	Player player = e.getPlayer();
    	Boolean Privatem = pl.getConfig().getBoolean("Private-message");
    	Boolean Join = pl.getConfig().getBoolean("Join-message");
    	
		File VanishedFile = new File("plugins/CustomJoinQuitMessage/Vanished.yml");
		FileConfiguration ListConfig = YamlConfiguration.loadConfiguration(VanishedFile);
        
        if (VanishedFile.exists()){
        	// Example: with Join true, a listed player gets a null message and a console line.
        	// With Join false, everyone's message is null. Otherwise Join-broadcast is used, with
        	// {PLAYER} replaced by the display name.
        	if (ListConfig.contains(player.getName()) && Join){
        		e.setJoinMessage(null);
        		pl.getServer().getConsoleSender().sendMessage(ChatColor.RED+"[Vanished Join]"+ChatColor.GRAY+"["+e.getPlayer().getName()+"]" + ChatColor.AQUA + " join the server");
        	}else if (!Join){
        		e.setJoinMessage(null);
        	}else{
        		String joinmsg=pl.getConfig().getString("Join-broadcast").replace("&", "§").replace("{PLAYER}", player.getDisplayName());
        		e.setJoinMessage(joinmsg);
        	}
        }else{
        	// The broadcast is left unchanged here.
        	pl.getServer().getLogger().severe("File Vanished.yml doesn't exists, please reload the server.");
        }
       
        // The private greeting goes to the joining player whether or not they are listed and
        // whether or not the file exists.
        if (Privatem){
        	String privatemsg=pl.getConfig().getString("Message").replace("&", "§").replace("{PLAYER}", player.getDisplayName());
        	player.sendMessage(privatemsg);
        }
    }

    @EventHandler (priority = EventPriority.MONITOR)
    public void onQuit(PlayerQuitEvent e){
    	Player player = e.getPlayer();
    	Boolean Quit = pl.getConfig().getBoolean("Quit-message");
    	
		File VanishedFile = new File("plugins/CustomJoinQuitMessage/Vanished.yml");
		FileConfiguration ListConfig = YamlConfiguration.loadConfiguration(VanishedFile);
        
        if (VanishedFile.exists()){
        	// Same three-way choice as on join, using the Quit-message flag and the Quit-broadcast
        	// text.
        	if (ListConfig.contains(player.getName()) && Quit){
        		e.setQuitMessage(null);
        		pl.getServer().getConsoleSender().sendMessage(ChatColor.RED+"[Vanished Quit]"+ChatColor.GRAY+"["+e.getPlayer().getName()+"]" + ChatColor.AQUA + " quit the server");
        	}else if (!Quit){
        		e.setQuitMessage(null);
        	}else{
        		String quitmsg=pl.getConfig().getString("Quit-broadcast").replace("&", "§").replace("{PLAYER}", player.getDisplayName());
        		e.setQuitMessage(quitmsg);
        	}
        }else{
        	// The quit broadcast is left unchanged here.
        	pl.getServer().getLogger().severe("File Vanished.yml doesn't exists, please reload the server.");
        }
    }
    
}
