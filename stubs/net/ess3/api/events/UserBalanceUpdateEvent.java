// Stand-in for Essentials' balance event.
package net.ess3.api.events;

import java.math.BigDecimal;

import org.bukkit.entity.Player;

public record UserBalanceUpdateEvent(Player getPlayer, BigDecimal getOldBalance, BigDecimal getNewBalance) {}
