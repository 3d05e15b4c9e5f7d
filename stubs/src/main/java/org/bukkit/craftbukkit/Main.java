// Stand-in for the Paper server: enables the plugin and plays one player's actions from standard input.
package org.bukkit.craftbukkit;

import static org.bukkit.event.player.PlayerFishEvent.State.*;

import java.util.Scanner;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.FishHook;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitTask;

public final class Main {
    public static void main(String[] args) throws Exception {
        JavaPlugin plugin = JavaPlugin.loadAndEnable();
        Player player = new Player();
        FishHook hook = new FishHook(new Location(0, 62, 5));
        Scanner in = new Scanner(System.in);
        while (in.hasNextLine()) {
            String line = in.nextLine().trim();
            Object event = switch (line) {
                case "bite" -> new PlayerFishEvent(player, hook, BITE);
                case "catch" -> new PlayerFishEvent(player, hook, CAUGHT_FISH);
                case "reel" -> new PlayerFishEvent(player, hook, REEL_IN);
                case "click" -> new PlayerInteractEvent(player, Action.LEFT_CLICK_AIR);
                case "hold" -> new PlayerItemHeldEvent(player);
                case "teleport" -> new PlayerTeleportEvent(player);
                case "die" -> new PlayerDeathEvent(player);
                case "quit" -> new PlayerQuitEvent(player);
                default -> {
                    System.out.print(line.isEmpty() ? "" : "unknown action: " + line + "\n");
                    yield null;
                }
            };
            if (event != null) {
                Bukkit.getPluginManager().callEvent(event);
            }
            if (event instanceof PlayerFishEvent fish && fish.isCancelled()) {
                System.out.println("cancelled: " + fish.getState());
            }
            // Time advances only here, four ticks per input line, instead of twenty ticks a second
            // as on a running server.
            for (int tick = 0; tick < 4; tick++) {
                BukkitTask.tick();
            }
        }
        plugin.onDisable();
    }
}
