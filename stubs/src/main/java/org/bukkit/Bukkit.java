// Bukkit API stand-in, and a tiny server that runs the plugin (see README).
package org.bukkit;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public final class Bukkit {
    public interface PluginManager {
        void registerEvents(Listener listener, Object plugin);
    }

    private static final List<Listener> listeners = new ArrayList<>();

    public static PluginManager getPluginManager() {
        // The plugin argument is ignored, whereas real Bukkit records which plugin owns each
        // listener.
        return (listener, plugin) -> listeners.add(listener);
    }

    public static void main(String[] args) throws Exception {
        listeners.clear();
        Map<String, String> description = new Yaml().load(Bukkit.class.getResourceAsStream("/plugin.yml"));
        JavaPlugin plugin = (JavaPlugin) Class.forName(description.get("main")).newInstance();
        plugin.onEnable();
        for (String arg : args) {
            String[] words = arg.split(" ");
            List<String> permissions = Arrays.asList(words).subList(2, words.length);
            CommandSender sender = words[0].equals("console") ? new CommandSender() { } : (Player) permissions::contains;
            if (words[1].equals("join")) {
                for (Listener listener : listeners) {
                    for (Method method : listener.getClass().getMethods()) {
                        // Every @EventHandler method gets a PlayerJoinEvent whatever its parameter
                        // type, unlike real Bukkit, which dispatches by event class.
                        if (method.isAnnotationPresent(EventHandler.class)) {
                            method.setAccessible(true);
                            method.invoke(listener, new PlayerJoinEvent((Player) sender));
                        }
                    }
                }
            } else {
                Command command = plugin.getCommand(words[1]);
                command.executor.onCommand(sender, command, words[1], new String[0]);
            }
        }
    }
}
