/*
 * Common base type for the identifier keys; it declares no members.
 */
package com.lanranix.projectelo.anticheat.replay.tracking.util.identifier;

public class Identifier {
}
