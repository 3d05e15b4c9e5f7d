// Stand-in for the Paper server API.
package org.bukkit.scheduler;

import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {
    public BukkitTask runTaskTimer(JavaPlugin plugin, long delay, long period) {
        // Bukkit throws on a second schedule, but this stub does not.
        return new BukkitTask(this, delay, period);
    }
}
