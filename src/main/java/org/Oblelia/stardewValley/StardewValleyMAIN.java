/*
 * Plugin entry point: enabling registers the fishing listener and loads configuration, and
 * disabling writes configuration back.
 */
package org.Oblelia.stardewValley;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public final class StardewValleyMAIN extends JavaPlugin {
    @Override
    public void onEnable() {
        Bukkit.getPluginManager().registerEvents(new FishingEvent(), this);
        Settings.getInstance().load();
    }

    @Override
    public void onDisable() {
        Settings.getInstance().save();
    }
}
