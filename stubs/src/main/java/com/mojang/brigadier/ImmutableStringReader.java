// Stand-in for brigadier's com.mojang.brigadier.ImmutableStringReader (read-only view of the input and cursor).
package com.mojang.brigadier;

public interface ImmutableStringReader {
    String getString();

    int getCursor();

    String getRemaining();

    boolean canRead(int length);

    boolean canRead();

    char peek();
}
