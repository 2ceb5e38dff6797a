// Stand-in for a player, with his balance.
package org.bukkit.entity;

import java.math.BigDecimal;

import org.bukkit.command.CommandSender;

public class Player extends CommandSender {

    public BigDecimal balance = BigDecimal.ZERO;

    public Player(String name) { super(name); }
}
