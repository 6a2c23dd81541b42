// Stand-in for Minecraft 1.16.1 net.minecraft.item.BucketItem (intermediary class_1755).
package net.minecraft;

public class class_1755 extends class_1792 {
    private static final class_3414 EMPTY_SOUND = new class_3414(new class_2960("item.bucket.empty"));
    private class_3611 field_7905;

    public class_1755(class_3611 fluid) {
        this.field_7905 = fluid;
    }

    /**
     * Uses the bucket on the block the player looks at (one block ahead of the player's eyes along its yaw):
     * an empty bucket takes a source fluid, a full one places its fluid.
     */
    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        // Unlike Minecraft, nothing checks whether the player may change or place at the block,
        // and there is no creative-mode, stat or fill-sound handling.
        class_1799 itemStack = user.method_6118(hand == class_1268.field_5808 ? class_1304.field_6173 : class_1304.field_6171);
        class_239 hitResult = class_1755.method_7872(world, user);
        if (hitResult.method_17783() != class_239.class_240.field_1332) {
            return class_1271.method_22430(itemStack);
        }
        class_3965 blockHitResult = (class_3965) hitResult;
        class_2338 blockPos = blockHitResult.method_17777();
        class_2350 direction = blockHitResult.method_17780();
        class_2338 targetPos = blockPos.method_10093(direction);
        if (this.field_7905 == class_3612.field_15906) {
            class_2680 blockState = world.method_8320(blockPos);
            // Any fluid state is drained here, where Minecraft drains only source blocks.
            class_3611 fluid = blockState.method_26227().method_15772();
            if (fluid != class_3612.field_15906) {
                world.method_8652(blockPos, class_2246.field_10124.method_9564(), 11);
                class_1799 filledStack = new class_1799(fluid == class_3612.field_15908 ? class_1802.field_8187 : class_1802.field_8705);
                if (user instanceof class_3222) {
                    class_174.field_19255.method_8932((class_3222) user, filledStack);
                }
                return class_1271.method_29237(filledStack, world.method_8608());
            }
            return class_1271.method_22431(itemStack);
        }
        class_2680 blockState = world.method_8320(blockPos);
        class_2338 placePos = blockState.method_26215() ? blockPos : targetPos;
        if (this.method_7731(user, world, placePos, blockHitResult)) {
            return class_1271.method_29237(new class_1799(class_1802.field_8550), world.method_8608());
        }
        return class_1271.method_22431(itemStack);
    }

    /** What the player looks at: the first non-air block within five blocks along its yaw, at eye height. */
    protected static class_239 method_7872(class_1937 world, class_1657 player) {
        // Pitch is ignored and every hit reports the top face, while Minecraft's raycast follows
        // the full look vector and reports the face it struck.
        double yaw = Math.toRadians(player.field_6031);
        double eyeY = player.method_23318() + 1.62;
        for (int step = 1; step <= 5; step++) {
            class_243 point = new class_243(player.method_23317() - Math.sin(yaw) * step, eyeY, player.method_23321() + Math.cos(yaw) * step);
            class_2338 pos = new class_2338(point);
            if (!world.method_8320(pos).method_26215()) {
                return new class_3965(point, class_2350.field_11036, pos, false);
            }
        }
        return class_3965.method_17778(player.method_19538(), class_2350.field_11036, player.method_24515());
    }

    public boolean method_7731(class_1657 player, class_1937 world, class_2338 pos, class_3965 blockHitResult) {
        if (this.field_7905 == class_3612.field_15906) {
            return false;
        }
        class_2680 blockState = world.method_8320(pos);
        boolean replaceable = blockState.method_26215();
        if (!replaceable) {
            return blockHitResult != null && this.method_7731(player, world, blockHitResult.method_17777().method_10093(blockHitResult.method_17780()), null);
        }
        // Water in an ultrawarm dimension only plays the empty sound here, where Minecraft plays a
        // fizz and shows smoke.
        if (world.method_8597().method_27999() && this.field_7905 == class_3612.field_15910) {
            this.method_7727(player, world, pos);
            return true;
        }
        world.method_8652(pos, this.field_7905.method_15785().method_15759(), 11);
        this.method_7727(player, world, pos);
        return true;
    }

    protected void method_7727(class_1657 player, class_1936 world, class_2338 pos) {
        if (world instanceof class_1937 w) {
            w.method_8396(player, pos, EMPTY_SOUND, class_3419.field_15245, 1.0F, 1.0F);
        }
    }
}
