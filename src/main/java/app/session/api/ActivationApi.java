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
import app.session.response.extended.c.ExtendedStatusResponse;
import app.session.response.extended.c.ExtendedSummaryResponse;
import app.session.response.extended.c.list.ExtendedSummaryItemListResponse;
import app.session.response.extended.c.list.ExtendedSummaryListResponse;

/**
 * Интерфейс для получения информации о подключении
 */
public interface ActivationApi {

    /**
     * Назначить тариф для региона
     * @param region_id ID региона
     * @param tariff_id ID тарифа
     * @param lang Язык
     */
    @e_2
    @o("/activation-tariff")
    d_2<BaseResponse> activateTariffInRegion(
            @c_2("regionID") int region_id,
            @c_2("tariffID") int tariff_id,
            @c_2("lang") String lang
    );

    /**
     * Назначить тариф
     * @param tariff_id ID тарифа
     * @param lang Язык
     */
    @e_2
    @o("/activation-tariff")
    d_2<BaseResponse> activateTariff(
            @c_2("tariffID") int tariff_id,
            @c_2("lang") String lang
    );

    /**
     * Подтверждение платежа за подключение
     * @param invoice_id ID инвойса
     * @param stripe Строка с информацией о платеже
     * @param lang Язык
     */
    @e_2
    @o("/activation-payment")
    d_2<BaseResponse> activatePayment(
            @c_2("invoiceID") int invoice_id,
            @c_2("paymentIdent") String stripe,
            @c_2("lang") String lang
    );

    /**
     * Загрузка подписи
     * @param signature Изображение
     * @param lang Язык
     * @param id Опции контракта
     */
    @k_2
    @n("/activation-signature")
    d_2<ExtendedSummaryResponse> activateBySignature(
            @p b0.b_2 signature,
            @p("lang") j0 lang,
            @p("contractOptions") j0 id
    );

    /**
     * Загрузка фото
     * @param photo Изображение
     * @param lang Язык
     */
    @k_2
    @n("/activation-photo")
    d_2<ExtendedSummaryResponse> activateByPhoto(
            @p("lang") j0 lang,
            @p b0.b_2 photo
    );

    /**
     * Передача адреса и фото паспорта
     * @param passAdr Строка с адресом
     * @param photo Фото паспорта
     * @param lang Язык
     */
    @k_2
    @n("/activation-passport-address")
    d_2<ExtendedSummaryResponse> activateByPassportAddress(
            @p("address") j0 passAdr,
            @p("lang") j0 lang,
            @p b0.b_2 photo
    );

    /**
     * Передача данных и сканов паспорта
     * @param passData Строка с данными паспорта
     * @param passVal валидация
     * @param passType ID типа документа
     * @param scan1 первый скан
     * @param scan2 второй скан
     * @param mrzCode строка с машиночитаемым кодом
     * @param lang Язык
     */
    @k_2
    @n("/activation-passport")
    d_2<ExtendedSummaryResponse> activateByPassport(
            @p("document_data") j0 passData,
            @p("document_valid") j0 passVal,
            @p("documenttypeid") j0 passType,
            @p("lang") j0 lang,
            @p b0.b_2 scan1,
            @p b0.b_2 scan2,
            @p("MRZCode") j0 mrzCode
    );

    /**
     * Получить список тарифов
     * @param lang Язык
     */
    @f_2("/activation-tariffs")
    d_2<ExtendedSummaryItemListResponse> loadActivationTariffs(
            @s("lang") String lang
    );

    /**
     * Активация по iccid
     * @param iccid ICCID SIM-карты
     * @param deviceLatitude Широта
     * @param deviceLongitude Долгота
     * @param lang Язык
     */
    @e_2
    @o("/activation-iccid")
    d_2<ExtendedSummaryResponse> activateByIccid(
            @c_2("ICCID") String iccid,
            @c_2("device_latitude") double deviceLatitude,
            @c_2("device_longitude") double deviceLongitude,
            @c_2("lang") String lang
    );

    /**
     * Авторизация через сбер
     * @param code Код авторизации
     * @param lang Язык
     */
    @e_2
    @n("/sber-auth")
    d_2<ExtendedSummaryResponse> sberAuthActivation(
            @c_2("authCode") String code,
            @c_2("lang") String lang
    );

    /**
     * Подтверждение телефона из MNP
     * @param code Код подтверждения
     * @param phone Номер телефона
     * @param lang Язык
     */
    @e_2
    @o("/activation-mnp-phone-confirm")
    d_2<ExtendedStatusResponse> confirmMnpPhone(
            @c_2("code") String code,
            @c_2("phone") String phone,
            @c_2("lang") String lang
    );

    /**
     * Подтверждение заказа партнера
     * @param callID Код подтверждения
     * @param lang Язык
     */
    @e_2
    @n("/activation-partner-order-confirm")
    d_2<ExtendedSummaryResponse> confirmPartnerOrder(
            @c_2("code") int callID,
            @c_2("lang") String lang
    );

    /**
     * Список типов документов
     * @param lang Язык
     */
    @f_2("/document-types")
    d_2<RoomListResponse> loadDocumentTypes(
            @s("lang") String lang
    );

    /**
     * Отправка кода подтверждения телефона для MNP
     * @param phone Номер телефона
     * @param lang Язык
     */
    @e_2
    @o("/activation-mnp-phone-code-send")
    d_2<BaseResponse> sendMnpPhoneCode(
            @c_2("phone") String phone,
            @c_2("lang") String lang
    );

    /**
     * Получить список тарифов с указанием региона
     * @param region_id ID региона
     * @param lang Язык
     */
    @f_2("/activation-tariffs")
    d_2<ExtendedSummaryItemListResponse> loadActivationTariffsByRegion(
            @s("regionID") int region_id,
            @s("lang") String lang
    );

    /**
     * Получить инвойс на оплату
     * @param lang Язык
     */
    @e_2
    @n("/activation-payment")
    d_2<ExtendedDetailResponse> loadActivationPayment(
            @c_2("lang") String lang
    );

    /**
     * Указать дату переноса MNP
     * @param mnpDate Дата переноса
     * @param lang Язык
     */
    @e_2
    @o("/activation-mnp-date")
    d_2<BaseResponse> setMnpDate(
            @c_2("MNPDate") String mnpDate,
            @c_2("lang") String lang
    );

    /**
     * Выбор региона
     * @param region_id ID региона
     * @param lang Язык
     */
    @e_2
    @o("/activation-tariff")
    d_2<BaseResponse> activateTariffForRegion(
            @c_2("regionID") int region_id,
            @c_2("lang") String lang
    );

    /**
     * Состояние регистрации/подключения
     * @param lang Язык
     */
    @f_2("/activation")
    d_2<ExtendedSummaryResponse> loadActivation(
            @s("lang") String lang
    );

    /**
     * Подтверждение телефона из активации
     * @param code Код подтверждения
     * @param lang Язык
     */
    @e_2
    @o("/activation-phone-confirm")
    d_2<ExtendedSummaryResponse> confirmActivationPhone(
            @c_2("code") String code,
            @c_2("lang") String lang
    );

    /**
     * Отправка кода подтверждения телефона для активации
     * @param lang Язык
     */
    @e_2
    @o("/activation-phone-code-send")
    d_2<BaseResponse> sendActivationPhoneCode(
            @c_2("lang") String lang
    );

    /**
     * Получить список регионов
     * @param lang Язык
     */
    @f_2("/activation-regions")
    d_2<ExtendedSummaryListResponse> loadActivationRegions(
            @s("lang") String lang
    );
}
