/* Stand-in for Minecraft's OptionsList: rows of option buttons on an options screen, one or two to a row. */
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.client.OptionInstance;
import net.minecraft.client.gui.screens.Screen;

public class OptionsList {
    private final Screen screen;
    private final List<List<AbstractWidget>> rows = new ArrayList<>();

    public OptionsList(Screen screen) {
        this.screen = screen;
    }

    public void addBig(OptionInstance<?> option) {
        addSmall(List.of(option.createButton(310)));
    }

    public void addSmall(OptionInstance<?>... options) {
        for (int i = 0; i < options.length; i += 2) {
            addSmall(Arrays.stream(options, i, Math.min(i + 2, options.length))
                    .map(option -> option.createButton(150)).toList());
        }
    }

    public void addSmall(List<AbstractWidget> row) {
        rows.add(row);
        screen.widgets.addAll(row);
    }

    /** Places the rows from the top of a screen of the given width, centred. */
    public void arrange(int width) {
        for (int row = 0; row < rows.size(); row++) {
            for (int column = 0; column < rows.get(row).size(); column++) {
                rows.get(row).get(column).setPosition(width / 2 - 155 + 160 * column, 32 + 25 * row);
            }
        }
    }
}
