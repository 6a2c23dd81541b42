/*
 * Lists the kinds of recorded timeline and maps each to its factory singleton.
 * OpponentPlayerTracker reaches every factory through getFactory(). When seeking back it asks a
 * factory for getInvertedTypes(), to find the earlier timeline that restores a changed (type,
 * identifier) pair. When reverting or when no such timeline exists, it casts the factory to an
 * Identifier factory and calls defaultExecute. There are 24 constants, so their ordinals run from
 * 0 to 23.
 */
package com.lanranix.projectelo.anticheat.replay.tracking.timelines;

import com.lanranix.projectelo.anticheat.replay.tracking.timelines.types.block.BlockBreakTimeLine;
import com.lanranix.projectelo.anticheat.replay.tracking.timelines.types.block.BlockProgressTimeLine;
import com.lanranix.projectelo.anticheat.replay.tracking.timelines.types.block.BlockRemoveTimeLine;
import com.lanranix.projectelo.anticheat.replay.tracking.timelines.types.block.BlockUpdateTimeLine;
import com.lanranix.projectelo.anticheat.replay.tracking.timelines.types.dragon.CrystalDestroyTimeLine;
import com.lanranix.projectelo.anticheat.replay.tracking.timelines.types.dragon.DragonHealthTimeLine;
import com.lanranix.projectelo.anticheat.replay.tracking.timelines.types.dragon.DragonPositionTimeLine;
import com.lanranix.projectelo.anticheat.replay.tracking.timelines.types.entity.EntityAddTimeLine;
import com.lanranix.projectelo.anticheat.replay.tracking.timelines.types.entity.EntityDamageTimeLine;
import com.lanranix.projectelo.anticheat.replay.tracking.timelines.types.entity.EntityMoveLookTimeLine;
import com.lanranix.projectelo.anticheat.replay.tracking.timelines.types.entity.EntityMovePosTimeLine;
import com.lanranix.projectelo.anticheat.replay.tracking.timelines.types.entity.EntityMoveTimeLine;
import com.lanranix.projectelo.anticheat.replay.tracking.timelines.types.entity.EntityRemoveTimeLine;
import com.lanranix.projectelo.anticheat.replay.tracking.timelines.types.item.ItemEquipTimeLine;
import com.lanranix.projectelo.anticheat.replay.tracking.timelines.types.item.projectile.ItemEntityTimeLine;
import com.lanranix.projectelo.anticheat.replay.tracking.timelines.types.item.projectile.ProjectileEntityTimeLine;
import com.lanranix.projectelo.anticheat.replay.tracking.timelines.types.player.PlayerPoseTimeLine;
import com.lanranix.projectelo.anticheat.replay.tracking.timelines.types.player.PlayerPositionLookTimeLine;
import com.lanranix.projectelo.anticheat.replay.tracking.timelines.types.player.PlayerPositionPosTimeLine;
import com.lanranix.projectelo.anticheat.replay.tracking.timelines.types.player.PlayerPositionTimeLine;
import com.lanranix.projectelo.anticheat.replay.tracking.timelines.types.player.PlayerRemoveTimeLine;
import com.lanranix.projectelo.anticheat.replay.tracking.timelines.types.player.PlayerRideTimeLine;
import com.lanranix.projectelo.anticheat.replay.tracking.timelines.types.player.PlayerSpawnTimeLine;
import com.lanranix.projectelo.anticheat.replay.tracking.timelines.types.world.ExplosionTimeLine;

import java.util.function.Supplier;

/**
 * Every kind of timeline. The ordinal is the one-byte tag written before each timeline's bytes,
 * so constants are only ever appended. Factories are looked up lazily to avoid class-init cycles.
 */
