/* Stand-in for Minecraft's OptionInstance: an option that a button cycles through its values. */
package net.minecraft.client;

import java.util.List;
import java.util.function.Consumer;

import com.mojang.serialization.Codec;

import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

/**
 * A press steps to the next value in the list, wrapping around: with (true, false), index (0 + 1)
 * % 2 = 1 turns ON to OFF, and the next press returns to ON.
 */
public final class OptionInstance<T> {
    private final Component caption;
    private final TooltipSupplier<T> tooltip;
    private final CaptionBasedToString<T> toString;
    private final Enum<T> values;
    private final Consumer<T> onValueUpdate;
    private T value;

    public OptionInstance(String caption, TooltipSupplier<T> tooltip, CaptionBasedToString<T> toString,
                          Enum<T> values, T initialValue, Consumer<T> onValueUpdate) {
        this.caption = Component.translatable(caption);
        this.tooltip = tooltip;
        this.toString = toString;
        this.values = values;
        this.value = initialValue;
        this.onValueUpdate = onValueUpdate;
    }

    public static OptionInstance<Boolean> createBoolean(String caption, TooltipSupplier<Boolean> tooltip,
                                                        boolean initialValue, Consumer<Boolean> onValueUpdate) {
        return new OptionInstance<>(caption, tooltip,
                (text, value) -> Component.literal(text.getString() + ": " + (value ? "ON" : "OFF")),
                new Enum<>(List.of(true, false), null), initialValue, onValueUpdate);
    }

    public static <T> TooltipSupplier<T> cachedConstantTooltip(Component tooltip) {
        return value -> tooltip;
    }

    /** A button showing the value; a press steps to the next value and reports it. */
    public AbstractWidget createButton(int width) {
        Button button = Button.builder(toString.toString(caption, value), pressed -> {
            List<T> all = values.values();
            value = all.get((all.indexOf(value) + 1) % all.size());
            onValueUpdate.accept(value);
            pressed.setMessage(toString.toString(caption, value));
            pressed.tooltip = tooltip.apply(value);
        }).width(width).build();
        button.tooltip = tooltip.apply(value);
        return button;
    }

    public interface TooltipSupplier<T> {
        Component apply(T value);
    }

    public interface CaptionBasedToString<T> {
        Component toString(Component caption, T value);
    }

    public record Enum<T>(List<T> values, Codec<T> codec) {
    }
}
