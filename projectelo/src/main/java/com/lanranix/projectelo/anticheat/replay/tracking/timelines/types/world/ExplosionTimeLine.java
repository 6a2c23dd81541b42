/*
 * Replays a recorded explosion from a world, a float position and a power. When run, it casts rays
 * through the server world, replaces each block a ray still has strength to reach through the
 * tracker's updateBlockState, and saves each prior state in the tracker's explosionCache under
 * this explosion's identifier. The factory's defaultExecute writes those cached states back, so it
 * only restores anything after runTimeLine has run for the same identifier. Serialized bytes are
 * the parent's bytes plus the power, and the builder fills in defaults for unset fields.
 */
package com.lanranix.projectelo.anticheat.replay.tracking.timelines.types.world;

import com.lanranix.projectelo.anticheat.replay.tracking.OpponentPlayerTracker;
import com.lanranix.projectelo.anticheat.replay.tracking.timelines.TimeLineBuilder;
import com.lanranix.projectelo.anticheat.replay.tracking.timelines.TimeLineFactorySingleton;
import com.lanranix.projectelo.anticheat.replay.tracking.timelines.TimeLineType;
import com.lanranix.projectelo.anticheat.replay.tracking.timelines.types.PositionFTimeLine;
import com.lanranix.projectelo.anticheat.replay.tracking.util.WorldTypes;
import com.lanranix.projectelo.anticheat.replay.tracking.util.identifier.WorldPosFIdentifier;
import com.lanranix.projectelo.anticheat.replay.tracking.util.identifier.WorldPosIIdentifier;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Optional;

import net.minecraft.class_1160;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3610;
import net.minecraft.server.MinecraftServer;

public class ExplosionTimeLine extends PositionFTimeLine<WorldPosFIdentifier> {
    /**
     * Scales each ray's starting strength and picks the particle type. It is appended last in the
     * serialized bytes.
     */
    private final float power;

    protected ExplosionTimeLine(WorldTypes world,
                                class_1160 position,
                                float power) {
        super(TimeLineType.EXPLOSION, world, position);
        this.power = power;
    }

    public float getPower(){
        return power;
    }


    @Override
    public void runTimeLine(OpponentPlayerTracker opponentPlayerTracker, MinecraftServer server, boolean silence) {
        // The world is looked up from the server on each run, so the timeline keeps only the world
        // type.
        class_3218 world = this.getWorld().toWorld(server);
        makeExplosion(opponentPlayerTracker, world, silence);


    }



    private void makeExplosion(OpponentPlayerTracker opponentPlayerTracker,class_3218 world , boolean silence) {
        // The set is shared by all rays, so a position is evaluated only by the first ray that
        // reaches it. Later rays step through that position without paying its resistance or
        // caching it again.
        HashSet<class_2338> blockPosSet = new HashSet<>();

        // Casts rays from the surface of a 16x16x16 cube; blocks destroyed are cached so they can be restored later
        int gridSize = 16;
        for (int i = 0; i < gridSize; ++i) {
            for (int j = 0; j < gridSize; ++j) {
                for (int k = 0; k < gridSize; ++k) {
                    // Only cells on the cube's outer shell become rays, giving 16^3 - 14^3 = 1352
                    // directions.
                    if (i != 0 && i != gridSize - 1 && j != 0 && j != gridSize - 1 && k != 0 && k != gridSize - 1) continue;
                    // Maps an index 0..15 onto -1..1: i = 0 gives -1, i = 15 gives 1, and i = 5
                    // gives 5/15*2-1 = -0.333. The vector is then scaled to unit length.
                    double dirX = (float)i / ((float)gridSize - 1.0f) * 2.0f - 1.0f;
                    double dirY = (float)j / ((float)gridSize - 1.0f) * 2.0f - 1.0f;
                    double dirZ = (float)k / ((float)gridSize - 1.0f) * 2.0f - 1.0f;
                    double length = Math.sqrt(dirX * dirX + dirY * dirY + dirZ * dirZ);
                    dirX /= length;
                    dirY /= length;
                    dirZ /= length;
                    float posX = this.getX();
                    float posY = this.getY();
                    float posZ = this.getZ();
                    // Starting strength is the power times a random factor in [0.7, 1.3), so power
                    // 4 gives 2.8 to 5.2. Each 0.3-block step costs 0.225, so an unobstructed ray
                    // starting at 4.0 evaluates 18 positions, the last 5.1 blocks out.
                    for (float strength = this.getPower() * (0.7f + world.field_9229.nextFloat() * 0.6f); strength > 0.0f; strength -= 0.225f) {
                        class_2338 blockPos = new class_2338(posX, posY, posZ);
                        // A block already evaluated is passed over, and the ray moves on past it.
                        if(!blockPosSet.contains(blockPos)) {
                            class_2680 blockState = world.method_8320(blockPos);
                            class_3610 fluidState = world.method_8316(blockPos);
                            Optional<Float> resistance = this.getBlastResistance(blockState,fluidState);
                            if (resistance.isPresent()) {
                                // An obstacle costs (resistance + 0.3) * 0.3 on top of the step
                                // cost; resistance 6, for example, costs 1.89.
                                strength -= (resistance.get() + 0.3f) * 0.3f;
                            }

                            // The cost is subtracted before this check, so a block whose
                            // resistance uses up the ray's strength is left unchanged.
                            if (strength > 0.0f) {
                                // putIfAbsent keeps the first state seen, so running the same
                                // explosion again cannot overwrite the saved original with the
                                // replacement state.
                                opponentPlayerTracker.explosionCache.putIfAbsent(this.getIdentifier(), new HashMap<>());
                                opponentPlayerTracker.explosionCache.get(this.getIdentifier()).putIfAbsent(blockPos, blockState);
                                opponentPlayerTracker.updateBlockState(world.method_8503(),new WorldPosIIdentifier(this.getWorld(), blockPos), class_2246.field_10124.method_9564());
                            }
                        }

                        posX = (float)(posX + dirX * 0.3f);
                        posY = (float)(posY + dirY * 0.3f);
                        posZ = (float)(posZ + dirZ * 0.3f);
                        // The position is added only after the step, so later 0.3-block steps that
                        // land in the same block skip it, and the ray pays that block's resistance
                        // just once.
                        blockPosSet.add(blockPos);
                    }
                }
            }
        }

        // With silence set, only blocks change; the sound and particles are skipped.
        if(!silence) {

            // Volume is 4.0, and pitch is (1 + (r1 - r2) * 0.2) * 0.7 with r1 and r2 in [0, 1),
            // which gives roughly 0.56 to 0.84.
            world.method_8465(null, this.getX(), this.getY(), this.getZ(), class_3417.field_15152, class_3419.field_15245, 4.0f, (1.0f + (world.field_9229.nextFloat() - world.field_9229.nextFloat()) * 0.2f) * 0.7f);
            // Powers below 2.0 use one particle type, and 2.0 or above use the other.
            if (this.power < 2.0f) {
                world.method_14199(class_2398.field_11236, this.getX(), this.getY(), this.getZ(), 0, 1.0, 0.0, 0.0, 1.0);
            } else {
                world.method_14199(class_2398.field_11221, this.getX(), this.getY(), this.getZ(), 0, 1.0, 0.0, 0.0, 1.0);
            }
        }
    }


