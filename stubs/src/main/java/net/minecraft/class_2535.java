// Stand-in for Minecraft 1.16.1 net.minecraft.network.ClientConnection (intermediary class_2535).
// The client's link to the integrated server in the same process: open until disconnected, with the reason kept.
package net.minecraft;

public class class_2535 {
    private volatile boolean open = true;
    private class_2561 disconnectReason;

    /** disconnect(reason) */
    public void method_10747(class_2561 reason) {
        if (!open) return;
        this.open = false;
        this.disconnectReason = reason;
    }

    /** isOpen */
    public boolean method_10758() { return open; }

    /** getDisconnectReason */
    public class_2561 method_10748() { return disconnectReason; }
}
