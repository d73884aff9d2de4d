package app.session.api;

import e.c.d_2;
import e.c.h_2;

import l.m0.c_2;
import l.m0.e_2;
import l.m0.n;
import l.m0.o;

import app.session.request.AppSessionRequest;
import app.session.response.AccountResponse;

/**
 * Интерфейс для работы с сессией приложения
 */
public interface SessionApi {

    /**
     * Создание сессии
     * @param pushTokenAndroid Значение PushToken
     * @param appVersion Версия приложения
     * @param lang Язык
     */
    @e_2
    @o("/appsession")
    d_2<AccountResponse> createAppSession(
            @c_2("pushTokenAndroid") String pushTokenAndroid,
            @c_2("appVersion") int appVersion,
            @c_2("lang") String lang
    );

    /**
     * Обновление сессии
     */
    @n("/appsession")
    h_2<AccountResponse> updateAppSession(@l.m0.a_2 AppSessionRequest body);
}
