/* Stand-in for Minecraft's Options screen: none of the game's own options, only its Done button. */
package net.minecraft.client.gui.screens.options;

import net.minecraft.client.Options;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class OptionsScreen extends OptionsSubScreen {
    public OptionsScreen(Screen lastScreen, Options options) {
        super(lastScreen, options, Component.literal("Options"));
    }

    @Override
    protected void addOptions() {
    }
}
