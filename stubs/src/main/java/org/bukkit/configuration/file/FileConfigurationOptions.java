// Stand-in for the Bukkit API: options of a configuration file (defaults are always read through).
package org.bukkit.configuration.file;

public class FileConfigurationOptions {
    public FileConfigurationOptions copyDefaults(boolean value) {
        return this;
    }
}
