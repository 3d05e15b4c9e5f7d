/*
 * Replaces the vanilla fish catch with a timed minigame drawn in the action bar. When a fish is
 * caught, the vanilla result is cancelled and a repeating task moves a fish marker toward random
 * targets. Left clicks push a green zone right; without a click it drifts left. Progress rises
 * while the fish is inside the zone and falls outside it, ending in a randomly generated fish item
 * or a failure. Per-player state lives in UUID-keyed collections that stopFishing clears on
 * reel-in, hotbar change, quit, teleport, death and either outcome.
 */
package org.Oblelia.stardewValley;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.entity.FishHook;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerFishEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerItemHeldEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scheduler.BukkitTask;

public class FishingEvent implements Listener {
    /**
     * Repeating minigame task for each player, cancelled and removed by stopFishing.
     */
    private final Map<UUID, BukkitTask> fishingTasks = new HashMap<>();
    /**
     * Hook kept from the catch until the task's success or failure branch removes it; stopFishing
     * does not touch this map.
     */
    private final Map<UUID, FishHook> activeHooks = new HashMap<>();
    /**
     * Left cell index of each player's green zone on the 0 to maxSize scale.
     */
    private final Map<UUID, Integer> greenZoneStart = new HashMap<>();
    /**
     * Players with a running minigame; their further bite and catch events are cancelled.
     */
    private final Set<UUID> activeFishingPlayers = new HashSet<>();
    /**
     * Records a left click since the last task run; each run consumes it, so several clicks within
     * one run count as a single push.
     */
    private final Set<UUID> leftClickers = new HashSet<>();
    /**
     * Number of cells in the scale; fish and target positions fall in 0 to 29.
     */
    private final int maxSize = 30;

    @EventHandler
    public void onPlayerFish(PlayerFishEvent ev) {
        Player player = ev.getPlayer();
        UUID uuid = player.getUniqueId();

        // On a bite outside the minigame, signals it with a bell sound and a note particle one
        // block above the hook.
        if(ev.getState() == PlayerFishEvent.State.BITE){
            if(activeFishingPlayers.contains(uuid)){
                ev.setCancelled(true);
                return;
            }else {
                Location hookPos = ev.getHook().getLocation().add(0, 1, 0);
                player.playSound(player, Sound.BLOCK_NOTE_BLOCK_BELL,1,1);
                player.spawnParticle(Particle.NOTE, hookPos, 1);
            }

        }

        // Cancelling the catch suppresses vanilla loot; the reward comes from randomFish after the
        // minigame succeeds.
        if (ev.getState() == PlayerFishEvent.State.CAUGHT_FISH) {
            if(activeFishingPlayers.contains(uuid)){
                ev.setCancelled(true);
                return;
            }else {
                activeHooks.put(uuid, ev.getHook());
                ev.setCancelled(true);
                startFishingScale(player);
            }
        }
        // Reeling in aborts any running minigame; on a player with no state stopFishing only
        // clears the action bar.
        if(ev.getState() == PlayerFishEvent.State.REEL_IN){
            stopFishing(player);
        }
    }

    @EventHandler
    public void onLeftClick(PlayerInteractEvent event) {
        // Only clicks from players mid-minigame are recorded, for the task to read on its next
        // run.
        if (event.getAction() == Action.LEFT_CLICK_AIR || event.getAction() == Action.LEFT_CLICK_BLOCK) {
            UUID uuid = event.getPlayer().getUniqueId();
            if (activeFishingPlayers.contains(uuid)) {
                leftClickers.add(uuid);
            }
        }
    }

