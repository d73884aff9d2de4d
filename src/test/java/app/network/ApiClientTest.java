package app.network;

import static org.junit.Assert.assertNotNull;

import android.content.Context;

import apiserver.ApiServer;
import app.di.activation2.NetworkModule;
import app.di.activation2.RetrofitFactory;
import app.session.api.VariablesApi;
import app.session.response.ConfigResponse;
import l.f0;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import app.AppTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class ApiClientTest {
    private static ApiServer server;

    @BeforeClass
    public static void startServer() {
        server = ApiServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private static f0 retrofit() {
        Context context = RuntimeEnvironment.getApplication();
        return (f0) new RetrofitFactory(new NetworkModule(), () -> context).get();
    }

    @Test
    public void apiInterfaceCallReturnsParsedResponse() {
        ConfigResponse response = retrofit().a(VariablesApi.class).loadVariables("en").toFlowable().blockingFirst();
        assertNotNull(response);
    }
}
