// Stand-in for Minecraft 1.16.1 net.minecraft.entity.boss.dragon.EnderDragonEntity (intermediary class_1510).
package net.minecraft;

public class class_1510 extends class_1308 {
    private final class_1526 field_7028 = new class_1526(this);
    /** fight: the End's dragon fight, on the server */
    private final class_2881 field_7016;
    /** ticksSinceDeath */
    public int field_7031;

    public class_1510(class_1299<? extends class_1510> type, class_1937 world) {
        super(type, world);
        this.field_7016 = world instanceof class_3218 serverWorld ? serverWorld.method_29198() : null;
        method_5996(class_5134.field_23716).method_6192(200.0);
        method_6033(200.0F);
    }


    @Override
    public void method_6007() {
        class_1521 phase = field_7028.method_6864();
        if (!this.method_5987()) {
            if (field_6002.field_9236) {
                phase.method_6853();
            } else {
                phase.method_6855();
            }
        }
        super.method_6007();
    }

    @Override
    public void method_5773() {
        super.method_5773();
        if (method_29504()) method_6108();
    }

    /** updatePostDeath: the dragon dies for 200 ticks, then is removed and its fight learns it was killed */
    protected void method_6108() {
        field_7028.method_6863(class_1527.field_7067);
        if (++field_7031 == 200) {
            method_5650();
            if (field_7016 != null) field_7016.method_12528(this);
        }
    }

    /**
     * Here a player's kill only switches the phase; Minecraft hurts the dragon when its connected
     * crystal is destroyed and lets the current phase react.
     */
    public void method_6828(class_1511 crystal, class_2338 pos, class_1282 source) {
        if (source.method_5529() instanceof class_1657) {
            field_7028.method_6863(class_1527.field_7069);
        }
    }
}
