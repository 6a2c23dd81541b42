/*
 * Builds render layers for a given texture by filling a class_1921.class_4688 builder and passing
 * it to class_1921.method_24049. The class extends class_4668 only through a constructor that
 * forwards a name and begin and end Runnables, and both static methods work without an instance.
 */
package com.lanranix.projectelo.anticheat.replay.render;

import net.minecraft.class_1921;
import net.minecraft.class_290;
import net.minecraft.class_2960;
import net.minecraft.class_4668;

public class CustomRenderPhase extends class_4668 {

    public CustomRenderPhase(String name, Runnable beginAction, Runnable endAction) {
        super(name, beginAction, endAction);
    }

    public static class_1921 getRenderLayerThroughWall(class_2960 texture) {

        // Takes a texture phase from the given id with both flags false, then fixed phases from
        // class_4668 constants. It differs from getRenderLayer only by the method_23604 call.
        class_1921.class_4688 multiPhaseParameters = class_1921.class_4688.method_23598()
                .method_23613(new class_4668.class_4683(texture, false, false))
                .method_23602(class_4668.field_21372)
                .method_23615(class_4668.field_21370)
                .method_23608(class_4668.field_21383)
                .method_23604(class_4668.field_21346)
                .method_23616(class_4668.field_21349)
                .method_23617(true);
        // Uses the same name string and arguments as getRenderLayer, so only the parameter object
        // differs.
        return class_1921.method_24049("ghost_entity_translucent_cull", class_290.field_20888, 7, 256, false, true, multiPhaseParameters);
    }

    public static class_1921 getRenderLayer(class_2960 texture) {

        class_1921.class_4688 multiPhaseParameters = class_1921.class_4688.method_23598()
                .method_23613(new class_4668.class_4683(texture, false, false))
                .method_23602(class_4668.field_21372)
                .method_23615(class_4668.field_21370)
                .method_23608(class_4668.field_21383)
                .method_23616(class_4668.field_21349)
                .method_23617(true);
        return class_1921.method_24049("ghost_entity_translucent_cull", class_290.field_20888, 7, 256, false, true, multiPhaseParameters);
    }
}
