// Stand-in for Factions: present in builds that have the stuck command.
package com.massivecraft.factions.zcore;

public class StuckRequest {
}
