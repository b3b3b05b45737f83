// Stand-in for the Bukkit API, which can't be had here.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;

/** A plugin's main class. Its config.yml lives in its data folder, over the one in its jar. */
public class JavaPlugin {

	private Server server;
	private File dataFolder;
	private PluginDescriptionFile description;
	private FileConfiguration config;

	/** Called by the server before onEnable. */
	public final void init(Server server, File dataFolder, PluginDescriptionFile description){
		this.server = server;
		this.dataFolder = dataFolder;
		this.description = description;
	}

	public Server getServer(){
		return server;
	}

	public PluginDescriptionFile getDescription(){
		return description;
	}

	public FileConfiguration getConfig(){
		if (config == null) reloadConfig();
		return config;
	}

	public void reloadConfig(){
		config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
		FileConfiguration defaults = new YamlConfiguration();
		try (InputStream in = getClass().getClassLoader().getResourceAsStream("config.yml")){
			defaults.loadFromString(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		}catch (IOException e){
			server.getLogger().severe("Cannot read the jar's config.yml: " + e);
		}
		config.setDefaults(defaults);
	}

	/** Writes the jar's config.yml to the data folder unless a config.yml is there already. */
	public void saveDefaultConfig(){
		File file = new File(dataFolder, "config.yml");
		if (file.exists()) return;
		dataFolder.mkdirs();
		try (InputStream in = getClass().getClassLoader().getResourceAsStream("config.yml")){
			Files.copy(in, file.toPath());
		}catch (IOException e){
			server.getLogger().severe("Cannot save " + file + ": " + e);
		}
	}

	public void onEnable(){
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args){
		return false;
	}
}
