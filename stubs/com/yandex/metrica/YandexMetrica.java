// Stand-in for AppMetrica's com.yandex.metrica.YandexMetrica. Plain stand-in: metrics are a host service not
// available here; activation is only recorded, nothing is sent.
package com.yandex.metrica;

import android.app.Application;
import android.content.Context;

public final class YandexMetrica {
    private static volatile YandexMetricaConfig activeConfig;

    private YandexMetrica() {
    }

    public static void activate(Context context, YandexMetricaConfig config) {
        if (context == null || config == null) {
            throw new IllegalArgumentException("Context and config must not be null.");
        }
        activeConfig = config;
    }

    public static void enableActivityAutoTracking(Application application) {
        if (activeConfig == null) {
            throw new IllegalStateException("YandexMetrica must be activated first.");
        }
    }
}
