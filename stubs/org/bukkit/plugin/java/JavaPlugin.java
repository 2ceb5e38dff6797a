// Stand-in for Bukkit's plugin.
package org.bukkit.plugin.java;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.yaml.snakeyaml.Yaml;

public class JavaPlugin {

    private FileConfiguration config;

    public void onEnable() {}

    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) { return false; }

    public void reloadConfig() {
        config = new FileConfiguration(new Yaml().load(getClass().getResourceAsStream("/config.yml")));
    }

    public void saveDefaultConfig() { reloadConfig(); }
    /**
     * This gives null until a reload, while Bukkit loads the file on first call.
     */
    public FileConfiguration getConfig() { return config; }
    public Bukkit getServer() { return Bukkit.getServer(); }

    public Command getCommand(String name) { return Bukkit.commands.computeIfAbsent(name, key -> new Command()); }
}