    /**
     * Returns empty only when both the block-state check and the fluid-state check pass, which
     * spares the ray the obstacle cost. Otherwise the larger of the block's and the fluid's
     * resistance is used.
     */
    private Optional<Float> getBlastResistance(class_2680 blockState, class_3610 fluidState) {
        if (blockState.method_26215() && fluidState.method_15769()) {
            return Optional.empty();
        }
        return Optional.of(Math.max(blockState.method_26204().method_9520(), fluidState.method_15760()));
    }

    @Override
    public WorldPosFIdentifier getIdentifier() {
        // A new identifier is built on each call, so cache lookups with it rely on
        // WorldPosFIdentifier comparing by value. Two explosions with the same world and position
        // therefore share one cache entry.
        return new WorldPosFIdentifier(this.getWorld(), new class_1160(this.getX(), this.getY(), this.getZ()));
    }

    @Override
    public ByteBuffer toBytes() {
        // rewind sets the parent buffer back to position 0 so that all of its bytes are copied;
        // the power float is then appended after them.
        ByteBuffer byteBuffer = super.toBytes().rewind();
        return ByteBuffer.allocate(byteBuffer.remaining()+Float.BYTES).put(byteBuffer)
                .putFloat(this.getPower());
    }

    public static class ExplosionTimeLineFactory implements TimeLineFactorySingleton<WorldPosFIdentifier>{

        public static final ExplosionTimeLineFactory INSTANCE = new ExplosionTimeLineFactory();

        @Override
        public TimeLineType[] getInvertedTypes() {
            return new TimeLineType[]{TimeLineType.EXPLOSION};
        }

        @Override
        public ExplosionTimeLineBuilder getBuilder() {
            return new ExplosionTimeLineBuilder();
        }

        @Override
        public ExplosionTimeLine getFromBytes(ByteBuffer byteBuffer) {
            // Java evaluates arguments left to right, so bytes are read as the world ordinal byte,
            // then x, y and z, then the power. The parent's bytes must therefore begin with that
            // byte and those three floats, and the byte indexes WorldTypes.values().
            return new ExplosionTimeLine(
                    WorldTypes.values()[byteBuffer.get()],
                    new class_1160(byteBuffer.getFloat(), byteBuffer.getFloat(), byteBuffer.getFloat()),
                    byteBuffer.getFloat()
                    );
        }

        @Override
        public void defaultExecute(OpponentPlayerTracker opponentPlayerTracker,MinecraftServer server, WorldPosFIdentifier identifier) {
            // Does nothing for an explosion with no cached blocks. Otherwise each saved state is
            // written back, and the cache entry is kept.
            if(opponentPlayerTracker.explosionCache.containsKey(identifier)){
                opponentPlayerTracker.explosionCache.get(identifier).forEach((pos, blockState) ->
                   opponentPlayerTracker.updateBlockState(server, new WorldPosIIdentifier(identifier.getWorld(), pos), blockState));
            }
        }


    }

    public static class ExplosionTimeLineBuilder implements TimeLineBuilder {
        /**
         * Unset fields default to OVERWORLD, the origin and power 0. With power 0 the ray loop
         * never runs, so an explosion built without setPower changes no blocks.
         */
        private WorldTypes world = WorldTypes.OVERWORLD;
        private class_1160 position = new class_1160(0, 0, 0);
        private float power;


        public ExplosionTimeLineBuilder setWorld(WorldTypes world){
            this.world = world;
            return this;
        }


        public ExplosionTimeLineBuilder setPosition(class_1160 position) {
            this.position = position;
            return this;
        }

        public ExplosionTimeLineBuilder setPower(float power) {
            this.power = power;
            return this;
        }

        public ExplosionTimeLineBuilder setPosition(float x, float y, float z) {
            this.position = new class_1160(x,y,z);
            return this;
        }

        @Override
        public ExplosionTimeLine build() {
            return new ExplosionTimeLine(this.world, this.position, this.power);
        }
    }

}
