// Stand-in for Minecraft 1.16.1 net.minecraft.client.render.VertexConsumer (intermediary class_4588).
// Only passed around (e.g. to EntityRenderDispatcher.renderHitbox); no vertices are taken.
package net.minecraft;

public interface class_4588 {
}
