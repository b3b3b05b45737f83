// Stand-in for the Bukkit API, which can't be had here.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Top-level keys and their values, over an optional set of defaults that a key absent here falls
 * back to. options() is this object itself.
 */
public abstract class FileConfiguration {

	protected final Map<String, Object> values = new LinkedHashMap<>();
	protected FileConfiguration defaults;
	protected String header;
	protected boolean copyDefaults;

	public Object get(String path){
		return values.containsKey(path) || defaults == null ? values.get(path) : defaults.get(path);
	}

	public String getString(String path){
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public boolean getBoolean(String path){
		return Boolean.TRUE.equals(get(path));
	}

	public boolean contains(String path){
		return get(path) != null;
	}

	/** A null value removes the key. */
	public void set(String path, Object value){
		if (value == null){
			values.remove(path);
		}else{
			values.put(path, value);
		}
	}

	public void setDefaults(FileConfiguration defaults){
		this.defaults = defaults;
	}

	public FileConfiguration options(){
		return this;
	}

	/** Written as # lines on top of the saved file. */
	public FileConfiguration header(String header){
		this.header = header;
		return this;
	}

	/** When true, save also writes the defaults' keys that are absent here. */
	public FileConfiguration copyDefaults(boolean copyDefaults){
		this.copyDefaults = copyDefaults;
		return this;
	}

	public abstract void loadFromString(String contents);

	public abstract void save(File file) throws IOException;
}
