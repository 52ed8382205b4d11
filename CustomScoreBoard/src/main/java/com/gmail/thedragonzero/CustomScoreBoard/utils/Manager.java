/*
 * Abstract base for plugin managers: it keeps the plugin given at construction and offers empty
 * init, tear and reload hooks that subclasses may override.
 */
package com.gmail.thedragonzero.CustomScoreBoard.utils;

import com.gmail.thedragonzero.CustomScoreBoard.CustomScoreBoard;

public abstract class Manager{
    
    private CustomScoreBoard plugin;
    
    public Manager(CustomScoreBoard pl) {
        this.plugin = pl;
    }
    
    public void init(){}
    
    public void tear(){}
    
    public void reload(){}

    public CustomScoreBoard getPlugin() {
        return plugin;
    }
}
