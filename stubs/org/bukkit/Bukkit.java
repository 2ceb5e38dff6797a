// Stand-in for the server, Vault and Essentials.
package org.bukkit;

import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import net.ess3.api.events.UserBalanceUpdateEvent;
import net.milkbowl.vault.economy.Economy;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Bukkit implements Economy {

    private static final Bukkit server = new Bukkit();
    public static final Map<String, Command> commands = new HashMap<>();
    private final Map<String, Player> players = new HashMap<>();
    private final List<Listener> listeners = new ArrayList<>();

    public static Bukkit getServer() { return server; }
    public static Bukkit getPluginManager() { return server; }
    public static Bukkit getScheduler() { return server; }

    public Bukkit getServicesManager() { return this; }
    /**
     * Any type gets this stub as its provider, while Bukkit gives null when no provider is
     * registered.
     */
    public <T> RegisteredServiceProvider<T> getRegistration(Class<T> type) { return new RegisteredServiceProvider<>(type.cast(this)); }

    public void registerEvents(Listener listener, JavaPlugin plugin) { listeners.add(listener); }

    // This stand-in keeps no ticks
    public void scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long delay) { task.run(); }

    /**
     * This returns nothing, unlike Vault, which answers with an EconomyResponse.
     */
    public void depositPlayer(String name, double amount) {
        Player player = players.computeIfAbsent(name, Player::new);
        BigDecimal oldBalance = player.balance;
        player.balance = oldBalance.add(BigDecimal.valueOf(amount));
        System.out.println(name + " balance: " + oldBalance + " -> " + player.balance);
        for (Listener listener : listeners) {
            for (Method method : listener.getClass().getMethods()) {
                // Every marked method gets this event whatever its parameter type, and a handler's
                // exception propagates, while Bukkit matches event types and only logs handler
                // errors.
                if (method.isAnnotationPresent(EventHandler.class)) {
                    try {
                        method.invoke(listener, new UserBalanceUpdateEvent(player, oldBalance, player.balance));
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                }
            }
        }
    }

    public static void main(String[] args) throws Exception {
        String main = new Yaml().<Map<String, String>>load(Bukkit.class.getResourceAsStream("/plugin.yml")).get("main");
        ((JavaPlugin) Class.forName(main).getConstructor().newInstance()).onEnable();
        for (Scanner input = new Scanner(System.in); input.hasNextLine();) {
            String[] words = input.nextLine().split(" ");
            CommandSender sender = new CommandSender("CONSOLE");
            if (words[0].equals("sudo")) {
                sender = server.players.computeIfAbsent(words[1], Player::new);
                words = Arrays.copyOfRange(words, 2, words.length);
            }
            Command command = commands.get(words[0]);
            if (words[0].equals("perm")) {
                server.players.computeIfAbsent(words[1], Player::new).permissions.add(words[2]);
            } else if (words[0].equals("eco")) {
                server.depositPlayer(words[2], Double.parseDouble(words[3]));
            } else if (!command.executor.onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length))) {
                sender.sendMessage("/" + words[0]);
            }
        }
    }
}
