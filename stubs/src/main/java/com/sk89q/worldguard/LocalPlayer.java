// Stand-in for WorldGuard: a player as WorldGuard sees one (flags here apply to all players alike).
package com.sk89q.worldguard;

public class LocalPlayer {
}
