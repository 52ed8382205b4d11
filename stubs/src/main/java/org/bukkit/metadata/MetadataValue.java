// Stand-in for the Bukkit API: a value attached to an entity by a plug-in.
package org.bukkit.metadata;

import org.bukkit.plugin.Plugin;

public interface MetadataValue {
    Object value();

    String asString();

    Plugin getOwningPlugin();
}
