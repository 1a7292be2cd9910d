package ruchy.client;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;

/** The game stand-in started with the mod as the start does, in a new run directory, fed input lines. */
final class Game {
    final Path dir;
    final Minecraft minecraft;

    Game() throws Exception {
        dir = Files.createTempDirectory("ruchy");
        System.setProperty(FabricLoader.RUN_DIR, dir.toString());
        minecraft = Minecraft.start();
        // The mod's forced channels and trace outlive a game within one JVM.
        run("/ruchy clear", "/ruchy trace 0");
    }

    /** What the lines print, the mod's log among it. */
    String run(String... lines) {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            for (String line : lines) minecraft.handle(line);
        } finally {
            System.setOut(out);
        }
        return printed.toString();
    }

    String config() throws IOException {
        return Files.readString(dir.resolve("config/ruchy.properties"));
    }
}
