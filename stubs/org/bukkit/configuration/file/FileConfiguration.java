// Stand-in for Bukkit's FileConfiguration: reads a value of the plugin's config.yml.
package org.bukkit.configuration.file;

public interface FileConfiguration {
	String getString(String path, String def);
}
