/*
 * On a fresh run directory the start writes the config with strength 100 and all seven toggles on,
 * in that order among comment lines, and the command answers in chat at once.
 */
package ruchy.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

/** The first start of the game, alone in its JVM. */
class StartTest {
    @Test
    void firstStartWritesTheDefaultsAndAnswersTheCommand() throws Exception {
        Game game = new Game();
        assertEquals(List.of("strength=100", "lean=true", "jump=true", "landing=true", "climbSwim=true",
                        "idle=true", "flinch=true", "others=true"),
                game.config().lines().filter(line -> !line.startsWith("#")).toList());
        assertTrue(game.run("/ruchy strength 150").contains("[chat] strength 150\n"));
    }
}
