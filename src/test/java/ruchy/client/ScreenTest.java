/*
 * Tests drive screens through the Game's text lines: options opens the options screen, size
 * resizes it and press clicks a widget by its label. The output lists each screen's widgets by
 * label, position and size. Other mods are imitated by hidden rows added after init, which the
 * More mods screen must list, and hubAt finds the hub by its MoreMods.MoreModsButton type.
 */
package ruchy.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.fabricmc.fabric.api.client.screen.v1.Screens;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.options.OptionsScreen;
import net.minecraft.network.chat.Component;

import org.junit.jupiter.api.Test;

/** The "More mods" hub, the More mods screen and the Ruchy options screen. */
class ScreenTest {
    private final Game game = new Game();

    ScreenTest() throws Exception {
    }

    /** Another mod's copy of the row class: another class of the same simple name. */
    static final class ExtraModEntry extends Button.Plain {
        /**
         * Zero-sized, hidden and inactive; since this is a different class with the same simple
         * name, the More mods listing below shows that rows are picked up by that name.
         */
        ExtraModEntry(String label, OnPress onPress) {
            super(0, 0, 0, 0, Component.literal(label), onPress, DEFAULT_NARRATION);
            visible = false;
            active = false;
        }
    }

    private String hubAt() {
        for (AbstractWidget widget : Screens.getWidgets(game.minecraft.gui.screen()))
            if (widget instanceof MoreMods.MoreModsButton) return widget.getX() + "," + widget.getY();
        return "none";
    }

    @Test
    void hubSitsRightOfDoneLeftOfItWhenNarrowAndBottomCentreWithoutIt() {
        assertTrue(game.run("options").contains("  [More mods] at 533,453 124x20\n"));
        // At width 420, Done spans 110 to 310, so the 124-wide hub no longer fits on its right; it
        // keeps its old place until the next tick and then moves to x 2.
        assertTrue(game.run("size 420 480").contains("  [Done] at 110,453 200x20\n"));
        assertEquals("533,453", hubAt());
        game.run("tick");
        assertEquals("2,453", hubAt());
        Screen bare = new Screen(Component.literal("Bare")) {
        };
        game.minecraft.gui.setScreen(bare);
        MoreMods.add(bare, new MoreMods.ExtraModEntry(Component.literal("Some mod..."), button -> { }));
        assertEquals("316,453", hubAt());
    }

    @Test
    void moreModsShowsEveryHiddenRowOnceSortedTwoToALineAndPressesIt() {
        List<String> pressed = new ArrayList<>();
        ScreenEvents.AFTER_INIT.register((client, screen, width, height) -> {
            if (!(screen instanceof OptionsScreen)) return;
            Screens.getWidgets(screen).add(new ExtraModEntry("Zulu...", button -> pressed.add("Zulu")));
            Screens.getWidgets(screen).add(new ExtraModEntry("Alpha...", button -> pressed.add("Alpha")));
            MoreMods.add(screen, new MoreMods.ExtraModEntry(Component.literal("Ruchy..."), button -> pressed.add("copy")));
        });
        // No visible Ruchy... widget exists on the options screen, since such rows only show on
        // More mods.
        assertTrue(game.run("options", "press Ruchy...").contains("no widget [Ruchy...]"));
        // Rows sort by label into two 150-wide columns at x 272 and 432, 25 apart vertically, and
        // the two Ruchy... rows show as one.
        assertEquals("""
                screen: More mods
                  [Alpha...] at 272,32 150x20
                  [Ruchy...] at 432,32 150x20
                  [Zulu...] at 272,57 150x20
                  [Done] at 327,453 200x20
                """, game.run("press More mods"));
        // The listed button runs the hidden row's own press action.
        game.run("press Zulu...");
        assertEquals(List.of("Zulu"), pressed);
    }

    @Test
    void ruchyOptionsStepStrengthFlipEachToggleAndSaveAtOnce() throws Exception {
        game.run("/ruchy strength 130", "options", "press More mods");
        String shown = game.run("press Ruchy...");
        // 130 is none of the steps below, and the button reads 100%.
        assertTrue(shown.startsWith("screen: Ruchy\n  [100%] at 272,32 310x20\n"), shown);
        assertTrue(game.run("press 100%").contains("[125%]"));
        assertTrue(game.config().contains("strength=125\n"));
        // Strength steps by 25 up to 200, then wraps to Off, which is saved as 0.
        assertTrue(game.run("press 125%", "press 150%", "press 175%", "press 200%").contains("[Off]"));
        assertTrue(game.config().contains("strength=0\n"));
        for (String label : List.of("Lean and roll", "Jumps and falls", "Landing", "Climbing and treading water",
                "Idle and turning", "Flinch", "Other players"))
            assertTrue(game.run("press " + label + ": ON").contains("[" + label + ": OFF]"), label);
        assertEquals(7, game.config().lines().filter(line -> line.endsWith("=false")).count());
        for (AbstractWidget widget : Screens.getWidgets(game.minecraft.gui.screen()))
            assertTrue(widget.getMessage().getString().equals("Done")
                    || !widget.tooltip.getString().startsWith("ruchy."), widget.getMessage().getString());
        // Done goes back to the More mods screen that the options were opened from.
        assertTrue(game.run("press Done").startsWith("screen: More mods\n"));
    }
}
