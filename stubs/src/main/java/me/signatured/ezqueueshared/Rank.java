// Stand-in for EzQueue: a queue rank, held by players with its permission.
package me.signatured.ezqueueshared;

import java.util.ArrayList;
import java.util.List;

public class Rank {
    private static final List<Rank> ranks = new ArrayList<>();
    private final String name, permission;

    public Rank(String name, String permission) {
        this.name = name;
        this.permission = permission;
    }

    public static List<Rank> getRanks() { return ranks; }

    public String getName() { return name; }

    public String getPermission() { return permission; }
}
