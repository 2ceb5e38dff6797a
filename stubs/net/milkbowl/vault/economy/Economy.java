// Stand-in for Vault's economy.
package net.milkbowl.vault.economy;

public interface Economy {
    /**
     * Returns void here, while Vault's returns an EconomyResponse.
     */
    void depositPlayer(String name, double amount);
}
