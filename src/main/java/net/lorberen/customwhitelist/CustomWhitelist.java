/*
 * Keeps an on/off whitelist flag in a YAML file and kicks joining players who lack the bypass
 * permission while the flag is on. The config is loaded once, when the plugin object is built.
 * onEnable then fills in missing keys and saves them before it registers the join listener and the
 * togglewhitelist command. Both inner classes read and change the same yamlConfiguration instance,
 * so a toggle applies to the next join without a reload.
 */
package net.lorberen.customwhitelist;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class CustomWhitelist extends JavaPlugin {

    /**
     * The path is relative to the server's working directory, and java.io.File treats the doubled
     * slashes as single separators.
     */
    private File file = new File("plugins//CustomWhitelist//config.yml");

    /**
     * This runs at construction, before onEnable. If the file is absent, this gives an empty
     * configuration, which setDefaults then fills.
     */
    private YamlConfiguration yamlConfiguration = YamlConfiguration.loadConfiguration(file);

    @Override
    public void onEnable() {
        try {
            // Defaults must exist before the handlers are registered, because both handlers read
            // these keys with getString.
            setDefaults(yamlConfiguration);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        Bukkit.getPluginManager().registerEvents(new JoinListener(), this);
        getCommand("togglewhitelist").setExecutor(new WhitelistCommand());
    }

    private void toggleWhitelist() {
        // Flips the stored flag: false becomes true, and true becomes false.
        yamlConfiguration.set("whitelist", !yamlConfiguration.getBoolean("whitelist"));
        try {
            // Saving on each toggle keeps the flag across restarts. If the save fails, the
            // in-memory flag has already flipped.
            yamlConfiguration.save(file);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Only absent keys are written, so values edited in the file are kept. The save runs even when
     * nothing was added.
     */
    private void setDefaults(YamlConfiguration conf) throws IOException {
        if (!conf.contains("prefix")) {
            conf.set("prefix", "§6§lSERVER §7» ");
        }
        if (!conf.contains("permission")) {
            conf.set("permission", "cw.bypass");
        }
        if (!conf.contains("togglePermission")) {
            conf.set("togglePermission", "cw.toggle");
        }
        if (!conf.contains("noPermMessage")) {
            conf.set("noPermMessage", "§cYou don't have permission to use this!");
        }
        if (!conf.contains("kickMessage")) {
            conf.set("kickMessage", "§cYou don't have permission to join this server!");
        }
        if (!conf.contains("whitelistOnMessage")) {
            conf.set("whitelistOnMessage", "§7Whitelist is now §a§lactive");
        }
        if (!conf.contains("whitelistOffMessage")) {
            conf.set("whitelistOffMessage", "§7Whitelist is now §c§linactive");
        }
        if (!conf.contains("whitelist")) {
            conf.set("whitelist", false);
        }
        conf.save(file);
    }

    private final class WhitelistCommand implements CommandExecutor {
        @Override
        public boolean onCommand(CommandSender cs, Command cmd, String s, String[] args) {
            // Players need togglePermission, but any other sender, such as the console, toggles
            // with no permission check.
            if (cs instanceof Player) {
                Player p = (Player) cs;
                if (p.hasPermission(yamlConfiguration.getString("togglePermission"))) {
                    toggleWhitelist();
                    // The flag is read after toggling, so the message reports the new state.
                    if (yamlConfiguration.getBoolean("whitelist")) {
                        p.sendMessage(yamlConfiguration.getString("prefix") + yamlConfiguration.getString("whitelistOnMessage"));
                    } else {
                        p.sendMessage(yamlConfiguration.getString("prefix") + yamlConfiguration.getString("whitelistOffMessage"));
                    }
                } else {
                    p.sendMessage(yamlConfiguration.getString("prefix") + yamlConfiguration.getString("noPermMessage"));
                }
                return true;
            }
            toggleWhitelist();
            if (yamlConfiguration.getBoolean("whitelist")) {
                cs.sendMessage(yamlConfiguration.getString("prefix") + yamlConfiguration.getString("whitelistOnMessage"));
            } else {
                cs.sendMessage(yamlConfiguration.getString("prefix") + yamlConfiguration.getString("whitelistOffMessage"));
            }
            return true;
        }
    }

    private class JoinListener implements Listener {
        @EventHandler
        public void onJoin(PlayerJoinEvent e) {
            Player p = e.getPlayer();
            // Holders of the bypass permission are never kicked. While the whitelist flag is
            // false, nobody is kicked.
            if (!p.hasPermission(yamlConfiguration.getString("permission")) && yamlConfiguration.getBoolean("whitelist")) {
                p.kickPlayer(yamlConfiguration.getString("prefix") + yamlConfiguration.getString("kickMessage"));
            }
        }
    }
}
