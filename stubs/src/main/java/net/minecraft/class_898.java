// Stand-in for Minecraft 1.16.1 net.minecraft.client.render.entity.EntityRenderDispatcher (intermediary class_898).
// Holds the F3+B hitbox toggle; render passes each entity to renderHitbox while hitboxes are on. Nothing is drawn.
package net.minecraft;

public class class_898 {
    private boolean renderHitboxes;

    /** setRenderHitboxes */
    public void method_3955(boolean value) {
        this.renderHitboxes = value;
    }

    /** shouldRenderHitboxes */
    public boolean method_3958() { return renderHitboxes; }

    /** Renders one entity: only the hitbox step is kept, and it runs only while hitboxes are on. */
    public void render(class_1297 entity, float tickDelta, class_4587 matrices, class_4588 vertices) {
        if (this.renderHitboxes && entity.method_5805()) {
            matrices.method_22903();
            this.method_3956(matrices, vertices, entity, tickDelta);
            matrices.method_22909();
        }
    }

    /** renderHitbox: draws nothing. */
    private void method_3956(class_4587 matrices, class_4588 vertices, class_1297 entity, float tickDelta) {
    }

}
