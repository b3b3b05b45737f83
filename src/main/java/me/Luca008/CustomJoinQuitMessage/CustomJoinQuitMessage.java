/*
 * Plugin main class. On enable it prints a console banner, registers the JoinQuitMessage listener
 * with a reference to itself, copies default config, and creates Vanished.yml with a header and
 * sample entry on first run. The /cjqm handler branches first on argument count and then on the
 * first word, and each branch accepts either its own permission or cjqm.*. Add and remove rewrite
 * the same Vanished.yml that the listener rereads on each join and quit, so changes apply to the
 * next event without a reload.
 */
package me.Luca008.CustomJoinQuitMessage;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.Listener;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class CustomJoinQuitMessage extends JavaPlugin implements Listener{
	
	/**
	 * Chat-colored prefix shared by console and chat messages.
	 */
	String cjqm = ChatColor.GREEN + "[" + ChatColor.AQUA + "CustomJoinQuitMessage" +ChatColor.GREEN+ "] ";
	
	@Override
	public void onEnable(){
		// Runs before the file check, so the listener and config are in place even if Vanished.yml
		// cannot be created.
		Enable();
		File VanishedFile = new File("plugins/CustomJoinQuitMessage/Vanished.yml");
		// newfile is called only when the file is missing, because on an existing list it would
		// add Example_Player back on every startup.
		if (!(VanishedFile.exists())){
			newfile();
		}
	}
	
	public void Enable(){
		
		getServer().getConsoleSender().sendMessage(cjqm+ChatColor.RED+"/cjqm for more help !");
		getServer().getConsoleSender().sendMessage(cjqm+ChatColor.GREEN+"You are running version "+getDescription().getVersion());
		
      PluginManager pm = getServer().getPluginManager();

      // The listener keeps this plugin instance to read its live config and reach the server.
      pm.registerEvents(new JoinQuitMessage(this), this);
      
      // copyDefaults fills missing keys in the in-memory config from the bundled defaults, and
      // saveDefaultConfig writes config.yml only when none exists on disk.
      getConfig().options().copyDefaults(true);
      saveDefaultConfig();
      
	}
	
	/**
	 * Creates Vanished.yml if absent, then writes its header and one sample key; an IOException is
	 * printed and the method carries on.
	 */
	public void newfile(){
		File VanishedFile = new File("plugins/CustomJoinQuitMessage/Vanished.yml");
		if (!(VanishedFile.exists())){
			try{
				VanishedFile.createNewFile();
			}catch (IOException e){
				System.out.println("File Vanished.yml cannot be created");
				e.printStackTrace();
			}
		}
		FileConfiguration ListConfig = YamlConfiguration.loadConfiguration(VanishedFile);
		// Skips the save when the file could not be created.
		if (VanishedFile.exists()){
			ListConfig.options().header("Use the command /cjqm add|remove <player> for edit the vanished list");
            // The listener tests only whether a key is present, not its value, so any key listed
            // here hides that player.
            ListConfig.set("Example_Player", true);
            try{  
            	ListConfig.save(VanishedFile);
            }catch(IOException e){  
            	System.out.println("File Vanished.yml invalid");
            	e.printStackTrace();  
            } 
		}
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// Reloaded on every command so edits made on disk or by earlier commands are seen; the add
		// and remove branches check that the file exists before changing it.
		File VanishedFile = new File("plugins/CustomJoinQuitMessage/Vanished.yml");
		FileConfiguration ListConfig = YamlConfiguration.loadConfiguration(VanishedFile);
		if (cmd.getName().equalsIgnoreCase("cjqm")){
			// No arguments: show the help listing.
			if (args.length == 0){
				if (sender.hasPermission("cjqm.use") || sender.hasPermission("cjqm.*")){
					sender.sendMessage(cjqm+":");
					
					sender.sendMessage(ChatColor.GOLD + "/cjqm reload: " + ChatColor.RESET + "Reload the file.yml.");
					sender.sendMessage(ChatColor.GOLD + "/cjqm version: " + ChatColor.RESET + "Get the version, author and news in update.");
					sender.sendMessage(ChatColor.GOLD + "/cjqm join: " + ChatColor.RESET + "Get the current join message.");
					sender.sendMessage(ChatColor.GOLD + "/cjqm quit: " + ChatColor.RESET + "Get the current quit message.");
					sender.sendMessage(ChatColor.GOLD + "/cjqm add <player>: " + ChatColor.RESET + "Add a player in the Vanished list.");
					sender.sendMessage(ChatColor.GOLD + "/cjqm remove <player>: " + ChatColor.RESET + "Remove a player in the Vanished list.");
					
					sender.sendMessage(ChatColor.AQUA + "-----------------------------------------------------");
				}else{
					sender.sendMessage(ChatColor.RED + "You don't have permission for that !");
				}
			}else if (args.length == 1){
				if (args[0].equalsIgnoreCase("reload")){
					if (sender.hasPermission("cjqm.reload") || sender.hasPermission("cjqm.*")){
						getConfig();
						// reloadConfig rereads config.yml from disk, then saveDefaultConfig
						// recreates it only if it was deleted meanwhile.
						reloadConfig();
						saveDefaultConfig();
						sender.sendMessage(cjqm+ChatColor.GREEN+"you have successfully reload the config");
						Bukkit.getLogger().info("[CustomJoinQuitMessage]["+sender.getName()+"] Config Reloaded! ");
					}else{
						sender.sendMessage(ChatColor.RED + "You don't have permission for that !");
					}	
			}else if (args[0].equalsIgnoreCase("version")){
				if (sender.hasPermission("cjqm.version") || sender.hasPermission("cjqm.*")){
					sender.sendMessage(cjqm+ChatColor.GREEN+"is running in "+ChatColor.RED+getDescription().getVersion());
					sender.sendMessage(ChatColor.GREEN + "New in 3.1: Vanished players !");
					sender.sendMessage(ChatColor.DARK_GRAY+"Author : "+ChatColor.AQUA+getDescription().getAuthors());
				}else{
					sender.sendMessage(ChatColor.RED + "You don't have permission for that !");
				}
			}else if (args[0].equalsIgnoreCase("join")){
				if (sender.hasPermission("cjqm.see") || sender.hasPermission("cjqm.*")){
					// Shows the template as it would render. For example, "&aWelcome {PLAYER}"
					// becomes "§aWelcome <Player>", with & turned into the section-sign color
					// prefix.
					String Joinmsg = getConfig().getString("Join-broadcast").replace("&","§").replace("{PLAYER}","<Player>");
					sender.sendMessage(ChatColor.GREEN + "Current Join-Broadcast : " + Joinmsg);
				}else{
					sender.sendMessage(ChatColor.RED + "You don't have permission for that !");
				}
			}else if (args[0].equalsIgnoreCase("quit")){
				if (sender.hasPermission("cjqm.see") || sender.hasPermission("cjqm.*")){
					String Quitmsg = getConfig().getString("Quit-broadcast").replace("&","§").replace("{PLAYER}","<Player>");
					sender.sendMessage(ChatColor.GREEN + "Current Quit-Broadcast : " + Quitmsg);
				}else{
					sender.sendMessage(ChatColor.RED + "You don't have permission for that !");
				}
			}else if (args[0].equalsIgnoreCase("add")){
				if (sender.hasPermission("cjqm.add") || sender.hasPermission("cjqm.*")){
					sender.sendMessage(ChatColor.RED + "Usage: /cjqm add <player>");
				}else{
					sender.sendMessage(ChatColor.RED + "You don't have permission for that !");
				}
			}else if (args[0].equalsIgnoreCase("remove")){
				if (sender.hasPermission("cjqm.remove") || sender.hasPermission("cjqm.*")){
					sender.sendMessage(ChatColor.RED + "Usage: /cjqm remove <player>");
				}else{
					sender.sendMessage(ChatColor.RED + "You don't have permission for that !");
				}
			}else{
				sender.sendMessage(ChatColor.RED+"Unknown command. "+ChatColor.GREEN+"Use /cjqm for more help !");
			}
			}else if (args.length == 2){
				if (args[0].equalsIgnoreCase("add")){
					if (sender.hasPermission("cjqm.add") || sender.hasPermission("cjqm.*")){
						if (VanishedFile.exists()){
							// Duplicates are refused by key lookup, so a name already present is
							// not rewritten.
							if (!ListConfig.contains(args[1])){
								ListConfig.set(args[1],true);
								try{
									// A save failure is only printed, and the success message
									// below is still sent.
									ListConfig.save(VanishedFile);
								}catch (IOException e){
									e.printStackTrace();
								}
								sender.sendMessage(ChatColor.GREEN+args[1]+" has been added to the Vanished list");
								getServer().getLogger().info("[Vanished][ADD] "+args[1]);
							}else{
								sender.sendMessage(ChatColor.RED+args[1]+" is already in the list");
							}
						}else{
							sender.sendMessage(ChatColor.DARK_RED+"Error: Check console for more information");
							getServer().getLogger().severe("File Vanished.yml doesn't exist ! Please reload the server.");
						}
					}else{
						sender.sendMessage(ChatColor.RED + "You don't have permission for that !");
					}
				}else if (args[0].equalsIgnoreCase("remove")){
					if (sender.hasPermission("cjqm.remove") || sender.hasPermission("cjqm.*")){
						if (VanishedFile.exists()){
							if (ListConfig.contains(args[1])){
								// Setting a key to null deletes it from the configuration before
								// saving.
								ListConfig.set(args[1], null);
								try{
									ListConfig.save(VanishedFile);
								}catch (IOException e){
									e.printStackTrace();
								}
								sender.sendMessage(ChatColor.RED+args[1]+" has been removed to the Vanished list");
								getServer().getLogger().info("[Vanished][REMOVE] "+args[1]);
							}else{
								sender.sendMessage(ChatColor.RED+args[1]+" isn't in the Vanished list");
							}
						}else{
							sender.sendMessage(ChatColor.DARK_RED+"Error: Check console for more information");
							getServer().getLogger().severe("File Vanished.yml doesn't exist ! Please reload the server.");
						}
					}else{
						sender.sendMessage(ChatColor.RED + "You don't have permission for that !");
					}
				}else{
					sender.sendMessage(ChatColor.RED+"Unknown command. "+ChatColor.GREEN+"Use /cjqm for more help !");
				}
			}else{
				sender.sendMessage(ChatColor.RED+"Unknown command. "+ChatColor.GREEN+"Use /cjqm for more help !");
			}
		}
		// Always true, so Bukkit never prints the command's usage text itself.
		return true;
	}
}
