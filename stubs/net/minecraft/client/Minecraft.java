/*
 * Stand-in for Minecraft's client, not the game: a window size, the open screen, the local player
 * and one other player standing in a world without physics, one renderer for both, and the client
 * command dispatcher. It is driven by lines on standard input (README, "The start").
 */
package net.minecraft.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;
import java.util.Locale;

import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.options.OptionsScreen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.input.MouseButtonInfo;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

import org.joml.Vector3f;

/**
 * start sets the instance, has FabricLoader load each mod's language file and run its client
 * entrypoints, then gives every registered client-command listener the dispatcher; main then
 * passes each standard-input line to handle, which opens or resizes screens, presses widgets by
 * label, sets the local player's state, ticks, prints a pose or runs a slash command, reporting
 * every result on standard output.
 */
public class Minecraft {
    private static final String[] PARTS = {"head", "body", "rightArm", "leftArm", "rightLeg", "leftLeg"};
    private static Minecraft instance;

    public final Options options = new Options();
    public final Gui gui = new Gui(this);
    public LocalPlayer player = new LocalPlayer();
    public final Player other = new Player();
    public final LivingEntityRenderer renderer = new LivingEntityRenderer();
    public int width = 854;
    public int height = 480;
    private final CommandDispatcher<FabricClientCommandSource> dispatcher = new CommandDispatcher<>();

    public static Minecraft getInstance() {
        return instance;
    }

    /** Starts the client: the loader's hook runs the mods' entrypoints, then client commands are registered. */
    public static Minecraft start() throws IOException, ReflectiveOperationException {
        instance = new Minecraft();
        FabricLoader.startClient();
        for (ClientCommandRegistrationCallback listener : ClientCommandRegistrationCallback.EVENT.listeners) {
            // The second argument is null here, where Fabric API passes a command build context,
            // so a listener that reads it gets null.
            listener.register(instance.dispatcher, null);
        }
        return instance;
    }

    public static void main(String[] args) throws IOException, ReflectiveOperationException {
        Minecraft minecraft = start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            minecraft.handle(line);
        }
    }

    /** Carries out one input line and prints its result. */
    public void handle(String line) {
        line = line.trim();
        if (line.isEmpty() || line.startsWith("#")) {
            return;
        }
        String[] words = line.split("\\s+");
        try {
            switch (words[0]) {
                case "options" -> {
                    gui.setScreen(new OptionsScreen(gui.screen(), options));
                    printScreen();
                }
                case "press" -> press(line.substring("press".length()).trim());
                case "size" -> {
                    width = Integer.parseInt(words[1]);
                    height = Integer.parseInt(words[2]);
                    if (gui.screen() != null) {
                        gui.screen().resize(width, height);
                    }
                    printScreen();
                }
                case "move" -> {
                    player.dx = Double.parseDouble(words[1]);
                    player.dy = Double.parseDouble(words[2]);
                    player.dz = Double.parseDouble(words[3]);
                    System.out.printf(Locale.ROOT, "me moves %.3f %.3f %.3f a tick%n", player.dx, player.dy, player.dz);
                }
                case "set" -> set(words);
                case "tick" -> {
                    for (int n = words.length > 1 ? Integer.parseInt(words[1]) : 1; n > 0; n--) {
                        tick();
                    }
                    System.out.println("tick " + player.tickCount);
                }
                case "render" -> {
                    boolean me = words.length == 1 || words[1].equals("me");
                    printPose(me ? "me" : "other", me ? player : other);
                }
                default -> {
                    if (!line.startsWith("/")) {
                        System.out.println("unknown line: " + line);
                        return;
                    }
                    FabricClientCommandSource source = message -> System.out.println("[chat] " + message.getString());
                    try {
                        dispatcher.execute(line.substring(1), source);
                    } catch (CommandSyntaxException e) {
                        System.out.println("[chat] error: " + e.getMessage());
                    }
                }
            }
        } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
            System.out.println("bad line: " + line);
        }
    }

    /** One client tick: the open screen's before-tick events, both players' movement, a frame of each. */
    public void tick() {
        Screen screen = gui.screen();
        if (screen != null) {
            for (ScreenEvents.BeforeTick listener : ScreenEvents.beforeTick(screen).listeners) {
                listener.beforeTick(screen);
            }
        }
        player.tick();
        other.tick();
        // Unlike the game, whose tick draws nothing, each tick here also renders both players once
        // at partial tick 1.
        renderer.render(player, 1f);
        renderer.render(other, 1f);
    }

    private void set(String[] words) {
        for (int i = 1; i < words.length; i++) {
            String[] pair = words[i].split("=", 2);
            boolean on = Boolean.parseBoolean(pair[1]);
            switch (pair[0]) {
                case "ground" -> player.ground = on;
                case "sprint" -> player.sprinting = on;
                case "crouch" -> player.crouching = on;
                case "ladder" -> player.onLadder = on;
                case "water" -> player.inWater = on;
                case "fly" -> player.getAbilities().flying = on;
                case "turn" -> player.turn = Float.parseFloat(pair[1]);
                case "hurt" -> player.hurtTime = Integer.parseInt(pair[1]);
                default -> System.out.println("unknown state: " + pair[0]);
            }
        }
        System.out.printf(Locale.ROOT, "me: ground=%s sprint=%s crouch=%s ladder=%s water=%s fly=%s turn=%.1f hurt=%d%n",
                player.ground, player.sprinting, player.crouching, player.onLadder, player.inWater,
                player.getAbilities().flying, player.turn, player.hurtTime);
    }

    private void press(String label) {
        Screen screen = gui.screen();
        for (AbstractWidget widget : screen != null ? screen.widgets : List.<AbstractWidget>of()) {
            if (widget.visible && widget.getMessage().getString().equals(label)) {
                if (widget instanceof Button button && button.active) {
                    button.onPress(new MouseButtonEvent(0.0, 0.0, new MouseButtonInfo(0, 0)));
                }
                printScreen();
                return;
            }
        }
        System.out.println("no widget [" + label + "]");
    }

    private void printScreen() {
        Screen screen = gui.screen();
        if (screen == null) {
            System.out.println("screen: none");
            return;
        }
        System.out.println("screen: " + screen.getTitle().getString());
        for (AbstractWidget widget : screen.widgets) {
            if (widget.visible) {
                System.out.printf("  [%s] at %d,%d %dx%d%n", widget.getMessage().getString(),
                        widget.getX(), widget.getY(), widget.getWidth(), widget.getHeight());
            }
        }
    }

    /** Renders entity at partial tick 1 and prints its body's lowering and tilt, then each part. */
    private void printPose(String name, LivingEntity entity) {
        PoseStack poseStack = renderer.render(entity, 1f);
        Vector3f tilt = poseStack.pose.getEulerAnglesXYZ(new Vector3f());
        System.out.printf(Locale.ROOT, "%s: body lowered %.4f tilted %.2f %.2f degrees (x, z)%n", name,
                -poseStack.pose.m31(), Math.toDegrees(tilt.x), Math.toDegrees(tilt.z));
        ModelPart[] parts = renderer.model.parts();
        for (int i = 0; i < parts.length; i++) {
            System.out.println("  " + PARTS[i] + " " + parts[i]);
        }
    }
}
