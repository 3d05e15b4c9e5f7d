// Stand-in for the Paper server API.
package org.bukkit.entity;

import org.bukkit.Location;

public class FishHook {
    private final Location location;
    private boolean dead;

    public FishHook(Location location) {
        this.location = location;
    }

    public Location getLocation() {
        return location;
    }

    public boolean isDead() {
        return dead;
    }

    /**
     * Prints a line; Bukkit's remove prints nothing.
     */
    public void remove() {
        dead = true;
        System.out.println("hook removed");
    }
}
