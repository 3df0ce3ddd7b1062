// Bukkit API stand-in.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;

public interface Player extends CommandSender {
    boolean hasPermission(String permission);

    /**
     * Only prints the message, whereas real Bukkit disconnects the player.
     */
    default void kickPlayer(String message) {
        sendMessage("kicked: " + message);
    }
}
