/* Stand-in for DataFixerUpper's Codec (Mojang's library, not served here): only the value the mod names; nothing here encodes. */
package com.mojang.serialization;

public interface Codec<A> {
    Codec<Integer> INT = new Codec<>() {
    };
}
