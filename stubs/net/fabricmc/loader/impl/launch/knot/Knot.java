/*
 * Stand-in for Fabric Loader's client launcher: applies the mixin configs that each fabric.mod.json
 * names, with the real Mixin library, and defines every game and mod class through itself, run
 * through Mixin's transformer; then starts the game stand-in inside it.
 */
package net.fabricmc.loader.impl.launch.knot;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;

public final class Knot extends ClassLoader {
    /** Each fabric.mod.json on the class path. */
    public static final List<JsonObject> MODS = new ArrayList<>();
    static Knot instance;

    private Knot(ClassLoader parent) {
        super(parent);
    }

    /** The class loader of the game and its mods, set up once. */
    public static synchronized ClassLoader init() throws IOException {
        if (instance == null) {
            instance = new Knot(Knot.class.getClassLoader());
            System.setProperty("mixin.service", MixinServiceKnot.class.getName());
            MixinBootstrap.init();
            for (URL url : Collections.list(instance.getParent().getResources("fabric.mod.json"))) {
                try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    MODS.add(JsonParser.parseReader(reader).getAsJsonObject());
                }
                JsonElement mixins = MODS.getLast().get("mixins");
                for (JsonElement config : mixins == null ? List.<JsonElement>of() : mixins.getAsJsonArray()) {
                    Mixins.addConfiguration(config.getAsString());
                }
            }
            MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
            MixinServiceKnot.enterDefaultPhase();
        }
        return instance;
    }

    public static void main(String[] args) throws Exception {
        ClassLoader loader = init();
        Thread.currentThread().setContextClassLoader(loader);
        loader.loadClass("net.minecraft.client.Minecraft").getMethod("main", String[].class).invoke(null, (Object) args);
    }

    /** Game and mod classes are this loader's own; the JDK, the libraries and this launcher stay with the parent. */
    private static boolean isGameClass(String name) {
        return (name.startsWith("ruchy.") || name.startsWith("net.minecraft.") || name.startsWith("com.mojang.")
                || name.startsWith("net.fabricmc.")) && !name.startsWith(Knot.class.getPackageName());
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        synchronized (getClassLoadingLock(name)) {
            Class<?> type = findLoadedClass(name);
            if (type == null && isGameClass(name)) {
                try (InputStream in = getParent().getResourceAsStream(name.replace('.', '/') + ".class")) {
                    if (in != null) {
                        byte[] bytes = MixinServiceKnot.transformer.transformClassBytes(name, name, in.readAllBytes());
                        type = defineClass(name, bytes, 0, bytes.length);
                    }
                } catch (IOException e) {
                    throw new ClassNotFoundException(name, e);
                }
            }
            return type != null ? type : super.loadClass(name, resolve);
        }
    }
}
