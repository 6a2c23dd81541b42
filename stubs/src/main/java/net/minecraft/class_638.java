// Stand-in for Minecraft 1.16.1 net.minecraft.client.world.ClientWorld (intermediary class_638).
// The client's view of one dimension of the integrated server: block states, fluids and loaded chunks
// are read from that server world; the client's own entities (the player first) are held by id.
package net.minecraft;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;
import java.util.ArrayList;
import java.util.List;

public class class_638 extends class_1937 {
    private final class_634 networkHandler;
    private final class_1937 serverWorld;
    private final class_761 worldRenderer;
    private final class_631 chunkManager;
    private final Int2ObjectMap<class_1297> regularEntities = new Int2ObjectOpenHashMap<>();
    private final List<class_742> players = new ArrayList<>();

    /**
     * Joins the dimension that serverWorld holds: the network handler this client talks through, the
     * world renderer that will show it and the view distance in chunks.
     */
    public class_638(class_634 networkHandler, class_1937 serverWorld, class_761 worldRenderer, int viewDistance) {
        super(serverWorld.method_8401(), serverWorld.method_27983(), null, serverWorld.method_8597(), serverWorld::method_16107, true, false, 0L);
        this.networkHandler = networkHandler;
        this.serverWorld = serverWorld;
        this.worldRenderer = worldRenderer;
        this.chunkManager = new class_631(this, viewDistance);
        networkHandler.setWorld(this);
    }

    @Override public class_2680 method_8320(class_2338 pos) { return serverWorld.method_8320(pos); }
    @Override public class_3610 method_8316(class_2338 pos) { return serverWorld.method_8316(pos); }
    @Override public boolean method_8393(int chunkX, int chunkZ) { return serverWorld.method_8393(chunkX, chunkZ); }
    @Override public class_2791 method_8392(int chunkX, int chunkZ) { return serverWorld.method_8392(chunkX, chunkZ); }

    /** Block changes are the server's: the client world only shows them. */
    @Override public boolean method_30092(class_2338 pos, class_2680 state, int flags, int maxUpdateDepth) { return false; }

    /** getChunkManager */
    public class_631 method_2935() { return chunkManager; }

    /** tickEntities: ticks every entity the client holds and drops removed ones. */
    public void method_18116() {
        for (class_1297 entity : new ArrayList<>(regularEntities.values())) {
            if (!entity.field_5988) entity.method_5773();
            if (entity.field_5988) this.method_2945(entity.method_5628());
        }
    }

    /** addEntity(id, entity): replaces any entity the client held under that id. */
    public void method_2942(int id, class_1297 entity) {
        this.method_2945(id);
        this.regularEntities.put(id, entity);
        if (entity instanceof class_742 player) this.players.add(player);
    }

    /** removeEntity(id) */
    public void method_2945(int id) {
        class_1297 entity = this.regularEntities.remove(id);
        if (entity != null) {
            entity.field_5988 = true;
            this.players.remove(entity);
        }
    }

    /** Takes an entity out of this world without removing it (it moves to another world). */
    void detach(int id) {
        class_1297 entity = this.regularEntities.remove(id);
        if (entity != null) this.players.remove(entity);
    }

    /** getEntityById */
    public class_1297 method_8469(int id) { return regularEntities.get(id); }

    /** getEntities */
    public Iterable<class_1297> method_18112() { return regularEntities.values(); }

    @Override public List<class_742> method_18456() { return players; }

    /** setBlockBreakingInfo(entityId, pos, progress): shown by the world renderer. */
    public void method_8517(int entityId, class_2338 pos, int progress) {
        this.worldRenderer.setBlockBreakingInfo(entityId, pos, progress);
    }

    /** disconnect: closes the connection to the server. */
    @Override
    public void method_8525() {
        this.networkHandler.method_2872().method_10747(new class_2588("multiplayer.status.quitting"));
    }

    class_1937 serverWorld() { return serverWorld; }

    class_2338 spawnPos() {
        return serverWorld instanceof class_3218 w ? w.method_27911() : new class_2338(0, 64, 0);
    }
}
