// Stand-in for Bukkit's service.
package org.bukkit.plugin;

public record RegisteredServiceProvider<T>(T getProvider) {}
