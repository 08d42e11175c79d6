package support;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Points the app at the stub server and waits for the app's background work. */
public final class Stub {
    /** Starts the stub server and stores its address as the app's server setting; returns it. */
    public static String useStubServer() throws Exception {
        String base = StubServer.start();
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("DataPreferences", Context.MODE_PRIVATE).edit()
                .putString("server_url", base).commit();
        return base;
    }

    /** Runs the main looper until the condition holds (background answers post to it); fails after 10 s. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            Thread.sleep(20);
        }
    }
}
