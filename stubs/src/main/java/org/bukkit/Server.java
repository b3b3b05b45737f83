// Stand-in for the Bukkit API's Server and for the Minecraft server that hosts a plugin, which
// can't be had here. It loads one plugin jar as a server does, then reads console lines: a command
// that plugin.yml declares, "join NAME", "quit NAME", or "stop". A command that its handler
// returns false for is answered with its usage, "/NAME", as plugin.yml sets no other.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.Set;
import java.util.logging.Logger;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {

	private final PrintStream out;
	private final PluginManager pluginManager = new PluginManager();
	private final CommandSender console = new Sender("CONSOLE", true);
	private JavaPlugin plugin;
	private Set<String> commands;

	/** Console messages, broadcasts and what players are sent go to out. */
	public Server(PrintStream out){
		this.out = out;
	}

	public CommandSender getConsoleSender(){
		return console;
	}

	public PluginManager getPluginManager(){
		return pluginManager;
	}

	public Logger getLogger(){
		return Bukkit.getLogger();
	}

	/** Creates the main class that the loader's plugin.yml names, with data folder plugins/<name>, and enables it. */
	public void load(ClassLoader loader) throws ReflectiveOperationException {
		PluginDescriptionFile description = new PluginDescriptionFile(loader.getResourceAsStream("plugin.yml"));
		plugin = (JavaPlugin) loader.loadClass(description.getMain()).getConstructor().newInstance();
		plugin.init(this, new File("plugins", description.getName()), description);
		commands = description.getCommands();
		plugin.onEnable();
	}

	/** A player, who holds no permission. */
	public Player player(String name){
		return new Sender(name, false);
	}

	public void dispatch(CommandSender sender, String line){
		String[] words = line.trim().split("\\s+");
		String label = words[0].replaceFirst("^/", "");
		if (commands.contains(label.toLowerCase())){
			if (!plugin.onCommand(sender, new Command(label.toLowerCase()), label, Arrays.copyOfRange(words, 1, words.length))){
				sender.sendMessage("/" + label.toLowerCase());
			}
		}else if (words.length == 2 && words[0].equals("join")){
			PlayerJoinEvent event = new PlayerJoinEvent(player(words[1]), words[1] + " joined the game");
			pluginManager.callEvent(event);
			broadcast(event.getJoinMessage());
		}else if (words.length == 2 && words[0].equals("quit")){
			PlayerQuitEvent event = new PlayerQuitEvent(player(words[1]), words[1] + " left the game");
			pluginManager.callEvent(event);
			broadcast(event.getQuitMessage());
		}else{
			out.println("Unknown command: " + line);
		}
	}

	private void broadcast(String message){
		if (message != null) out.println(message);
	}

	/** Takes the plugin jar's path. */
	public static void main(String[] args) throws Exception {
		Server server = new Server(System.out);
		server.load(new URLClassLoader(new URL[]{new File(args[0]).toURI().toURL()}));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");){
			server.dispatch(server.console, line);
		}
	}

	private class Sender implements Player {

		private final String name;
		private final boolean console;

		Sender(String name, boolean console){
			this.name = name;
			this.console = console;
		}

		public String getName(){
			return name;
		}

		public String getDisplayName(){
			return name;
		}

		/** The console holds every permission. */
		public boolean hasPermission(String permission){
			return console;
		}

		public void sendMessage(String message){
			out.println(console ? message : "[to " + name + "] " + message);
		}
	}
}
