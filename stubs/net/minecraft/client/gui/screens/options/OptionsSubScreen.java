/* Stand-in for Minecraft's OptionsSubScreen: a list of options and a Done button back to the last screen. */
package net.minecraft.client.gui.screens.options;

import net.minecraft.client.Options;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.OptionsList;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;

/**
 * init builds the list, lets the subclass add options, then adds Done, so repositionElements finds
 * both.
 */
public abstract class OptionsSubScreen extends Screen {
    protected final Screen lastScreen;
    protected OptionsList list;
    private Button done;

    public OptionsSubScreen(Screen lastScreen, Options options, Component title) {
        super(title);
        this.lastScreen = lastScreen;
    }

    protected abstract void addOptions();

    @Override
    protected void init() {
        list = new OptionsList(this);
        addOptions();
        done = Button.builder(CommonComponents.GUI_DONE, button -> minecraft.gui.setScreen(lastScreen)).width(200).build();
        widgets.add(done);
        repositionElements();
    }

    @Override
    protected void repositionElements() {
        list.arrange(width);
        done.setPosition(width / 2 - 100, height - 27);
    }
}
