/*
 * Declares a single ranked$shutdown hook for implementing classes to provide.
 */
package com.lanranix.projectelo.vanillafix;

public interface GenerationShutdownOwner {
	void ranked$shutdown();
}
