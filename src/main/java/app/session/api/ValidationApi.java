/*
 * Declares one call to /not-valid-response, sending a received response string under the key
 * "response" and yielding a BaseResponse.
 */
package app.session.api;

import e.c.d_2;

import l.m0.c_2;
import l.m0.e_2;
import l.m0.n;

import app.session.response.BaseResponse;

public interface ValidationApi {

    /**
     * Отправить ошибку ответа
     * @param errorResponse Полученный ответ
     */
    @n("/not-valid-response")
    @e_2
    d_2<BaseResponse> reportInvalidResponse(
            @c_2("response") String errorResponse
    );
}
