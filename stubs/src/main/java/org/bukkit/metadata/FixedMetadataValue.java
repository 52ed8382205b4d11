// Stand-in for the Bukkit API: a metadata value that never changes.
package org.bukkit.metadata;

import org.bukkit.plugin.Plugin;

public class FixedMetadataValue implements MetadataValue {
    private final Plugin owner;
    private final Object value;

    public FixedMetadataValue(Plugin owningPlugin, Object value) {
        this.owner = owningPlugin;
        this.value = value;
    }

    public Object value() { return value; }

    public String asString() { return value == null ? "" : value.toString(); }

    public Plugin getOwningPlugin() { return owner; }
}