    private void startFishingScale(Player player) {
        UUID uuid = player.getUniqueId();
        activeFishingPlayers.add(uuid);
        greenZoneStart.put(uuid, 0);

        // Single-element arrays let the anonymous task mutate values captured from this method,
        // which must be effectively final.
        int[] fishPos = {new Random().nextInt(maxSize)};
        int[] targetPos = {new Random().nextInt(maxSize)};
        int[] waitTicks = {0};

        double maxProgress = Settings.TIME_TO_CATCH_FISH;
        // Starting point, e.g. with TIME_TO_CATCH_FISH 10 progress starts near 5.88, so about 42
        // in-zone runs reach 10 and about 59 out-of-zone runs reach 0.
        double[] progress = {maxProgress / 1.7};
        double minProgress = 0.0;
        double tickStep = 0.1;

        BukkitTask task = new BukkitRunnable() {
            @Override
            public void run() {
                int greenPos = greenZoneStart.getOrDefault(uuid, 0);
                // The zone starts at 0 and moves in steps of 2, so it stays even; with
                // GREEN_ZONE_SIZE 8 a click moves it only while start is below 22, so it stops at
                // 22 covering cells 22 to 29.
                if (leftClickers.remove(uuid)) {
                    if(greenPos + Settings.GREEN_ZONE_SIZE < maxSize) {
                        greenPos += 2;
                    }
                } else {
                    if (greenPos > 0) {
                        greenPos -= 2;
                    }
                }
                greenZoneStart.put(uuid, greenPos);

                // After reaching its target the fish pauses for 5 to 19 runs, then heads to a
                // newly drawn target one cell per run.
                if (waitTicks[0] > 0) {
                    waitTicks[0]--;
                } else {
                    if (fishPos[0] < targetPos[0]) {
                        fishPos[0]++;
                    } else if (fishPos[0] > targetPos[0]) {
                        fishPos[0]--;
                    }

                    if (fishPos[0] == targetPos[0]) {
                        waitTicks[0] = new Random().nextInt(5, 20);
                        targetPos[0] = new Random().nextInt(maxSize);
                    }
                }

                StringBuilder scale = new StringBuilder();
                for (int i = 0; i < maxSize; i++) {
                    // The fish cell is tested first, so the marker is drawn even inside the green
                    // zone.
                    if (i == fishPos[0]) {
                        scale.append("§6\uD83D\uDC1F");
                    } else if (i >= greenPos && i < greenPos + Settings.GREEN_ZONE_SIZE) {
                        scale.append("§a■");
                    } else {
                        scale.append("§3■");
                    }
                }

                // The timer shows progress before this run's update is applied.
                String timerBar = String.format(" §7[§e%.1fs§7]", progress[0]);
                player.sendActionBar(scale.toString() + timerBar);

                // Same range test used to draw the zone.
                boolean isFishInZone = fishPos[0] >= greenPos && fishPos[0] < greenPos + Settings.GREEN_ZONE_SIZE;
                progress[0] += isFishInZone ? tickStep : -tickStep;
                // Clamps progress to between 0 and the configured catch time, so the checks below
                // trigger exactly at the bounds.
                progress[0] = Math.max(minProgress, Math.min(maxProgress, progress[0]));

                // Failure: stopping cancels the task from within its own run, which still finishes
                // here before return, then the hook is removed.
                if (progress[0] <= minProgress) {
                    stopFishing(player);
                    player.sendTitle("§c" + Settings.FAIL_MESSAGE, Settings.FAIL_MESSAGE_BOTTOM, 10, 40, 10);
                    player.playSound(player, Sound.ENTITY_FISHING_BOBBER_RETRIEVE,1,1);
                    stopFishing(player);
                    FishHook hook = activeHooks.remove(player.getUniqueId());
                    if (hook != null && !hook.isDead()) hook.remove();
                    return;
                }

                // Success: the generated fish is added to the inventory and the hook removed.
                if (progress[0] >= maxProgress) {
                    stopFishing(player);
                    player.sendTitle("§a" + Settings.SUCCESS_MESSAGE, Settings.SUCCESS_MESSAGE_BOTTOM, 10, 40, 10);
                    player.playSound(player, Sound.ENTITY_FISHING_BOBBER_RETRIEVE,1,1);
                    player.getInventory().addItem(randomFish(player));
                    stopFishing(player);
                    FishHook hook = activeHooks.remove(player.getUniqueId());
                    if (hook != null && !hook.isDead()) hook.remove();
                }
            }
        }.runTaskTimer(StardewValleyMAIN.getPlugin(StardewValleyMAIN.class), 0, 4);

        fishingTasks.put(uuid, task);
    }

