/* Stand-in for Brigadier's FloatArgumentType (Mojang's command library, not served here): digits, '.' and '-' only. */
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public final class FloatArgumentType implements ArgumentType<Float> {
    public static FloatArgumentType floatArg() {
        return new FloatArgumentType();
    }

    public static float getFloat(CommandContext<?> context, String name) {
        return context.getArgument(name, Float.class);
    }

    @Override
    public Float parse(String word) throws CommandSyntaxException {
        try {
            if (word.matches("-?[0-9.]+")) {
                return Float.parseFloat(word);
            }
        } catch (NumberFormatException e) {
            // falls through to the error below
        }
        throw new CommandSyntaxException("Invalid float '" + word + "'");
    }
}
