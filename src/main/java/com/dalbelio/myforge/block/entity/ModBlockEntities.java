/*
 * Registers the forge station block entity type in the "myforge" namespace through a deferred
 * register, and ties its constructor to the mod's forge station block.
 */
package com.dalbelio.myforge.block.entity;

import com.dalbelio.myforge.MyNeoForgeMod;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModBlockEntities {

    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, "myforge");

    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<ForgeStationBlockEntity>> FORGE_STATION =
            BLOCK_ENTITIES.register("forge_station",
                    () -> BlockEntityType.Builder.of(ForgeStationBlockEntity::new, MyNeoForgeMod.FORGE_STATION.get())
                            .build(null));
}
