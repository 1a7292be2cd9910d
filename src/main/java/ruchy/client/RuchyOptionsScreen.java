/*
 * Builds the mod's settings page on the vanilla options sub-screen: a wide strength selector
 * cycling through fixed percent steps and a grid of toggles, one per RuchyConfig flag. Each
 * control writes its field and calls RuchyConfig.save() at once, so there is no separate apply
 * step.
 */
package ruchy.client;

import com.mojang.serialization.Codec;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.OptionInstance;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.options.OptionsSubScreen;
import net.minecraft.network.chat.Component;

/**
 * Options screen of the mod. It edits the fields of {@link RuchyConfig} and
 * saves to config/ruchy.properties on each change; the strength goes in
 * 25 percent steps.
 */
public class RuchyOptionsScreen extends OptionsSubScreen {

    private static final List<Integer> STRENGTH = List.of(0, 25, 50, 75, 100, 125, 150, 175, 200);

    /**
     * Lets each toggle write its own static field through one shared toggle helper.
     */
    private interface Setter {
        void set(boolean value);
    }

    private static <T> OptionInstance.TooltipSupplier<T> tip(String key) {
        return OptionInstance.cachedConstantTooltip(Component.translatable(key));
    }

    /**
     * The tooltip key is the option key plus ".tooltip", so each toggle needs both translation
     * keys.
     */
    private static OptionInstance<Boolean> toggle(String key, boolean value, Setter setter) {
        return OptionInstance.createBoolean(key, tip(key + ".tooltip"), value, given -> {
            setter.set(given);
            RuchyConfig.save();
        });
    }

    public RuchyOptionsScreen(Screen parent) {
        super(parent, Minecraft.getInstance().options, Component.translatable("ruchy.options.title"));
    }

    @Override
    protected void addOptions() {
        // A strength off the 25 step list, such as 60 set by command or file, shows as 100, but
        // the field keeps 60 until the selector changes it.
        int current = STRENGTH.contains(RuchyConfig.strength) ? RuchyConfig.strength : 100;
        list.addBig(new OptionInstance<>("ruchy.options.strength",
                tip("ruchy.options.strength.tooltip"),
                (caption, value) -> value == 0
                        ? Component.translatable("ruchy.options.strength.off")
                        : Component.literal(value + "%"),
                new OptionInstance.Enum<>(STRENGTH, Codec.INT),
                current,
                value -> {
                    RuchyConfig.strength = value;
                    RuchyConfig.save();
                }));
        list.addSmall(
                toggle("ruchy.options.lean", RuchyConfig.lean, v -> RuchyConfig.lean = v),
                toggle("ruchy.options.jump", RuchyConfig.jump, v -> RuchyConfig.jump = v),
                toggle("ruchy.options.landing", RuchyConfig.landing, v -> RuchyConfig.landing = v),
                toggle("ruchy.options.climb_swim", RuchyConfig.climbSwim, v -> RuchyConfig.climbSwim = v),
                toggle("ruchy.options.idle", RuchyConfig.idle, v -> RuchyConfig.idle = v),
                toggle("ruchy.options.flinch", RuchyConfig.flinch, v -> RuchyConfig.flinch = v),
                toggle("ruchy.options.others", RuchyConfig.others, v -> RuchyConfig.others = v));
    }
}
