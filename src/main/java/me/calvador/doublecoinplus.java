/*
 * Pays players a bonus on top of each balance increase, scaled by a permission-granted multiplier,
 * and offers a dcp command to pause, resume or reload it. On each balance-update event the
 * listener works out the gain and schedules a deposit of the extra amount five ticks later. A
 * second task with the same delay takes the player back out of justChanged. The disable flag is
 * shared: the command sets it and the listener reads it.
 */
package me.calvador;

import java.util.ArrayList;

import net.ess3.api.events.UserBalanceUpdateEvent;
import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class doublecoinplus extends JavaPlugin implements Listener {

    /**
     * Filled by economy() from the Vault services manager and left null when no economy provider
     * is registered.
     */
    private static Economy economy;
    private boolean disable = false;

    public void onEnable() {
        saveDefaultConfig();

        economy();

        Bukkit.getPluginManager().registerEvents(this, this);
        getCommand("dcp").setExecutor(this);
    }

    private boolean economy() {

        RegisteredServiceProvider<Economy> economyProvider = getServer().getServicesManager().getRegistration(Economy.class);

        if (economyProvider != null) {
            economy = economyProvider.getProvider();
        }

        // True only when a provider was found.
        return (economy != null);
    }

    // Players whose bonus is pending, so the bonus deposit itself does not earn another bonus
    private static ArrayList<String> justChanged = new ArrayList<String>();

    @EventHandler
    public void onBalanceUpdate(final UserBalanceUpdateEvent event) {
        final Player player = event.getPlayer();
        final double newBalance = event.getNewBalance().doubleValue();
        final double oldBalance = event.getOldBalance().doubleValue();
        // Example: old balance 100, new 150 gives 50; with multiplier 3 the bonus is 50 * 3 - 50 =
        // 100, so the player gains 150 in total, three times the raw change.
        final double difference = newBalance - oldBalance;
        final int multiplier = multiplier(player);

        // A loss is skipped, but a zero change passes this test and schedules a bonus of 0.
        if (difference < 0 || multiplier == 0 || disable || justChanged.contains(player.getName())) {
            return;
        } else {
            // Added before scheduling, so any balance event raised by the bonus deposit finds the
            // name here and returns early.
            justChanged.add(player.getName());
            Bukkit.getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
                @Override
                public void run() {
                    economy.depositPlayer(player.getName(), (difference * multiplier - difference));
                    if (getConfig().getBoolean("tell-player-bonus")) {
                        // replaceAll treats "%n" as a regex and replaces it with the bonus amount.
                        sendText(player, getConfig().getString("messages.tell-player-bonus")
                        .replaceAll("%n", Double.toString(difference * multiplier - difference)), false);
                    }
                }
            }, 5L);
            Bukkit.getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
                @Override
                public void run() {
                    justChanged.remove(player.getName());
                }
            }, 5L);
        }
    }

    // Lowest granted dcp.x2 .. dcp.x6 permission wins; 0 means no multiplier
    private int multiplier(Player player) {
        // Checks 2 through 6 in ascending order and stops at the first one granted.
        for (int i = 2; i <= 6; i++) {
            if (player.hasPermission("dcp.x" + i)) {
                return i;
            }
        }
        return 0;
    }

    private void sendMenu(CommandSender sender) {
        for (String text : getConfig().getStringList("messages.menu")) {
            sendText(sender, text, false);
        }
    }

    /**
     * When configentry is true, text is a key read from the messages section, not the message
     * itself.
     */
    private void sendText(CommandSender sender, String text, boolean configentry) {
        if (configentry) {
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("messages." + text)));
        } else {
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', text));
        }
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (args.length == 0) {
            sendMenu(sender);
        } else {
            String arg = args[0].toLowerCase();
            // The permission node comes from the argument, for example "dcp.reload"; operators
            // pass without it, and an unknown argument shows the menu.
            if (sender.hasPermission("dcp." + arg) || sender.isOp()) {
                if (arg.equals("enable")) {
                    // Enabling when already enabled sends the enable2 message and leaves the flag
                    // unchanged.
                    if (disable) {
                        disable = false;
                        sendText(sender, "enable", true);
                    } else {
                        sendText(sender, "enable2", true);
                    }
                } else if (arg.equals("disable")) {
                    if (!disable) {
                        disable = true;
                        sendText(sender, "disable", true);
                    } else {
                        sendText(sender, "disable2", true);
                    }
                } else if (arg.equals("reload")) {
                    reloadConfig();
                    sendText(sender, "reload", true);
                } else {
                    sendMenu(sender);
                }
            } else {
                sendText(sender, "permission", true);
                // Returning false makes Bukkit also show the command's usage text.
                return false;
            }
        }
        return true;
    }
}
