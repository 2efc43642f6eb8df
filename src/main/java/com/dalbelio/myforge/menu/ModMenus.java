/*
 * Registers the forge station menu type under the myforge namespace; FORGE_STATION resolves only
 * after register has attached MENUS to an event bus.
 */
package com.dalbelio.myforge.menu;

import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModMenus {
    public static final DeferredRegister<MenuType<?>> MENUS =
            DeferredRegister.create(Registries.MENU, "myforge");

    public static final Supplier<MenuType<ForgeStationMenu>> FORGE_STATION =
            MENUS.register("forge_station", () ->
                    IMenuTypeExtension.create(ForgeStationMenu::new));

    public static void register(IEventBus eventBus) {
        MENUS.register(eventBus);
    }
}
