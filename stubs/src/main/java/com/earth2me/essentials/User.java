// Stand-in for Essentials: a player as Essentials sees one.
package com.earth2me.essentials;

public class User {
    private final boolean vanished;

    User(boolean vanished) {
        this.vanished = vanished;
    }

    public boolean isVanished() { return vanished; }
}
