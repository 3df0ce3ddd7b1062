/*
 * Runs the plugin twice through the stub server and checks the printed output: a refused toggle, a
 * permitted one, a silent bypassing join, a kick while active, then a console toggle after which a
 * join passes silently.
 */
package net.lorberen.customwhitelist;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.bukkit.Bukkit;
import org.junit.Test;

public class CustomWhitelistTest {
    @Test
    public void enableToggleAndJoinGate() throws Exception {
        new File("plugins/CustomWhitelist/config.yml").delete();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true, "UTF-8"));
        Bukkit.main(new String[] {"steve togglewhitelist", "alex togglewhitelist cw.toggle", "alex join cw.bypass"});
        // Main builds a new plugin instance, so the kick here shows the active state outlived the
        // first run.
        Bukkit.main(new String[] {"steve join", "console togglewhitelist", "steve join"});
        String prefix = "§6§lSERVER §7» ";
        assertEquals(prefix + "§cYou don't have permission to use this!\n"
                + prefix + "§7Whitelist is now §a§lactive\n"
                + "kicked: " + prefix + "§cYou don't have permission to join this server!\n"
                + prefix + "§7Whitelist is now §c§linactive\n", out.toString("UTF-8"));
    }
}
