/* Stand-in for Minecraft's Screen: a titled list of widgets, sized to the window. */
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.fabricmc.fabric.api.event.Event;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    public int width;
    public int height;
    public final List<AbstractWidget> widgets = new ArrayList<>();
    /** Fabric API's per-screen tick event, made anew on each init. */
    public Event<ScreenEvents.BeforeTick> beforeTick = new Event<>();
    protected Minecraft minecraft;
    private final Component title;

    protected Screen(Component title) {
        this.title = title;
    }

    public Component getTitle() {
        return title;
    }

    /** Sizes the screen and rebuilds its widgets, then fires ScreenEvents.AFTER_INIT. */
    public final void init(Minecraft minecraft, int width, int height) {
        this.minecraft = minecraft;
        this.width = width;
        this.height = height;
        widgets.clear();
        beforeTick = new Event<>();
        init();
        for (ScreenEvents.AfterInit listener : List.copyOf(ScreenEvents.AFTER_INIT.listeners)) {
            listener.afterInit(minecraft, this, width, height);
        }
    }

    protected void init() {
    }

    /** A new window size: the screen places its own widgets again, without a new init. */
    public void resize(int width, int height) {
        this.width = width;
        this.height = height;
        repositionElements();
    }

    protected void repositionElements() {
    }
}
