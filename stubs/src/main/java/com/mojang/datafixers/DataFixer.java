// Stand-in for DataFixerUpper's com.mojang.datafixers.DataFixer (upgrades old saved data; only passed around here).
package com.mojang.datafixers;

public interface DataFixer {
}