    /**
     * Safe to call when no minigame runs; the empty action bar erases the drawn scale.
     */
    private void stopFishing(Player player) {
        UUID uuid = player.getUniqueId();
        if (fishingTasks.containsKey(uuid)) {
            fishingTasks.get(uuid).cancel();
            fishingTasks.remove(uuid);
        }
        activeFishingPlayers.remove(uuid);
        leftClickers.remove(uuid);
        greenZoneStart.remove(uuid);

        player.sendActionBar("");
    }

    @EventHandler
    public void onPlayerItemChange(PlayerItemHeldEvent event){
        Player player = event.getPlayer();
        if (activeFishingPlayers.contains(player.getUniqueId())) {
            stopFishing(player);
        }
    }

    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent event) {
        stopFishing(event.getPlayer());
    }

    @EventHandler
    public void onTeleport(PlayerTeleportEvent event) {
        stopFishing(event.getPlayer());
    }

    @EventHandler
    public void onDeath(PlayerDeathEvent event) {
        stopFishing(event.getEntity());
    }

    /**
     * Builds a random fish item whose name, lore and persistent data come from Settings and a
     * random rarity roll.
     */
    private ItemStack randomFish(Player player){
        Random rand = new Random();
        Material[] types = {Material.COD, Material.COOKED_COD, Material.TROPICAL_FISH, Material.SALMON, Material.COOKED_SALMON, Material.PUFFERFISH};
        String[] firstNames = Settings.FISH_FIRST_NAMES;
        String[] secondNames = Settings.FISH_SECOND_NAMES;

        double rareRand = rand.nextDouble(1);
        String rarityStr;
        int rarityInt = 0;

        double length = rand.nextDouble(Settings.MIN_LENGTH, Settings.MAX_LENGTH);
        double weight = rand.nextDouble(Settings.MIN_WEIGHT, Settings.MAX_WEIGHT);
        // Weight grows with length, e.g. base 100 and length 30 give 160, so final weight spans
        // MIN_WEIGHT plus twice MIN_LENGTH up to MAX_WEIGHT plus twice MAX_LENGTH; each min must
        // be below its max, or nextDouble throws.
        weight += length * 2;

        // Rarity odds are 43 percent one star, 21 two, 16 three, 17 four and 3 five; a roll of 0.7
        // gives three stars.
        if (rareRand < 0.43) {
            rarityStr = "§4★☆☆☆☆";
            rarityInt = 1;
        } else if (rareRand < 0.64) {
            rarityStr = "§a★★☆☆☆";
            rarityInt = 2;
        } else if (rareRand < 0.8) {
            rarityStr = "§b★★★☆☆";
            rarityInt = 3;
        } else if (rareRand < 0.97) {
            rarityStr = "§e★★★★☆";
            rarityInt = 4;
        } else {
            rarityStr = "§5★★★★★";
            rarityInt = 5;
        }

        ItemStack fish = new ItemStack(types[rand.nextInt(types.length)]);
        ItemMeta meta = fish.getItemMeta();

        // Name parts are joined without a separator; both lists must be non-empty or nextInt
        // throws.
        meta.setDisplayName(firstNames[rand.nextInt(firstNames.length)] + secondNames[rand.nextInt(secondNames.length)]);

        List<String> lore = new ArrayList<>();
        lore.add("Rarity: §r" + rarityStr);
        lore.add(String.format("§7Weight: §f%.2f §7g.", weight));
        lore.add(String.format("§7Length: §f%.2f §7сm.", length));
        meta.setLore(lore);

        // Numeric rarity, weight and length are stored in persistent data so they can be read
        // without parsing the lore.
        NamespacedKey rarityKey = new NamespacedKey(StardewValleyMAIN.getPlugin(StardewValleyMAIN.class), "fish_rarity");
        meta.getPersistentDataContainer().set(rarityKey, PersistentDataType.INTEGER, rarityInt);

        NamespacedKey weightKey = new NamespacedKey(StardewValleyMAIN.getPlugin(StardewValleyMAIN.class), "fish_weight");
        meta.getPersistentDataContainer().set(weightKey, PersistentDataType.DOUBLE, weight);

        NamespacedKey lengthKey = new NamespacedKey(StardewValleyMAIN.getPlugin(StardewValleyMAIN.class), "fish_length");
        meta.getPersistentDataContainer().set(lengthKey, PersistentDataType.DOUBLE, length);

        fish.setItemMeta(meta);

        return fish;
    }
}
