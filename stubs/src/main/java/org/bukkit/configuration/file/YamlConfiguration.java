// Stand-in for the Bukkit API, which can't be had here.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

	/** An absent or unreadable file gives an empty configuration. */
	public static YamlConfiguration loadConfiguration(File file){
		YamlConfiguration config = new YamlConfiguration();
		if (file.exists()){
			try{
				// A YAML syntax error escapes here as a SnakeYAML exception; Bukkit also catches
				// an invalid configuration, logs it and returns the empty one.
				config.loadFromString(Files.readString(file.toPath()));
			}catch (IOException e){
				Bukkit.getLogger().severe("Cannot load " + file + ": " + e);
			}
		}
		return config;
	}

	/** The leading # lines become the header, which the next save writes again. */
	@Override
	public void loadFromString(String contents){
		StringBuilder comments = new StringBuilder();
		for (String line : contents.split("\n")){
			if (!line.startsWith("#")) break;
			comments.append(line.substring(1).trim()).append('\n');
		}
		if (comments.length() > 0) header(comments.toString().trim());
		Map<String, Object> map = new Yaml().load(contents);
		if (map != null) values.putAll(map);
	}

	@Override
	public void save(File file) throws IOException {
		StringBuilder text = new StringBuilder();
		if (header != null){
			for (String line : header.split("\n")) text.append("# ").append(line).append('\n');
		}
		Map<String, Object> data = new LinkedHashMap<>();
		if (copyDefaults && defaults != null) data.putAll(defaults.values);
		data.putAll(values);
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		text.append(new Yaml(options).dump(data));
		Files.writeString(file.toPath(), text);
	}
}
