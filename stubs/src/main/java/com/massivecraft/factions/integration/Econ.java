// Stand-in for Factions: payments, from the balances money.<player or tag> of the stand-in's config.yml.
package com.massivecraft.factions.integration;

import com.massivecraft.factions.P;
import com.massivecraft.factions.iface.EconomyParticipator;

public class Econ {
    public static boolean shouldBeUsed() { return P.p.getConfig().getBoolean("econ", false); }

    /** Adds delta to the balance; a balance that would go below zero is left alone and false returned. */
    public static boolean modifyMoney(EconomyParticipator participator, double delta, String toDoThis, String forDoingThis) {
        String path = "money." + participator.getAccountId();
        Object value = P.p.getConfig().get(path);
        double balance = value instanceof Number ? ((Number) value).doubleValue() : 0;
        if (balance + delta < 0) {
            participator.msg("&cYou can't afford %.2f %s.", -delta, toDoThis);
            return false;
        }
        P.p.getConfig().set(path, balance + delta);
        participator.msg("&e%.2f paid %s.", -delta, forDoingThis);
        return true;
    }
}
