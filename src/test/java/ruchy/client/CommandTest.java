/*
 * Each test sends /ruchy lines and then reads one of four things. These are the printed chat and
 * log, the config file in the Game's run directory, or Motion.FORCE, where NaN marks a channel
 * left free. The fourth is RuchyConfig after load has read a file the test wrote itself.
 */
package ruchy.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.stream.IntStream;

import net.minecraft.client.player.LocalPlayer;

import org.junit.jupiter.api.Test;

/** The /ruchy commands as chat lines, and the config file. */
class CommandTest {
    private final Game game = new Game();

    CommandTest() throws Exception {
    }

    private long traced(String printed) {
        // Only trace log lines count, that is, the mod's tag followed by t and a digit; other chat
        // and log lines in the same output are ignored.
        return printed.lines().filter(line -> line.matches(".*\\[Ruchy] t\\d.*")).count();
    }

    private static boolean nothingForced() {
        return IntStream.range(0, Motion.FORCE.length).allMatch(i -> Float.isNaN(Motion.FORCE[i]));
    }

    private Frame frame() {
        LocalPlayer player = game.minecraft.player;
        return Motion.of(player).frame(player, 1f);
    }

    @Test
    void infoPrintsTheSnapshotOrNoPlayer() {
        // The pattern is dotall so the trailing .* spans the rest of the output; a fresh player
        // shows zero air ticks and zero impact.
        assertTrue(game.run("/ruchy info").matches("(?s)\\[chat] lean=0\\.00 .* active=\\d\\.\\d\\d airTicks=0 impact=0\\.00\n.*"));
        game.minecraft.player = null;
        assertTrue(game.run("/ruchy info").startsWith("[chat] no player\n"));
    }

    @Test
    void traceLogsTheGivenTicksOnlyAndZeroStopsIt() {
        assertEquals(3, traced(game.run("/ruchy trace 3", "tick 5")));
        // Trace 50 runs for two ticks before trace 0 stops it, so the three ticks that follow log
        // nothing.
        assertEquals(2, traced(game.run("/ruchy trace 50", "tick 2", "/ruchy trace 0", "tick 3")));
        // 100001 is one past the command's limit, and the refused command leaves tracing off.
        String refused = game.run("/ruchy trace 100001", "tick 2");
        assertTrue(refused.contains("[chat] error: Integer must not be more than 100000, found 100001"));
        assertEquals(0, traced(refused));
    }

    @Test
    void strengthIsSavedAtOnceAndBadValuesChangeNothing() throws Exception {
        game.run("/ruchy strength 50");
        assertTrue(game.config().contains("strength=50\n"));
        assertTrue(game.run("/ruchy strength 201").startsWith("[chat] error: Integer must not be more"));
        assertTrue(game.run("/ruchy strength half").startsWith("[chat] error: Invalid integer 'half'"));
        assertTrue(game.config().contains("strength=50\n"));
    }

    @Test
    void forceSetsEveryChannelInTheFrameAndClearFreesThem() throws Exception {
        for (String name : Motion.NAMES) {
            game.run("/ruchy force " + name + " 0.5");
            // Every entry of Motion.NAMES must be the name of a public float field of Frame, since
            // each is looked up by reflection.
            assertEquals(0.5f, Frame.class.getField(name).getFloat(frame()), name);
        }
        // hurt and stride can also be forced, and stride lands in the strideAmt field.
        game.run("/ruchy force hurt 0.25", "/ruchy force stride 0.75");
        assertEquals(0.25f, frame().hurt);
        assertEquals(0.75f, frame().strideAmt);
        assertTrue(game.run("/ruchy clear").contains("[chat] force cleared"));
        assertTrue(nothingForced());
        assertEquals(0f, frame().lean);
    }

    @Test
    void unknownChannelForcesNothing() {
        assertTrue(game.run("/ruchy force wobble 3").startsWith("[chat] unknown channel wobble\n"));
        assertTrue(nothingForced());
    }

    @Test
    void loadClampsTruncatesAndFallsBack() throws Exception {
        Files.writeString(game.dir.resolve("config/ruchy.properties"),
                "strength=150.7\nlean=TRUE\njump=yes\nidle=false\n");
        RuchyConfig.load();
        assertEquals(150, RuchyConfig.strength);
        assertTrue(RuchyConfig.lean && !RuchyConfig.jump && !RuchyConfig.idle && RuchyConfig.flinch);
        Files.writeString(game.dir.resolve("config/ruchy.properties"), "strength=-5\n");
        RuchyConfig.load();
        assertEquals(0, RuchyConfig.strength);
        Files.writeString(game.dir.resolve("config/ruchy.properties"), "strength=lots\n");
        RuchyConfig.load();
        assertEquals(100, RuchyConfig.strength);
    }

    @Test
    void malformedEscapeLeavesEveryFieldAtItsDefault() throws Exception {
        // The doubled backslash writes a single one, so the file holds a malformed unicode escape
        // after two valid lines; the asserts show that those earlier lines are dropped as well.
        Files.writeString(game.dir.resolve("config/ruchy.properties"), "strength=50\nlean=false\nidle=\\u00zz\n");
        RuchyConfig.load();
        assertEquals(100, RuchyConfig.strength);
        assertTrue(RuchyConfig.lean);
    }
}
