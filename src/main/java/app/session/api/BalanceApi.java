package app.session.api;

import e.c.d_2;

import l.m0.f_2;
import l.m0.s;

import app.session.response.MemberListResponse;
import app.session.response.MemberResponse;

/**
 * Интерфейс для получения информации о балансе
 */
public interface BalanceApi {

    /**
     * Загрузка комиссии
     * @param lang Язык
     */
    @f_2("/commission")
    d_2<MemberResponse> loadCommission(
            @s("lang") String lang
    );

    /**
     * Информация о пополнении баланса
     * @param phone Номер телефона
     * @param value Сумма, на которую идет пополнение
     * @param lang Язык
     */
    @f_2("/balance-replenishment")
    d_2<MemberListResponse> loadBalanceReplenishment(
            @s("phone") String phone,
            @s("value") String value,
            @s("lang") String lang
    );
}
