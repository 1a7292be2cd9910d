/*
 * Keeps the mod settings in public static fields that Poser and the options screen read and write,
 * and maps them to ruchy.properties in the Fabric config folder. load() fills the fields from the
 * file, writing the defaults when it is absent, and save() rewrites the whole file from the
 * fields, so manual edits after load are overwritten by the next save.
 */
package ruchy.client;

import java.io.BufferedReader;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import net.fabricmc.loader.api.FabricLoader;

/**
 * The config file config/ruchy.properties. The options screen writes to
 * this file.
 */
public final class RuchyConfig {

    /** animations strength, 0..200 percent, 0 means vanilla */
    public static int strength = 100;

    /**
     * Each flag gates one group of effects in Poser; others is only defined here.
     */
    public static boolean lean = true;
    public static boolean jump = true;
    public static boolean landing = true;
    public static boolean climbSwim = true;
    public static boolean idle = true;
    public static boolean flinch = true;
    /** animate other players as well, not only your own one */
    public static boolean others = true;

    private RuchyConfig() {}

    private static Path file() {
        return FabricLoader.getInstance().getConfigDir().resolve("ruchy.properties");
    }

    public static void load() {
        Path file = file();
        Properties properties = new Properties();
        try {
            if (Files.exists(file)) {
                try (BufferedReader reader = Files.newBufferedReader(file)) {
                    properties.load(reader);
                }
            } else {
                // properties stays empty afterwards, so every field takes its fallback, matching
                // what was just written.
                save(); // written on first run, with the defaults
            }
        } catch (IOException | IllegalArgumentException e) {
            RuchyClient.LOG.warn("Ruchy: cannot read {}: {}", file, e.toString());
            properties.clear(); // drops the lines read before the error
        }
        // Out-of-range values are clamped, so 350 becomes 200, and the cast truncates fractions,
        // so 37.9 becomes 37.
        strength = (int) num(properties, "strength", 100, 0, 200);
        lean = bool(properties, "lean", true);
        jump = bool(properties, "jump", true);
        landing = bool(properties, "landing", true);
        climbSwim = bool(properties, "climbSwim", true);
        idle = bool(properties, "idle", true);
        flinch = bool(properties, "flinch", true);
        others = bool(properties, "others", true);
    }

    /**
     * The trailing empty element makes the file end with a line break, and the comment lines are
     * lost on each load because Properties skips them.
     */
    public static void save() {
        try {
            Files.writeString(file(), String.join(System.lineSeparator(),
                    "# Ruchy (also editable in game: Options > More mods > Ruchy...)",
                    "# strength of the animations in percent, 0..200 (0 = vanilla)",
                    "strength=" + strength,
                    "lean=" + lean,
                    "jump=" + jump,
                    "landing=" + landing,
                    "climbSwim=" + climbSwim,
                    "idle=" + idle,
                    "flinch=" + flinch,
                    "# false: only your own player is animated",
                    "others=" + others, ""));
        } catch (IOException e) {
            // Only logs, so the fields keep their values and the game goes on.
            RuchyClient.LOG.warn("Ruchy: cannot write {}: {}", file(), e.toString());
        }
    }

    private static boolean bool(Properties properties, String key, boolean fallback) {
        String value = properties.getProperty(key);
        // Only "true" in any letter case gives true, so text such as "yes" gives false rather than
        // the fallback.
        return value == null ? fallback : Boolean.parseBoolean(value.trim());
    }

    private static double num(Properties properties, String key, double fallback,
                              double min, double max) {
        try {
            String value = properties.getProperty(key);
            return value == null ? fallback : Math.clamp(Double.parseDouble(value.trim()), min, max);
        } catch (NumberFormatException e) {
            // A value that does not parse as a number falls back instead of failing the whole
            // load.
            return fallback;
        }
    }
}
