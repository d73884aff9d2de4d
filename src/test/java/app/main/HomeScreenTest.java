package app.main;

import static org.junit.Assert.assertEquals;
import static app.AppTestRunner.until;

import android.view.View;

import apiserver.ApiServer;
import app.main.fragment.MainFragment;
import ru.obmetra.idabonent.presentation.feature.main.activity.MainActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import app.AppTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(AppTestRunner.class)
public class HomeScreenTest {
    private static ApiServer server;

    @BeforeClass
    public static void startServer() {
        server = ApiServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void startOpensASessionThenShowsTheHomeActions() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainFragment fragment = (MainFragment) controller.get().getSupportFragmentManager().a(MainFragment.TAG);
        until(() -> server.lastSessionId() > 0);
        controller.pause().resume();
        until(() -> fragment.registrationSimView.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, fragment.registrationServiceGroupView.getVisibility());
    }
}
