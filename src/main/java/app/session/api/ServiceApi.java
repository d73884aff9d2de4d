package app.session.api;

import e.c.d_2;

import i.b0;
import i.j0;

import l.m0.c_2;
import l.m0.e_2;
import l.m0.f_2;
import l.m0.k_2;
import l.m0.n;
import l.m0.o;
import l.m0.p;
import l.m0.s;

import app.session.response.BaseResponse;
import app.session.response.RoomListResponse;
import app.session.response.extended.a.ExtendedDetailResponse;
import app.session.response.extended.b.ExtendedInfoResponse;
import app.session.response.extended.b.list.ExtendedInfoListResponse;
import app.session.response.extended.b.single.ExtendedItemListResponse;

/**
 * Интерфейс для работы с сервисным обслуживанием
 */
public interface ServiceApi {

    /**
     * Выбор тарифа
     * @param tariff_id ID тарифа
     * @param lang Язык
     */
    @e_2
    @n("/service-tariff")
    d_2<ExtendedInfoResponse> loadServiceTariff(
            @c_2("tariffID") int tariff_id,
            @c_2("lang") String lang
    );

    /**
     * Оплата услуг сервиса
     * @param invoice_id ID инвойса
     * @param stripe Строка с данными для подтверждения платежа
     * @param lang Язык
     */
    @e_2
    @o("/service-payment")
    d_2<BaseResponse> payService(
            @c_2("invoiceID") int invoice_id,
            @c_2("paymentIdent") String stripe,
            @c_2("lang") String lang
    );

    /**
     * Загрузка фото
     * @param photo Изображение
     * @param lang Язык
     */
    @k_2
    @n("/service-photo")
    d_2<ExtendedInfoResponse> uploadServicePhoto(
            @p b0.b_2 photo,
            @p("lang") j0 lang
    );

    /**
     * Загрузка подписи
     * @param signature Изображение
     * @param id Опции контракта
     * @param lang Язык
     */
    @k_2
    @n("/service-signature")
    d_2<ExtendedInfoResponse> uploadServiceSignature(
            @p b0.b_2 signature,
            @p("contractOptions") j0 id,
            @p("lang") j0 lang
    );

    /**
     * Адрес регистрации
     * @param pass_address Строка с адресом
     * @param pass_photo Фото паспорта
     * @param lang Язык
     */
    @k_2
    @n("/service-passport-address")
    d_2<ExtendedInfoResponse> uploadServicePassportAddress(
            @p("address") j0 pass_address,
            @p b0.b_2 pass_photo,
            @p("lang") j0 lang
    );

    /**
     * Передача данных и сканов паспорта
     * @param pass_data Строка с данными паспорта
     * @param pass_type ID типа документа
     * @param lang Язык
     * @param scan1 первый скан
     * @param scan2 второй скан
     * @param mrzCode строка с машиночитаемым кодом
     */
    @k_2
    @n("/service-passport")
    d_2<ExtendedInfoResponse> uploadServicePassport(
            @p("document_data") j0 pass_data,
            @p("documenttypeid") j0 pass_type,
            @p("lang") j0 lang,
            @p b0.b_2 scan1,
            @p b0.b_2 scan2,
            @p("MRZCode") j0 mrzCode
    );

    /**
     * Получение списка тарифов
     * @param lang Язык
     */
    @f_2("/service-tariffs")
    d_2<ExtendedItemListResponse> loadServiceTariffs(
            @s("lang") String lang
    );

    /**
     * Выбор типа обслуживания и ввод адреса для проверки
     * @param address Строка адреса для проверки
     * @param latitude Широта
     * @param longitude Долгота
     * @param type id типа обслуживания
     * @param lang Язык
     */
    @e_2
    @n("/service-address-check")
    d_2<ExtendedInfoResponse> checkServiceAddress(
            @c_2("address") String address,
            @c_2("deviceLatitude") double latitude,
            @c_2("deviceLongitude") double longitude,
            @c_2("serviceTypeID") int type,
            @c_2("lang") String lang
    );

    /**
     * Авторизация через сбер
     * @param code Код
     * @param lang Язык
     */
    @e_2
    @n("/service-sber-auth")
    d_2<ExtendedInfoResponse> sberAuthService(
            @c_2("authCode") String code,
            @c_2("lang") String lang
    );

    /**
     * Регистрация номера телефона/email
     * @param phone Номер телефона
     * @param email Email
     * @param lang Язык
     */
    @e_2
    @n("/service-phone")
    d_2<ExtendedInfoResponse> registerServicePhone(
            @c_2("phone") String phone,
            @c_2("email") String email,
            @c_2("lang") String lang
    );

    /**
     * Список типов документов
     * @param lang Язык
     */
    @f_2("/document-types")
    d_2<RoomListResponse> loadServiceDocumentTypes(
            @s("lang") String lang
    );

    /**
     * Подтверждение номера телефона
     * @param code код подтверждения
     * @param lang Язык
     */
    @e_2
    @n("/service-phone-confirm")
    d_2<ExtendedInfoResponse> confirmServicePhone(
            @c_2("code") String code,
            @c_2("lang") String lang
    );

    /**
     * Получить инвойс на оплату
     * @param lang Язык
     */
    @e_2
    @n("/service-payment")
    d_2<ExtendedDetailResponse> loadServicePayment(
            @c_2("lang") String lang
    );

    /**
     * Состояние сервиса
     * @param lang Язык
     */
    @f_2("/service")
    d_2<ExtendedInfoResponse> loadService(
            @s("lang") String lang
    );

    /**
     * Отправка кода подтверждения телефона
     * @param lang Язык
     */
    @e_2
    @o("/service-phone-code-send")
    d_2<BaseResponse> sendServicePhoneCode(
            @c_2("lang") String lang
    );

    /**
     * Список компаний
     * @param lang Язык
     */
    @f_2("/companies")
    d_2<ExtendedInfoListResponse> loadCompanies(
            @s("lang") String lang
    );
}
