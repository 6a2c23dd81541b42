/*
 * Subtype of Identifier with no state; its instances compare by identity.
 */
package com.lanranix.projectelo.anticheat.replay.tracking.util.identifier;

public class EmptyIdentifier extends Identifier {
}
