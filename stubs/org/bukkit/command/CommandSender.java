// Stand-in for the console, or a player.
package org.bukkit.command;

import java.util.HashSet;
import java.util.Set;

public class CommandSender {

    private final String name;
    public final Set<String> permissions = new HashSet<>();

    public CommandSender(String name) { this.name = name; }

    public String getName() { return name; }
    public boolean isOp() { return getClass() == CommandSender.class; }
    /**
     * Unlike Bukkit, even the console holds only nodes added here.
     */
    public boolean hasPermission(String node) { return permissions.contains(node); }
    public void sendMessage(String text) { System.out.println(name + ": " + text); }
}
