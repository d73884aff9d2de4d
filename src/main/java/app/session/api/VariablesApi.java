/*
 * Declares one call to /variables, passing the language as "lang" and yielding a ConfigResponse.
 */
package app.session.api;

import e.c.d_2;

import l.m0.f_2;
import l.m0.s;

import app.session.response.ConfigResponse;

public interface VariablesApi {

    // переменные сервера для клиента
    @f_2("/variables")
    d_2<ConfigResponse> loadVariables(
            @s("lang") String lang
    );
}
