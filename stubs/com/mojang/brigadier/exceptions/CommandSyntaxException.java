/* Stand-in for Brigadier's CommandSyntaxException (Mojang's command library, not served here). */
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) {
        super(message);
    }
}
