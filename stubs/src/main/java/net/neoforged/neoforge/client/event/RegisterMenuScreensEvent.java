// Stand-in for NeoForge's menu screen registration event: keeps the factories it is given and builds the screen for
// an open menu, as the client does when the server opens one.
package net.neoforged.neoforge.client.event;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.bus.api.Event;

public class RegisterMenuScreensEvent extends Event {
    private final Map<MenuType<?>, MenuScreens.ScreenConstructor<?>> factories = new HashMap<>();

    /**
     * NeoForge's event has no such method. Here a menu type without a factory gives null.
     */
    public <M extends AbstractContainerMenu> void register(MenuType<? extends M> menuType,
                                                           MenuScreens.ScreenConstructor<M> factory) {
        factories.put(menuType, factory);
    }

    @SuppressWarnings("unchecked")
    public <M extends AbstractContainerMenu> AbstractContainerScreen<M> createScreen(M menu, Inventory inventory,
                                                                                   Component title) {
        MenuScreens.ScreenConstructor<M> factory = (MenuScreens.ScreenConstructor<M>) factories.get(menu.getType());
        return factory == null ? null : factory.create(menu, inventory, title);
    }
}
