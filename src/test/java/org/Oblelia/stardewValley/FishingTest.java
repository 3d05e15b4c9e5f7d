/*
 * Runs a fishing minigame plugin on the stub server and checks what one player sees and receives.
 * The plugin is enabled once for the whole class. Each test gets its own player and hook but
 * shares the config file and Settings, so each test first sets the green-zone size it needs.
 * Helpers fire events through the plugin manager and run four scheduler ticks per step, then the
 * tests read the player's recorded lines and inventory.
 */
package org.Oblelia.stardewValley;

import static org.bukkit.event.player.PlayerFishEvent.State.*;
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.bukkit.*;
import org.bukkit.entity.*;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.*;
import org.bukkit.persistence.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitTask;
import org.junit.jupiter.api.*;

class FishingTest {
    /**
     * Must equal the stub's data folder: plugins, then the name from plugin.yml, relative to the
     * working directory.
     */
    static final File CONFIG = new File("plugins/StardewValley/config.yml");
    static JavaPlugin plugin;
    final Player player = new Player();
    final FishHook hook = new FishHook(new Location(1, 60, 2));

    @BeforeAll
    static void enable() throws Exception {
        CONFIG.delete();
        plugin = JavaPlugin.loadAndEnable();
    }

    static void greenZone(int size) throws Exception {
        // Rewrites each zone-size value and reloads Settings; a file without that key is left
        // unchanged.
        Files.writeString(CONFIG.toPath(), Files.readString(CONFIG.toPath()).replaceAll("zone-size: \\d+", "zone-size: " + size));
        Settings.getInstance().load();
    }

    boolean cancelled(PlayerFishEvent.State state) throws Exception {
        PlayerFishEvent event = new PlayerFishEvent(player, hook, state);
        Bukkit.getPluginManager().callEvent(event);
        return event.isCancelled();
    }

    String step(Object event) throws Exception {
        if (event != null) {
            Bukkit.getPluginManager().callEvent(event);
        }
        for (int tick = 0; tick < 4; tick++) {
            BukkitTask.tick();
        }
        // This is the last recorded line, which may come from an earlier step; it throws if
        // nothing has been recorded yet.
        return player.seen.get(player.seen.size() - 1);
    }

    List<String> playToEnd() throws Exception {
        cancelled(CAUGHT_FISH);
        // Capped at 100 steps, 400 ticks, so a game that never removes the hook can't loop
        // forever.
        for (int i = 0; i < 100 && !hook.isDead(); i++) {
            step(null);
        }
        return player.seen;
    }

    /**
     * Each cell is either the zone colour or the fish; greenStart 4 gives 4 + 8 + 18 = 30 cells,
     * then a time in seconds.
     */
    static String bar(int greenStart) {
        String cell = "(§3■|§6🐟)", green = "(§a■|§6🐟)";
        return "action bar: " + cell + "{" + greenStart + "}" + green + "{8}" + cell + "{" + (22 - greenStart) + "} §7\\[§e[\\d.,]+s§7]";
    }

    @Test
    void enableWritesDefaultConfigAndLoadReadsEditedOne() throws Exception {
        // Holds in any test order, since greenZone changes only zone-size.
        assertEquals(5.0, Settings.TIME_TO_CATCH_FISH);
        greenZone(12);
        assertEquals(12, Settings.GREEN_ZONE_SIZE);
    }

    @Test
    void biteRingsBellAndShowsNoteAboveHook() throws Exception {
        assertFalse(cancelled(BITE));
        assertEquals(List.of("sound: BLOCK_NOTE_BLOCK_BELL", "particle: 1 NOTE at (1.0, 61.0, 2.0)"), player.seen);
    }

    @Test
    void catchStartsScaleAndBiteOrCatchWhileItRunsIsCancelled() throws Exception {
        greenZone(8);
        assertTrue(cancelled(CAUGHT_FISH));
        assertTrue(step(null).matches(bar(0)));
        assertTrue(cancelled(BITE) && cancelled(CAUGHT_FISH));
        // One line means the cancelled bite and catch added no sound, particle or bar.
        assertEquals(1, player.seen.size());
    }

    @Test
    void leftClickMovesZoneRightUpToEndRightClickDoesNot() throws Exception {
        greenZone(8);
        cancelled(CAUGHT_FISH);
        assertTrue(step(new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR)).matches(bar(0)));
        assertTrue(step(new PlayerInteractEvent(player, Action.LEFT_CLICK_AIR)).matches(bar(2)));
        // Each left-click step moves the zone 2 cells right: 4, 6 ... up to 22 = 30 − 8 at i = 9,
        // and at i = 10 it stays capped; the idle step after the loop moves it back 2.
        for (int i = 0; i < 11; i++) {
            assertTrue(step(new PlayerInteractEvent(player, Action.LEFT_CLICK_BLOCK)).matches(bar(Math.min(22, 4 + 2 * i))));
        }
        assertTrue(step(null).matches(bar(20)));
    }

    @Test
    void winShowsSuccessAndGivesFishFromConfiguredNamesAndRanges() throws Exception {
        // A 30-cell zone covers the whole bar, so the fish stays inside.
        greenZone(30);
        assertTrue(playToEnd().containsAll(List.of("title: §aYou caught a fish! / What a catch", "sound: ENTITY_FISHING_BOBBER_RETRIEVE")));
        var fish = player.getInventory().items.get(0);
        assertTrue(fish.toString().matches("\\w+ \"(Sun|Moon|Star|River|Stone)(fish|fin|gill|scale)\" \\[Rarity: .*★.*, .*Weight: .*, .*Length: .*] .*"));
        var data = fish.getItemMeta().getPersistentDataContainer();
        double length = data.get(new NamespacedKey(plugin, "fish_length"), PersistentDataType.DOUBLE);
        // Stored weight must be 2 × length plus 100 to 120, so length 20 allows 140 to 160.
        double weight = data.get(new NamespacedKey(plugin, "fish_weight"), PersistentDataType.DOUBLE) - 2 * length;
        int rarity = data.get(new NamespacedKey(plugin, "fish_rarity"), PersistentDataType.INTEGER);
        assertTrue(length >= 10 && length < 60 && weight >= 100 && weight < 120 && rarity >= 1 && rarity <= 5);
    }

    @Test
    void loseShowsFailAndGivesNothing() throws Exception {
        // A zero-cell zone never holds the fish.
        greenZone(0);
        assertTrue(playToEnd().contains("title: §cThe fish got away / Better luck next time"));
        assertTrue(hook.isDead() && player.getInventory().items.isEmpty());
    }

    @Test
    void reelHoldQuitTeleportAndDeathEachStopTheGame() throws Exception {
        greenZone(8);
        for (Object stop : List.of(new PlayerFishEvent(player, hook, REEL_IN), new PlayerItemHeldEvent(player),
                new PlayerQuitEvent(player), new PlayerTeleportEvent(player), new PlayerDeathEvent(player))) {
            cancelled(CAUGHT_FISH);
            step(null);
            // An empty bar marks the stop, and the next step must not bring it back.
            assertEquals("action bar: ", step(stop));
            assertEquals("action bar: ", step(null));
        }
    }

    @Test
    void disableSavesLoadedConfig() throws Exception {
        // greenZone can read the deleted file again only if onDisable wrote it back.
        CONFIG.delete();
        plugin.onDisable();
        greenZone(9);
        assertEquals(5.0, Settings.TIME_TO_CATCH_FISH);
    }
}
