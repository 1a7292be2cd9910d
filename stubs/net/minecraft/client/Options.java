/* Stand-in for Minecraft's Options: the game's settings, of which the mod reads none. */
package net.minecraft.client;

public class Options {
}
