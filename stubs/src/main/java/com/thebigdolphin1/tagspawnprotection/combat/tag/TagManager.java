// Stand-in for TagSpawnProtection: the combat tags, by player.
package com.thebigdolphin1.tagspawnprotection.combat.tag;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class TagManager {
    private static final Map<UUID, Long> tags = new ConcurrentHashMap<>();

    public static void tag(UUID player, long until) { tags.put(player, until); }

    public static boolean isInCombat(UUID player) { return tags.getOrDefault(player, 0L) > System.currentTimeMillis(); }
}
