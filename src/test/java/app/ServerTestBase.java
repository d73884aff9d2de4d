package app;

import org.junit.AfterClass;
import org.junit.BeforeClass;

import apiserver.ApiServer;

/** One server stand-in for all the tests of a class: started before the first, stopped after the last. */
public abstract class ServerTestBase {
    protected static ApiServer server;

    @BeforeClass
    public static void startServer() {
        server = ApiServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }
}
