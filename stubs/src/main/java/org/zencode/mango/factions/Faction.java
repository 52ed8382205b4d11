// Stand-in for Mango: a faction with its DTR.
package org.zencode.mango.factions;

import java.util.List;

public class Faction {
    private final String name;
    private final double dtr;
    final List<String> members;

    public Faction(String name, double dtr, List<String> members) {
        this.name = name;
        this.dtr = dtr;
        this.members = members;
    }

    public String getName() { return name; }

    public double getDtr() { return dtr; }
}
