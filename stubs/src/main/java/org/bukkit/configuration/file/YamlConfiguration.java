// Stand-in for the Bukkit API: a YAML configuration file.
package org.bukkit.configuration.file;

public class YamlConfiguration extends FileConfiguration {
}
