// Stand-in for the Bukkit API, which can't be had here.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.yaml.snakeyaml.Yaml;

/** A plugin's plugin.yml. */
public class PluginDescriptionFile {

	private final Map<String, Object> yaml;

	public PluginDescriptionFile(InputStream stream){
		yaml = new Yaml().load(stream);
	}

	public String getName(){
		return (String) yaml.get("name");
	}

	public String getMain(){
		return (String) yaml.get("main");
	}

	public String getVersion(){
		return String.valueOf(yaml.get("version"));
	}

	public List<String> getAuthors(){
		// Reads only author, where Bukkit also merges authors; absent, this gives "null".
		return List.of(String.valueOf(yaml.get("author")));
	}

	@SuppressWarnings("unchecked")
	public Set<String> getCommands(){
		return ((Map<String, Object>) yaml.get("commands")).keySet();
	}
}
