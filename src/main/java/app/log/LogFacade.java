/*
 * Chooses the logging delegate once, when the class initializes: it reflectively instantiates a
 * fixed implementation class and falls back to a no-op delegate if that fails.
 */
package app.log;

import app.log.spi.LogDelegate;
import app.log.spi.NoOpLogDelegate;

/**
 * Фасад для работы с логером. Подключает реализацию спи, если она доступна
 */

public final class LogFacade {

    public static LogDelegate delegate;

    static {
        LogDelegate logger = null;
        try {
            logger = (LogDelegate) Class.forName("ru.tinkoff.core.log.internal.AndroidLogger").newInstance();
        } catch (Exception e) {
        }
        // A missing class, a failing constructor or a failed cast all leave logger null, so
        // delegate is never null after initialization.
        delegate = logger == null ? new NoOpLogDelegate() : logger;

    }

    public static void log(String tag, String message, Throwable throwable) {
    }
}
