// Stand-in for NeoForge's mod loader: loads the mod from its compiled classes the way NeoForge does, once per JVM,
// and runs datapack reloads.
package net.neoforged.fml;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Stream;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.ReloadableServerResources;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeManager;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.AddReloadListenerEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class Launcher {
    private static String modId;
    private static RegisterMenuScreensEvent screens;

    /**
     * The first call finds the @Mod and @EventBusSubscriber classes under the folder that holds
     * META-INF/neoforge.mods.toml, constructs the mod with a new mod bus, puts the subscribers on their bus,
     * posts the register events in the game's order and the menu screen event, and runs one datapack reload.
     * Every call sets which other mods are installed. Returns the screen event, which keeps the screen factories.
     */
    public static synchronized RegisterMenuScreensEvent load(String... installedMods) throws Exception {
        if (screens != null) {
            setInstalled(installedMods);
            return screens;
        }
        ClassLoader loader = Launcher.class.getClassLoader();
        Path root = Path.of(loader.getResource("META-INF/neoforge.mods.toml").toURI()).getParent().getParent();
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(file -> file.toString().endsWith(".class")).toList()) {
                String name = root.relativize(file).toString().replace(".class", "").replace(file.getFileSystem().getSeparator(), ".");
                classes.add(Class.forName(name, false, loader));
            }
        }
        Class<?> modClass = classes.stream().filter(type -> type.isAnnotationPresent(Mod.class)).findFirst().orElseThrow();
        modId = modClass.getAnnotation(Mod.class).value();
        setInstalled(installedMods);

        IEventBus modBus = BusBuilder.builder().build();
        modClass.getConstructor(IEventBus.class).newInstance(modBus);
        classes.stream()
                .filter(type -> type.isAnnotationPresent(EventBusSubscriber.class)
                        && type.getAnnotation(EventBusSubscriber.class).modid().equals(modId))
                .forEach(type -> (type.getAnnotation(EventBusSubscriber.class).bus() == EventBusSubscriber.Bus.MOD
                        ? modBus : NeoForge.EVENT_BUS).register(type));
        for (Registry<?> registry : List.of(BuiltInRegistries.BLOCK, BuiltInRegistries.ITEM,
                BuiltInRegistries.BLOCK_ENTITY_TYPE, BuiltInRegistries.MENU, BuiltInRegistries.CREATIVE_MODE_TAB)) {
            modBus.post(new RegisterEvent(registry));
        }
        screens = modBus.post(new RegisterMenuScreensEvent());
        reload(List.of());
        return screens;
    }

    private static void setInstalled(String... installedMods) {
        Set<String> modIds = new HashSet<>(List.of("minecraft", "neoforge", modId));
        modIds.addAll(List.of(installedMods));
        ModList.get().setLoaded(modIds);
    }

    /**
     * One datapack reload: posts AddReloadListenerEvent, fills its recipe manager with the recipes, then runs the
     * listeners that were added. The stand-in reads no data packs, so the recipes are the caller's.
     */
    public static RecipeManager reload(List<RecipeHolder<?>> recipes) {
        ReloadableServerResources resources = new ReloadableServerResources();
        AddReloadListenerEvent event = NeoForge.EVENT_BUS.post(new AddReloadListenerEvent(resources));
        resources.getRecipeManager().replaceRecipes(recipes);
        ResourceManager resourceManager = new ResourceManager() {
        };
        event.getListeners().forEach(listener -> listener.onResourceManagerReload(resourceManager));
        return resources.getRecipeManager();
    }

    public static void main(String[] args) throws Exception {
        load(args);
        print("block", BuiltInRegistries.BLOCK);
        print("item", BuiltInRegistries.ITEM);
        print("block entity type", BuiltInRegistries.BLOCK_ENTITY_TYPE);
        print("menu type", BuiltInRegistries.MENU);
        for (ResourceLocation id : BuiltInRegistries.CREATIVE_MODE_TAB.keySet()) {
            List<ItemStack> items = BuiltInRegistries.CREATIVE_MODE_TAB.get(id).getDisplayItems();
            System.out.println("creative tab " + id + ", " + items.size() + " items: "
                    + items.stream().map(stack -> BuiltInRegistries.ITEM.getKey(stack.getItem())).toList());
        }
    }

    private static void print(String kind, Registry<?> registry) {
        List<ResourceLocation> ids = registry.keySet().stream().filter(id -> id.getNamespace().equals(modId)).toList();
        System.out.println(ids.size() + " " + kind + (ids.size() == 1 ? "" : "s") + ": " + ids);
    }
}
