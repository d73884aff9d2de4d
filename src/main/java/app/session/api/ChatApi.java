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
import app.session.response.ItemListResponse;
import app.session.response.SessionListResponse;

/**
 * Photo and text messages both go to the same /chat-message path, so they differ only in which
 * part is sent: the unnamed photo part or the body part. In those two calls lang is a part,
 * elsewhere a plain string.
 */
public interface ChatApi {

    /**
     * Фото для чата
     * @param photo Изображение
     * @param lang Язык
     */
    @k_2
    @n("/chat-message")
    d_2<BaseResponse> sendChatPhotoMessage(
            @p b0.b_2 photo,
            @p("lang") j0 lang
    );

    /**
     * Отправка сообщения
     * @param msg Текст сообщения
     * @param lang Язык
     */
    @k_2
    @n("/chat-message")
    d_2<BaseResponse> sendChatMessage(
            @p("body") j0 msg,
            @p("lang") j0 lang
    );

    /**
     * Получить FAQ
     * @param lang Язык
     */
    @f_2("/faq")
    d_2<SessionListResponse> loadFaq(
            @s("lang") String lang
    );

    /**
     * Отметить все сообщения прочитанными
     * @param lang Язык
     */
    @e_2
    @o("/chat-messages-read")
    d_2<BaseResponse> markChatMessagesRead(
            @c_2("lang") String lang
    );

    /**
     * Получить список сообщений чата
     * @param lang Язык
     */
    @f_2("/chat-messages")
    d_2<ItemListResponse> loadChatMessages(
            @s("lang") String lang
    );
}
