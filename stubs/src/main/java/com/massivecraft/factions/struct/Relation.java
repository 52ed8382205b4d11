// Stand-in for Factions: how two players' factions stand to each other.
package com.massivecraft.factions.struct;

public enum Relation { MEMBER, NEUTRAL, ENEMY }
