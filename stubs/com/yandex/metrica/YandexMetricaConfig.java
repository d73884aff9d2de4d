// Stand-in for AppMetrica's com.yandex.metrica.YandexMetricaConfig: the API key and the first-activation flag.
package com.yandex.metrica;

/**
 * Holds only the API key and first-activation flag, unlike AppMetrica's config, which also carries
 * logging, session and tracking options.
 */
public class YandexMetricaConfig {
    public final String apiKey;
    public final boolean firstActivationAsUpdate;

    YandexMetricaConfig(String apiKey, boolean firstActivationAsUpdate) {
        this.apiKey = apiKey;
        this.firstActivationAsUpdate = firstActivationAsUpdate;
    }

    public static Builder newConfigBuilder(String apiKey) {
        return new Builder(apiKey);
    }

    public static class Builder {
        private final String apiKey;
        private boolean firstActivationAsUpdate;

        Builder(String apiKey) {
            this.apiKey = apiKey;
        }

        public Builder handleFirstActivationAsUpdate(boolean value) {
            this.firstActivationAsUpdate = value;
            return this;
        }

        public YandexMetricaConfig build() {
            return new YandexMetricaConfig(apiKey, firstActivationAsUpdate);
        }
    }
}
