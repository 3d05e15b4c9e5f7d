/*
 * Loads config.yml from the plugin data folder into static fields that FishingEvent reads
 * directly. One instance is created when the class initializes and is reached through getInstance.
 * load must run before a minigame starts, since until then the fields hold Java defaults. save
 * writes the loaded configuration back to the same file.
 */
package org.Oblelia.stardewValley;

import java.io.File;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class Settings {
    private final static Settings instance = new Settings();
    private File file;
    private YamlConfiguration config;
    private JavaPlugin plugin = StardewValleyMAIN.getPlugin(StardewValleyMAIN.class);

    static String[] FISH_FIRST_NAMES; //first part of fish name

    static String[] FISH_SECOND_NAMES; //second part of fish name

    static String SUCCESS_MESSAGE; //message of successful fishing

    static String SUCCESS_MESSAGE_BOTTOM; //bottom message of successful fishing

    static String FAIL_MESSAGE; //message of unsuccessful fishing

    static String FAIL_MESSAGE_BOTTOM; //bottom message of unsuccessful fishing

    static double TIME_TO_CATCH_FISH; //time of fishing

    static int GREEN_ZONE_SIZE; //green zone size

    static double MIN_LENGTH; //minimum fish length

    static double MAX_LENGTH; //maximum fish length

    static double MIN_WEIGHT; //minimum fish weight

    static double MAX_WEIGHT; //maximum fish weight

    private Settings(){

    }

    public void load(){
        file = new File(plugin.getDataFolder(), "config.yml");

        // Copies the bundled default config when none exists; false means an existing file is
        // never overwritten.
        if(!file.exists()){
            plugin.saveResource("config.yml", false);
        }
        config = new YamlConfiguration();
        // Keeps the file's comments so save writes them back.
        config.options().parseComments(true);

        try{
            // A load failure is only printed, leaving an empty config whose getters return 0, null
            // or empty lists for every key below.
            config.load(file);
        } catch (Exception e) {
            e.printStackTrace();
        }

        TIME_TO_CATCH_FISH = config.getDouble("settings.time-to-catch-fish");
        GREEN_ZONE_SIZE = config.getInt("settings.green-zone-size");
        SUCCESS_MESSAGE = config.getString("settings.success-message");
        SUCCESS_MESSAGE_BOTTOM = config.getString("settings.success-bottom-message");
        FAIL_MESSAGE = config.getString("settings.fail-message");
        FAIL_MESSAGE_BOTTOM = config.getString("settings.fail-bottom-message");
        MIN_LENGTH = config.getDouble("fish.min-length");
        MAX_LENGTH = config.getDouble("fish.max-length");
        MIN_WEIGHT = config.getDouble("fish.min-weight");
        MAX_WEIGHT = config.getDouble("fish.max-weight");
        FISH_FIRST_NAMES = config.getStringList("fish.first-names").toArray(new String[0]);
        FISH_SECOND_NAMES = config.getStringList("fish.second-names").toArray(new String[0]);
    }

    /**
     * Writes the in-memory YAML to the file chosen by load.
     */
    public void save() {
        try {
            config.save(file);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Settings getInstance() {
        return instance;
    }
}
