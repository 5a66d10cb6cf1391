// Stand-in for FML's loader: reads META-INF/mods.toml, constructs each @Mod class, registers its event subscribers, then posts the mod-bus events.
package net.minecraftforge.fml;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarFile;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.locale.Language;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Items;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.event.entity.SpawnPlacementRegisterEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

public final class ModLoader {
    // A modId line inside a [[mods]] table (dependency tables name other mods).
    private static final Pattern MOD_ID = Pattern.compile("^\\[\\[mods]]\\s*(?:^(?!\\[).*\\s*)*?^\\s*modId\\s*=\\s*\"([^\"]+)\"", Pattern.MULTILINE);
    private static final Map<String, FMLJavaModLoadingContext> MODS = new LinkedHashMap<>();
    private static Dist dist;

    private ModLoader() {}

    // Loads every mod on the classpath once per JVM; a client load also registers the client-only subscribers.
    public static synchronized void load(Dist side) {
        if (dist != null) {
            if (dist != side) throw new IllegalStateException("The mods were already loaded for " + dist);
            return;
        }
        dist = side;
        // The vanilla registries fill when their classes first load, before any mod registers.
        Stream.of(Items.AIR, MobEffects.f_19596_, EntityType.PLAYER).count();
        ClassLoader loader = ModLoader.class.getClassLoader();
        try {
            for (URL toml : Collections.list(loader.getResources("META-INF/mods.toml"))) {
                String text = new String(toml.openStream().readAllBytes(), StandardCharsets.UTF_8);
                List<String> ids = new ArrayList<>();
                for (Matcher m = MOD_ID.matcher(text); m.find(); ) ids.add(m.group(1));
                List<Class<?>> classes = classesBeside(toml, loader);
                for (String id : ids) construct(id, classes);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // Each mod gets every registry's RegisterEvent before the next mod gets any, whereas Forge
        // posts one registry's event to all mods, in mod order, before moving to the next
        // registry.
        for (FMLJavaModLoadingContext context : MODS.values()) {
            IEventBus bus = context.getModEventBus();
            for (var key : ForgeRegistries.keysInEventOrder()) bus.post(new RegisterEvent(key));
        }
        for (FMLJavaModLoadingContext context : MODS.values()) {
            IEventBus bus = context.getModEventBus();
            bus.post(new EntityAttributeCreationEvent());
            bus.post(new SpawnPlacementRegisterEvent());
            // Common setup runs mod after mod on this thread, where FML dispatches this phase to
            // mods in parallel.
            bus.post(new FMLCommonSetupEvent());
        }
        if (dist == Dist.CLIENT) Minecraft.loadClient(MODS.values().stream().map(FMLJavaModLoadingContext::getModEventBus).toList());
    }

    public static Map<String, FMLJavaModLoadingContext> getMods() { return MODS; }

    private static void construct(String modId, List<Class<?>> classes) {
        FMLJavaModLoadingContext context = new FMLJavaModLoadingContext(modId);
        MODS.put(modId, context);
        Language.loadNamespace(modId);
        context.makeCurrent();
        try {
            boolean constructed = false;
            for (Class<?> c : classes) {
                Mod mod = c.getAnnotation(Mod.class);
                if (mod != null && mod.value().equals(modId)) {
                    c.getConstructor().newInstance();
                    constructed = true;
                }
            }
            if (!constructed) throw new IllegalStateException("No @Mod(\"" + modId + "\") class found");
            for (Class<?> c : classes) {
                Mod.EventBusSubscriber sub = c.getAnnotation(Mod.EventBusSubscriber.class);
                if (sub == null || !(sub.modid().isEmpty() || sub.modid().equals(modId)) || !Arrays.asList(sub.value()).contains(dist)) continue;
                (sub.bus() == Mod.EventBusSubscriber.Bus.MOD ? context.getModEventBus() : MinecraftForge.EVENT_BUS).register(c);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Failed to construct mod " + modId, e);
        }
    }

    // The classes in the folder or jar that holds the mods.toml, loaded without running their static code.
    private static List<Class<?>> classesBeside(URL toml, ClassLoader loader) throws IOException {
        List<String> names = new ArrayList<>();
        if (toml.getProtocol().equals("jar")) {
            try (JarFile jar = ((JarURLConnection) toml.openConnection()).getJarFile()) {
                jar.stream().map(e -> e.getName()).filter(n -> n.endsWith(".class")).forEach(names::add);
            }
        } else {
            Path root;
            try {
                root = Paths.get(toml.toURI()).getParent().getParent();
            } catch (URISyntaxException e) {
                throw new IOException(e);
            }
            try (Stream<Path> files = Files.walk(root)) {
                files.filter(p -> p.toString().endsWith(".class")).forEach(p -> names.add(root.relativize(p).toString()));
            }
        }
        List<Class<?>> classes = new ArrayList<>();
        for (String name : names) {
            if (name.contains("module-info") || name.contains("package-info")) continue;
            try {
                classes.add(Class.forName(name.replace('\\', '/').replace('/', '.').replaceAll("\\.class$", ""), false, loader));
            } catch (ClassNotFoundException | LinkageError e) {
                // Not a class this loader can see; FML skips it too.
            }
        }
        return classes;
    }
}
