// Stand-in for Vault: the economy service (the plug-ins call none of its members).
package net.milkbowl.vault.economy;

public interface Economy {
}
