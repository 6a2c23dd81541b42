/*
 * Three seed kinds, filtered, random and set, with no further behavior.
 */
package com.lanranix.projectelo.info.match;

public enum SeedType {
    FILTERED_SEED,
    RANDOM_SEED,
    SET_SEED
}
