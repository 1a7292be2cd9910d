/*
 * Stand-in for Fabric Loader's FabricLoader: the config directory, and the loader's part of the
 * game's start (each mod's language file, then its "client" entrypoints).
 */
package net.fabricmc.loader.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.loader.impl.launch.knot.Knot;
import net.minecraft.locale.Language;

public final class FabricLoader {
    /** The system property that names the run directory; the working directory without it. */
    public static final String RUN_DIR = "fabric.runDir";
    private static final FabricLoader INSTANCE = new FabricLoader();

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    public Path getConfigDir() {
        Path dir = Path.of(System.getProperty(RUN_DIR, ".")).resolve("config");
        try {
            return Files.createDirectories(dir);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Called by the game while it starts, as Fabric's hook in the game does. */
    public static void startClient() throws IOException, ReflectiveOperationException {
        ClassLoader loader = FabricLoader.class.getClassLoader();
        for (JsonObject mod : Knot.MODS) {
            Language.load(loader.getResource("assets/" + mod.get("id").getAsString() + "/lang/en_us.json"));
            for (JsonElement entrypoint : mod.getAsJsonObject("entrypoints").getAsJsonArray("client")) {
                ((ClientModInitializer) loader.loadClass(entrypoint.getAsString())
                        .getConstructor().newInstance()).onInitializeClient();
            }
        }
    }
}
