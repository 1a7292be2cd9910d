/* Stand-in for Minecraft's AbstractWidget: a labelled box on a screen. */
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public abstract class AbstractWidget {
    public boolean visible = true, active = true;
    /** The text shown when the pointer rests on the widget, or null. */
    public Component tooltip;
    private int x, y;
    private final int width, height;
    private Component message;

    protected AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public int getX() { return x; }
    public int getY() { return y; }
    public int getWidth() { return width; }
    public int getHeight() { return height; }
    public Component getMessage() { return message; }
    public void setMessage(Component message) { this.message = message; }

    public void setPosition(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