public enum TimeLineType {
    /**
     * Block kinds take ordinals 0 to 3. Inserting or reordering a constant anywhere shifts every
     * later ordinal, so saved or sent replays would then decode under the wrong type.
     */
    BLOCK_BREAK(() -> BlockBreakTimeLine.BlockBreakTimeLineFactory.INSTANCE),
    BLOCK_UPDATE(() -> BlockUpdateTimeLine.BlockUpdateTimeLineFactory.INSTANCE),
    BLOCK_REMOVE(() -> BlockRemoveTimeLine.BlockRemoveTimeLineFactory.INSTANCE),
    BLOCK_PROGRESS(() -> BlockProgressTimeLine.BlockProgressTimeLineFactory.INSTANCE),
    /**
     * Player kinds take ordinals 4 to 10. seekBack and revert group changes by identifier and
     * type, so each of these types is reverted separately for the same identifier.
     */
    PLAYER_SPAWN(() -> PlayerSpawnTimeLine.PlayerSpawnTimeLineFactory.INSTANCE),
    PLAYER_REMOVE(() -> PlayerRemoveTimeLine.PlayerRemoveTimeLineFactory.INSTANCE),
    PLAYER_POSITION(() -> PlayerPositionTimeLine.PlayerPositionTimeLineFactory.INSTANCE),
    PLAYER_POSITION_POS(() -> PlayerPositionPosTimeLine.PlayerPositionPosTimeLineFactory.INSTANCE),
    PLAYER_POSITION_LOOK(() -> PlayerPositionLookTimeLine.PlayerPositionLookTimeLineFactory.INSTANCE),
    PLAYER_POSE(() -> PlayerPoseTimeLine.PlayerPoseTimeLineFactory.INSTANCE),
    PLAYER_RIDE(() -> PlayerRideTimeLine.PlayerRideTimeLineFactory.INSTANCE),
    /**
     * Item kinds take ordinals 11 to 13.
     */
    ITEM_EQUIP(() -> ItemEquipTimeLine.ItemEquipTimeLineFactory.INSTANCE),
    ITEM_ENTITY(() -> ItemEntityTimeLine.ItemEntityTimeLineFactory.INSTANCE),
    PROJECTILE_ENTITY(() -> ProjectileEntityTimeLine.ProjectileEntityTimeLineFactory.INSTANCE),
    /**
     * Entity kinds take ordinals 14 to 19.
     */
    ENTITY_ADD(() -> EntityAddTimeLine.EntityAddTimeLineFactory.INSTANCE),
    ENTITY_REMOVE(() -> EntityRemoveTimeLine.EntityRemoveTimeLineFactory.INSTANCE),
    ENTITY_MOVE(() -> EntityMoveTimeLine.EntityMoveTimeLineFactory.INSTANCE),
    ENTITY_MOVE_POS(() -> EntityMovePosTimeLine.EntityMovePosTimeLineFactory.INSTANCE),
    ENTITY_MOVE_LOOK(() -> EntityMoveLookTimeLine.EntityMoveLookTimeLineFactory.INSTANCE),
    ENTITY_DAMAGE(() -> EntityDamageTimeLine.EntityDamageTimeLineFactory.INSTANCE),
    /**
     * Dragon and crystal kinds take ordinals 20 to 22.
     */
    DRAGON_POSITION(() -> DragonPositionTimeLine.DragonPositionTimeLineFactory.INSTANCE),
    DRAGON_HEALTH(() -> DragonHealthTimeLine.DragonHealthTimeLineFactory.INSTANCE),
    CRYSTAL_DESTROY(() -> CrystalDestroyTimeLine.CrystalDestroyTimeLineFactory.INSTANCE),
    /**
     * EXPLOSION holds the last ordinal, 23, so any new kind goes after it and takes 24.
     */
    EXPLOSION(() -> ExplosionTimeLine.ExplosionTimeLineFactory.INSTANCE);

    /**
     * Holding a supplier instead of the factory keeps each timeline class from being initialised
     * together with this enum.
     */
    private final Supplier<TimeLineFactorySingleton<?>> factory;

    TimeLineType(Supplier<TimeLineFactorySingleton<?>> factory) {
        this.factory = factory;
    }

    /**
     * The INSTANCE field is read again on every call, so the first lookup is what initialises the
     * factory's class. No result is cached here.
     */
    public TimeLineFactorySingleton<?> getFactory() {
        return factory.get();
    }
}
