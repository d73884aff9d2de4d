/*
 * Calls the app's API interfaces directly against the test server, through the object
 * RetrofitFactory builds. retrofit() makes a fresh one with the application as context. Each call
 * blocks on the first item of its Flowable, so a failure surfaces as an exception in the test
 * thread. The second test launches MainActivity and waits first, so the group calls run inside a
 * session.
 */
package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;

import app.ServerTestBase;
import app.di.activation2.NetworkModule;
import app.di.activation2.RetrofitFactory;
import ru.obmetra.idabonent.presentation.feature.main.activity.MainActivity;
import app.session.api.BalanceApi;
import app.session.api.ChatApi;
import app.session.api.ActivationApi;
import app.session.api.ServiceApi;
import app.session.api.ValidationApi;
import app.session.api.VariablesApi;
import app.session.response.BaseResponse;
import org.robolectric.Robolectric;
import app.session.response.ConfigResponse;
import l.f0;

import org.junit.Test;
import org.junit.runner.RunWith;
import app.AppTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class ApiClientTest extends ServerTestBase {
    private static f0 retrofit() {
        Context context = RuntimeEnvironment.getApplication();
        // The context supplier is a lambda over the application, so the factory can be built
        // without a running activity.
        return (f0) new RetrofitFactory(new NetworkModule(), () -> context).get();
    }

    @Test
    public void apiInterfaceCallReturnsParsedResponse() {
        ConfigResponse response = retrofit().a(VariablesApi.class).loadVariables("en").toFlowable().blockingFirst();
        assertNotNull(response);
    }

    @Test
    public void eachApiGroupAnswersInASession() throws InterruptedException {
        f0 api = retrofit();
        Robolectric.setupActivity(MainActivity.class);
        // Waits, as HomeScreenTest does, for q.a on the application to return false before any
        // group call is made.
        AppTestRunner.until(() -> !c.e.a.c.z.q.a(RuntimeEnvironment.getApplication()));
        // One call per API group; the malformed "{" body goes to reportInvalidResponse on purpose,
        // and afterwards the server must hold exactly one such report.
        BaseResponse[] answers = {
                api.a(ActivationApi.class).loadDocumentTypes("en").toFlowable().blockingFirst(),
                api.a(ServiceApi.class).loadCompanies("en").toFlowable().blockingFirst(),
                api.a(ChatApi.class).loadFaq("en").toFlowable().blockingFirst(),
                api.a(BalanceApi.class).loadCommission("en").toFlowable().blockingFirst(),
                api.a(ValidationApi.class).reportInvalidResponse("{").toFlowable().blockingFirst(),
        };
        for (BaseResponse answer : answers) {
            assertEquals("success", answer.status);
        }
        assertEquals(1, server.invalidResponses().size());
    }
}
