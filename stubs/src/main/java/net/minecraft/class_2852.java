// Stand-in for Minecraft 1.16.1 net.minecraft.world.ChunkSerializer (intermediary class_2852).
package net.minecraft;

public class class_2852 {
    /** Writes the chunk's position and its non-air blocks (position and raw state id) into a tag. */
    public static class_2487 method_12410(class_3218 world, class_2791 chunk) {
        class_2487 tag = new class_2487();
        class_1923 pos = chunk.method_12004();
        tag.method_10569("xPos", pos.field_9181);
        tag.method_10569("zPos", pos.field_9180);
        class_2499 blocks = new class_2499();
        if (chunk instanceof class_2818 worldChunk) {
            worldChunk.states().forEach((key, state) -> {
                class_2338 blockPos = class_2338.method_10092(key);
                class_2487 block = new class_2487();
                block.method_10569("x", blockPos.method_10263());
                block.method_10569("y", blockPos.method_10264());
                block.method_10569("z", blockPos.method_10260());
                block.method_10569("state", class_2248.method_9507(state));
                blocks.add(block);
            });
        }
        tag.method_10566("Blocks", blocks);
        return tag;
    }

    /** Puts the blocks of a serialized chunk back into the world's chunk at pos. */
    public static class_2818 method_12395(class_3218 world, class_1923 pos, class_2487 tag) {
        class_2818 chunk = world.method_8497(pos.field_9181, pos.field_9180);
        for (class_2520 element : tag.method_10554("Blocks")) {
            class_2487 block = (class_2487) element;
            chunk.method_12010(new class_2338(block.method_10550("x"), block.method_10550("y"), block.method_10550("z")), class_2248.method_9531(block.method_10550("state")), false);
        }
        return chunk;
    }
}
