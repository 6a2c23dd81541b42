package com.lanranix.projectelo;

/**
 * Breadcrumbs that mixins leave while the game runs, for reading when the game freezes or
 * crashes: which branch of the chunk lookup ran and the last thread that reached chunk creation.
 */
public final class LogContainer {
    /**
     * Which path of the Lithium chunk lookup ran: 1, 2 or 3, and 0 before any.
     */
    public static int LITHIUM_STACK_INDEX = 0;

    /**
     * 0 when the last chunk future was for the EMPTY status, 1 for any other status.
     */
    public static int CHUNK_LOAD_FUTURE_INDEX = 0;

    /**
     * Slot 0 holds the last thread that started creating a chunk.
     */
    public static final Thread[] FREEZE_THREADS = new Thread[1];

    private LogContainer() {
    }
}
