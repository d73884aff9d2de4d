/*
 * Starts the test server and the launcher MainActivity, waits until the home screen has opened a
 * session and shows its SIM view, then prints every visible text and saves a PNG of the window.
 * The server is stopped in finally, so a failed wait or write still shuts it down.
 */
package app;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import apiserver.ApiServer;
import ru.obmetra.idabonent.presentation.feature.main.activity.MainActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app: the API server stand-in, then, as the host does, Globals from the manifest and the launcher
 * MainActivity; prints the first screen's texts and writes its screenshot to target/home.png.
 * Run: mvn -B -q test -Dtest=StartApp
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        ApiServer server = ApiServer.start();
        try {
            MainActivity activity = Robolectric.setupActivity(MainActivity.class);
            View sim = activity.findViewById(tele2.id.abonent.R.id.main_registration_sim_view);
            // Both a session on the server and a visible SIM view are needed before the screen is
            // printed and drawn.
            AppTestRunner.until(() -> server.lastSessionId() > 0 && sim.getVisibility() == View.VISIBLE);
            View root = activity.getWindow().getDecorView();
            System.out.println("Home screen of " + activity.getApplication().getClass().getName() + ":");
            print(root);
            // The bitmap takes the decor view's laid-out size; with native graphics mode, drawing
            // into it yields real pixels.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File("target/home.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: " + png.getAbsolutePath());
            // The test passes only if a non-empty PNG was written.
            assertTrue(png.length() > 0);
        } finally {
            server.stop();
        }
    }

    /**
     * Walks depth first in child order; an invisible view is skipped with all its children, and
     * only non-empty texts are printed.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
