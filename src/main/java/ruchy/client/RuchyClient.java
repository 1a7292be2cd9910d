/*
 * Sets up the client side of the mod: it loads the config, registers the client command tree under
 * "ruchy", and puts an entry in the More mods panel of the vanilla options screen that opens
 * RuchyOptionsScreen with the current screen as parent. The subcommands act on shared static state
 * in Motion and RuchyConfig: they describe the local player's motion, set the trace length, reset
 * or set forced channel values, and set and save the strength. Each reply goes both to chat and to
 * the log through say().
 */
package ruchy.client;

import com.mojang.brigadier.arguments.FloatArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import java.util.Arrays;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.ClientCommands;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.options.OptionsScreen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RuchyClient implements ClientModInitializer {

    /**
     * Also used by RuchyConfig for its read and write warnings.
     */
    public static final Logger LOG = LoggerFactory.getLogger("Ruchy");

    @Override
    public void onInitializeClient() {
        // Loaded first, so the fields hold the file values before any command or screen reads
        // them.
        RuchyConfig.load();
        ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) ->
                dispatcher.register(command()));
        // entry in the More mods panel of the options screen
        ScreenEvents.AFTER_INIT.register((minecraft, screen, width, height) -> {
            // This runs after every screen init, so the entry is added again each time an options
            // screen is built; other screens are ignored.
            if (screen instanceof OptionsScreen) {
                MoreMods.add(screen, new MoreMods.ExtraModEntry(
                        Component.translatable("ruchy.options.button"),
                        button -> minecraft.gui.setScreen(
                                new RuchyOptionsScreen(minecraft.gui.screen()))));
            }
        });
    }

    /**
     * Mirrors every reply into the log, so command output can still be read after chat scrolls
     * away.
     */
    private static void say(FabricClientCommandSource source, String message) {
        source.sendFeedback(Component.literal(message));
        LOG.info("[Ruchy] {}", message);
    }

    /**
     * Each executes returns 1 on success and 0 for an unknown channel, the result count brigadier
     * reports.
     */
    private static LiteralArgumentBuilder<FabricClientCommandSource> command() {
        return ClientCommands.literal("ruchy")
                .then(ClientCommands.literal("info").executes(context -> {
                    LocalPlayer player = Minecraft.getInstance().player;
                    // The player is null when no world is loaded, so the command answers instead
                    // of failing.
                    say(context.getSource(),
                            player == null ? "no player" : Motion.of(player).describe());
                    return 1;
                }))
                .then(ClientCommands.literal("trace")
                        .then(ClientCommands.argument("ticks", IntegerArgumentType.integer(0, 100000))
                                .executes(context -> {
                                    Motion.traceTicks = IntegerArgumentType.getInteger(context, "ticks");
                                    say(context.getSource(), "trace " + Motion.traceTicks);
                                    return 1;
                                })))
                .then(ClientCommands.literal("clear").executes(context -> {
                    // Filling every slot with NaN is what this command reports as clearing the
                    // forced values.
                    Arrays.fill(Motion.FORCE, Float.NaN);
                    say(context.getSource(), "force cleared");
                    return 1;
                }))
                .then(ClientCommands.literal("strength")
                        .then(ClientCommands.argument("percent", IntegerArgumentType.integer(0, 200)).executes(context -> {
                            // The argument already limits the value to 0..200, matching the config
                            // range, and the save makes it persist.
                            RuchyConfig.strength = IntegerArgumentType.getInteger(context, "percent");
                            RuchyConfig.save();
                            say(context.getSource(), "strength " + RuchyConfig.strength);
                            return 1;
                        })))
                .then(ClientCommands.literal("force")
                        .then(ClientCommands.argument("channel", StringArgumentType.word())
                                .then(ClientCommands.argument("value", FloatArgumentType.floatArg())
                                        .executes(context -> {
                                            String name = StringArgumentType.getString(context, "channel");
                                            float value = FloatArgumentType.getFloat(context, "value");
                                            // A name maps to its index in Motion.NAMES. "hurt" and
                                            // "stride" always map to N and N + 1, even when NAMES
                                            // does not hold them. An unknown name gives −1 and
                                            // changes nothing.
                                            int channel = Arrays.asList(Motion.NAMES).indexOf(name);
                                            if (name.equals("hurt")) channel = Motion.N;
                                            if (name.equals("stride")) channel = Motion.N + 1;
                                            if (channel < 0) {
                                                say(context.getSource(), "unknown channel " + name);
                                                return 0;
                                            }
                                            // The value is stored without a range check, so for
                                            // example "force lean 10" sets that slot to exactly
                                            // 10.
                                            Motion.FORCE[channel] = value;
                                            say(context.getSource(), "force " + name + " = " + value);
                                            return 1;
                                        }))));
    }
}
