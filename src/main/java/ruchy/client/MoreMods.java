package ruchy.client;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.fabricmc.fabric.api.client.screen.v1.Screens;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.options.OptionsSubScreen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.input.MouseButtonInfo;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;

/** Folds the options screen's mod rows behind a single "More Mods" button. */
public final class MoreMods {
    private MoreMods() {
    }

    /** A mod's config row on the options screen, hidden from the main list. The class
     * simple name marks it, so copies of this class from other mods are recognised too. */
    public static final class ExtraModEntry extends Button.Plain {
        /**
         * Zero size, hidden and inactive, so the row is never drawn or clicked on the options
         * screen. It only carries the label and the action for the hub.
         */
        public ExtraModEntry(Component label, OnPress onPress) {
            super(0, 0, 0, 0, label, onPress, DEFAULT_NARRATION);
            this.visible = false;
            this.active = false;
        }
    }

    public static final class MoreModsButton extends Button.Plain {
        /**
         * -1 matches no screen size, so a hub that has never been placed always differs from the
         * screen.
         */
        int laidWidth = -1;
        int laidHeight = -1;

        public MoreModsButton(Button.OnPress onPress) {
            super(0, 0, 124, 20, Component.translatable("ruchy.options.more_mods"), onPress, DEFAULT_NARRATION);
        }
    }

    /**
     * This matches on the simple name rather than instanceof, so classes of the same name from
     * other mods count as well.
     */
    private static boolean is(AbstractWidget widget, String kind) {
        return widget.getClass().getSimpleName().equals(kind);
    }

    /** Registers one mod's hidden options row with the hub button. If a hub button is
     * already on the screen, only the row is added. */
    public static void add(Screen screen, ExtraModEntry row) {
        var widgets = Screens.getWidgets(screen);
        String rowText = row.getMessage().getString();
        boolean rowInMainList = false, hubPresent = false;
        for (var widget : widgets) {
            // Rows are told apart by label text, so a second row with the same text is not added.
            rowInMainList |= is(widget, "ExtraModEntry") && widget.getMessage().getString().equals(rowText);
            hubPresent |= is(widget, "MoreModsButton");
        }
        if (!rowInMainList) widgets.add(row);
        // Only the first call on a screen creates the hub and its tick listener. Later calls only
        // add their row.
        if (!hubPresent) {
            MoreModsButton hub = new MoreModsButton(button ->
                    Minecraft.getInstance().gui.setScreen(new MoreModsScreen(screen)));
            widgets.add(hub);
            ScreenEvents.beforeTick(screen).register(s -> {
                // This compares against the size of the last layout, so placement reruns only
                // after a resize and not on every tick.
                if (s.width != hub.laidWidth || s.height != hub.laidHeight) place(s, hub);
            });
            place(screen, hub);
        }
    }

    static void place(Screen screen, MoreModsButton hub) {
        // Sit right of a "Done" button in the lower half (left of it if there is no room),
        // or near the bottom center when there is none.
        AbstractWidget done = null;
        // If several Done buttons sit in the lower half, the last one in widget order wins.
        for (var widget : Screens.getWidgets(screen))
            if (widget.getMessage().getString().equals(CommonComponents.GUI_DONE.getString())
                    && widget.getY() > screen.height / 2) done = widget;
        int y = done != null ? done.getY() : screen.height - 27;
        int x = done != null ? done.getX() + done.getWidth() + 6 : screen.width / 2 + 106;
        // With Done at x 100 and width 200, x is 306. On a 420 wide screen, 306 + 124 = 430 passes
        // 416, so x becomes 100 - 6 - 124 = -30, which the max below raises to 2.
        if (x + hub.getWidth() > screen.width - 4 && done != null) x = done.getX() - 6 - hub.getWidth();
        hub.setPosition(Math.max(2, x), y);
        hub.laidWidth = screen.width;
        hub.laidHeight = screen.height;
    }

    /** The sub-screen listing every mod's hidden options row. */
    static final class MoreModsScreen extends OptionsSubScreen {
        private final Screen options;

        MoreModsScreen(Screen options) {
            super(options, Minecraft.getInstance().options, Component.translatable("ruchy.options.more_mods.title"));
            this.options = options;
        }

        @Override
        protected void addOptions() {
            // Alphabetical by label.
            var rows = new ArrayList<AbstractWidget>();
            // Rows come from the parent options screen's widgets, since the hidden rows only live
            // there.
            for (var widget : Screens.getWidgets(options))
                if (is(widget, "ExtraModEntry")) rows.add(widget);
            // List.sort is stable, so rows with the same label keep their widget order.
            rows.sort(Comparator.comparing(r -> r.getMessage().getString()));
            var row = new ArrayList<AbstractWidget>();
            for (var extra : rows) {
                // Rebuild each row as a visible button wired to the hidden row's own click.
                row.add(Button.builder(extra.getMessage(), button -> {
                    // A row matched by name may not be a Button. Such a row gets a button that
                    // does nothing. Presses get a synthetic event at 0,0.
                    if (extra instanceof Button real)
                        real.onPress(new MouseButtonEvent(0.0, 0.0, new MouseButtonInfo(0, 0)));
                }).width(150).build());
                if (row.size() == 2) {
                    // Two per line. The copy is needed because row is cleared and reused. An odd
                    // last row is added alone below.
                    this.list.addSmall(new ArrayList<>(row));
                    row.clear();
                }
            }
            if (!row.isEmpty()) this.list.addSmall(new ArrayList<>(row));
        }
    }
}
