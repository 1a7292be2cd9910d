package ruchy.client;

import java.io.IOException;
import java.io.UncheckedIOException;

import net.fabricmc.loader.impl.launch.knot.Knot;

import org.junit.platform.launcher.LauncherSession;
import org.junit.platform.launcher.LauncherSessionListener;

/** Runs the tests inside the loader stand-in's class loader, so the mod's mixins are applied to what they use. */
public class GameLoader implements LauncherSessionListener {
    @Override
    public void launcherSessionOpened(LauncherSession session) {
        try {
            Thread.currentThread().setContextClassLoader(Knot.init());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
