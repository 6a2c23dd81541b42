// Stand-in for Minecraft 1.16.1 net.minecraft.client.render.Camera (intermediary class_4184).
// Follows its focused entity: position interpolated by tickDelta, the entity's rotation, eye height;
// in third person it backs off along its view direction. Nothing is drawn.
package net.minecraft;

public class class_4184 {
    private boolean ready;
    private class_1922 area;
    private class_1297 field_18711;
    private class_243 pos = class_243.field_1353;
    private float pitch, yaw;
    private boolean field_18719;
    private float field_18721, field_18722;

    /** update(area, focusedEntity, thirdPerson, inverseView, tickDelta) */
    public void method_19321(class_1922 area, class_1297 focusedEntity, boolean thirdPerson, boolean inverseView, float tickDelta) {
        this.ready = true;
        this.area = area;
        this.field_18711 = focusedEntity;
        this.field_18719 = thirdPerson;
        this.method_19325(focusedEntity.field_6031, focusedEntity.field_5965);
        this.method_19327(class_3532.method_16436(tickDelta, focusedEntity.field_6014, focusedEntity.method_23317()),
                class_3532.method_16436(tickDelta, focusedEntity.field_6036, focusedEntity.method_23318())
                        + class_3532.method_16439(tickDelta, this.field_18722, this.field_18721),
                class_3532.method_16436(tickDelta, focusedEntity.field_5969, focusedEntity.method_23321()));
        if (thirdPerson) {
            if (inverseView) this.method_19325(this.yaw + 180.0F, -this.pitch);
            this.method_19324(-4.0, 0.0, 0.0);
        }
    }

    /** Once a tick: eases the eye height towards a standing player's 1.62. */
    void updateEyeHeight() {
        if (field_18711 != null) {
            this.field_18722 = this.field_18721;
            this.field_18721 += (1.62F - this.field_18721) * 0.5F;
        }
    }

    /** moveBy(forward, up, left) along the current view direction. */
    protected void method_19324(double forward, double up, double left) {
        double yawRad = Math.toRadians(yaw), pitchRad = Math.toRadians(pitch);
        double fx = -Math.sin(yawRad) * Math.cos(pitchRad), fy = -Math.sin(pitchRad), fz = Math.cos(yawRad) * Math.cos(pitchRad);
        double lx = Math.cos(yawRad), lz = Math.sin(yawRad);
        method_19327(pos.field_1352 + fx * forward + lx * left, pos.field_1351 + fy * forward + up, pos.field_1350 + fz * forward + lz * left);
    }

    protected void method_19325(float yaw, float pitch) {
        this.pitch = pitch;
        this.yaw = yaw;
    }

    protected void method_19327(double x, double y, double z) {
        this.pos = new class_243(x, y, z);
    }

    public class_243 method_19326() { return pos; }
    public float method_19329() { return pitch; }
    public float method_19330() { return yaw; }
    public class_1297 method_19331() { return field_18711; }
    public boolean method_19333() { return field_18719; }

    /** getSubmergedFluidState: the fluid at the camera's block (empty before the first update). */
    public class_3610 method_19334() {
        if (!ready || area == null) return class_3612.field_15906.method_15785();
        return area.method_8316(new class_2338(pos));
    }
}
