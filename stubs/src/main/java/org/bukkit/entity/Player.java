// Stand-in for the Paper server API.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.inventory.PlayerInventory;

public class Player {
    public final List<String> seen = new ArrayList<>();
    private final UUID uuid = UUID.randomUUID();
    private final PlayerInventory inventory = new PlayerInventory();

    public UUID getUniqueId() {
        return uuid;
    }

    public void playSound(Player entity, Sound sound, float volume, float pitch) {
        show("sound: " + sound);
    }

    public void spawnParticle(Particle particle, Location location, int count) {
        show("particle: " + count + " " + particle + " at " + location);
    }

    public void sendActionBar(String message) {
        show("action bar: " + message);
    }

    public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
        show("title: " + title + " / " + subtitle);
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    /**
     * Sends nothing to a client; each call records and prints one line, dropping volume, pitch and
     * timings.
     */
    private void show(String line) {
        seen.add(line);
        System.out.println(line);
    }
}
