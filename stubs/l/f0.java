// Stand-in for Retrofit (obfuscated name l.f0). create (a) returns a java.lang.reflect.Proxy that reads the l.m0.*
// annotations of the API interface, makes the HTTP request with the app's own okhttp3 client (i.c0, so its
// interceptors run), converts the JSON answer with the Gson of l.l0.a.a_2 into the declared type and returns it as
// e.c.d_2 (Flowable, backpressure LATEST) or e.c.h_2 (Observable), subscribed on the scheduler of l.k0.a.h_2.
// A non-2xx answer is an l.l_2; unparsable JSON is Gson's JsonSyntaxException; transport failures are the okhttp3 IOException.
package l;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.util.List;
import java.util.concurrent.Executor;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Observable;
import io.reactivex.exceptions.Exceptions;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class f0 {
    private static final MediaType JSON = MediaType.get("application/json; charset=UTF-8");

    private final i.c0 client;
    private final i.y baseUrl;
    private final com.google.gson.Gson gson;
    private final e.c.k_2 scheduler;

    /**
     * The callbackExecutor and validateEagerly arguments are ignored in this stub; Retrofit with
     * validateEagerly checks every interface method inside create.
     */
    public f0(i.c0 callFactory, i.y baseUrl, List<j_2.a_2> converterFactories, List<e_2.a_2> callAdapterFactories,
            Executor callbackExecutor, boolean validateEagerly) {
        this.client = callFactory;
        this.baseUrl = baseUrl;
        com.google.gson.Gson foundGson = null;
        for (j_2.a_2 factory : converterFactories) {
            if (factory instanceof l.l0.a.a_2) {
                foundGson = ((l.l0.a.a_2) factory).gson;
                break;
            }
        }
        // Without a GsonConverterFactory in the list, gson stays null and the first conversion
        // fails with NullPointerException, where Retrofit refuses the method for lack of a
        // converter.
        this.gson = foundGson;
        e.c.k_2 foundScheduler = null;
        for (e_2.a_2 factory : callAdapterFactories) {
            if (factory instanceof l.k0.a.h_2) {
                foundScheduler = ((l.k0.a.h_2) factory).scheduler;
                break;
            }
        }
        this.scheduler = foundScheduler;
    }

    // create(Class)
    public <T> T a(Class<T> service) {
        if (!service.isInterface()) {
            throw new IllegalArgumentException("API declarations must be interfaces.");
        }
        return service.cast(Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service},
                (proxy, method, args) -> {
                    if (method.getDeclaringClass() == Object.class) {
                        switch (method.getName()) {
                            case "equals":
                                return proxy == args[0];
                            case "hashCode":
                                return System.identityHashCode(proxy);
                            default:
                                return service.getName() + "@" + Integer.toHexString(System.identityHashCode(proxy));
                        }
                    }
                    return invoke(method, args == null ? new Object[0] : args);
                }));
    }

    private Object invoke(Method method, Object[] args) {
        Type returnType = method.getGenericReturnType();
        if (!(returnType instanceof ParameterizedType)) {
            throw new IllegalArgumentException("Unable to create call adapter for " + returnType + " (" + method + ")");
        }
        Type rawType = ((ParameterizedType) returnType).getRawType();
        Type bodyType = ((ParameterizedType) returnType).getActualTypeArguments()[0];
        if (bodyType instanceof WildcardType) {
            bodyType = ((WildcardType) bodyType).getUpperBounds()[0];
        }
        Type responseType = bodyType;

        Observable<Object> call = Observable.create(emitter -> {
            okhttp3.Call http;
            try {
                // Annotation errors, such as a missing HTTP method, reach the subscriber here as
                // onError, where Retrofit throws them when the interface method is called.
                http = client.delegate.newCall(request(method, args));
            } catch (Throwable t) {
                Exceptions.throwIfFatal(t);
                emitter.tryOnError(t);
                return;
            }
            emitter.setCancellable(http::cancel);
            Object body;
            try {
                body = execute(http, responseType);
            } catch (Throwable t) {
                Exceptions.throwIfFatal(t);
                emitter.tryOnError(t);
                return;
            }
            if (!emitter.isDisposed()) {
                emitter.onNext(body);
                emitter.onComplete();
            }
        });
        if (scheduler != null) {
            call = call.subscribeOn(scheduler);
        }
        // Only Flowable and Observable are adapted; RxJava2CallAdapterFactory also gives Single,
        // Maybe and Completable and unwraps Response and Result, which this stub would parse as
        // JSON.
        if (rawType == e.c.d_2.class) {
            return e.c.d_2.fromPublisher(call.toFlowable(BackpressureStrategy.LATEST));
        }
        if (rawType == e.c.h_2.class) {
            return e.c.h_2.fromSource(call);
        }
        throw new IllegalArgumentException("Unable to create call adapter for " + returnType + " (" + method + ")");
    }

    private Object execute(okhttp3.Call http, Type responseType) throws java.io.IOException {
        try (Response response = http.execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful()) {
                // The error body is read now, as the connection closes with the response.
                ResponseBody buffered = ResponseBody.create(body == null ? null : body.contentType(),
                        body == null ? new byte[0] : body.bytes());
                throw new l_2(response.code(), response.message(), new i.m0(buffered));
            }
            if (body == null || response.code() == 204 || response.code() == 205) {
                throw new NullPointerException("Response body was null (HTTP " + response.code() + ")");
            }
            // Every body type goes to Gson, including ResponseBody and Void, which Retrofit's
            // built-in converters handle without Gson.
            Object value = gson.fromJson(body.string(), responseType);
            if (value == null) {
                throw new NullPointerException("Response body was empty (HTTP " + response.code() + ")");
            }
            return value;
        }
    }

    private Request request(Method method, Object[] args) {
        String httpMethod = null;
        String path = null;
        boolean form = false;
        boolean multipart = false;
        for (Annotation annotation : method.getAnnotations()) {
            if (annotation instanceof l.m0.f_2) {
                httpMethod = "GET";
                path = ((l.m0.f_2) annotation).value();
            } else if (annotation instanceof l.m0.n) {
                httpMethod = "POST";
                path = ((l.m0.n) annotation).value();
            } else if (annotation instanceof l.m0.o) {
                httpMethod = "PUT";
                path = ((l.m0.o) annotation).value();
            } else if (annotation instanceof l.m0.e_2) {
                form = true;
            } else if (annotation instanceof l.m0.k_2) {
                multipart = true;
            }
        }
        if (httpMethod == null) {
            throw new IllegalArgumentException("HTTP method annotation is required (" + method + ")");
        }
        HttpUrl.Builder url = baseUrl.delegate.newBuilder(path);
        if (url == null) {
            throw new IllegalArgumentException("Malformed URL. Base: " + baseUrl + ", Relative: " + path);
        }
        FormBody.Builder formBody = form ? new FormBody.Builder() : null;
        MultipartBody.Builder multipartBody = multipart ? new MultipartBody.Builder().setType(MultipartBody.FORM) : null;
        RequestBody body = null;

        Annotation[][] parameterAnnotations = method.getParameterAnnotations();
        for (int n = 0; n < args.length; n++) {
            Object value = args[n];
            // A parameter with no known annotation is skipped, where Retrofit throws; an Iterable
            // or array @Query value becomes one String.valueOf instead of one parameter per
            // element.
            for (Annotation annotation : parameterAnnotations[n]) {
                if (value == null) {
                    if (annotation instanceof l.m0.a_2) {
                        throw new IllegalArgumentException("Body parameter value must not be null (" + method + ")");
                    }
                    continue;
                }
                if (annotation instanceof l.m0.s) {
                    url.addQueryParameter(((l.m0.s) annotation).value(), String.valueOf(value));
                } else if (annotation instanceof l.m0.c_2) {
                    if (formBody == null) {
                        throw new IllegalArgumentException("@Field parameters can only be used with form encoding (" + method + ")");
                    }
                    formBody.add(((l.m0.c_2) annotation).value(), String.valueOf(value));
                } else if (annotation instanceof l.m0.p) {
                    if (multipartBody == null) {
                        throw new IllegalArgumentException("@Part parameters can only be used with multipart encoding (" + method + ")");
                    }
                    String name = ((l.m0.p) annotation).value();
                    if (name.isEmpty() && value instanceof i.b0.b_2) {
                        multipartBody.addPart(((i.b0.b_2) value).delegate);
                    } else if (!name.isEmpty() && value instanceof i.j0) {
                        multipartBody.addPart(Headers.of("Content-Disposition", "form-data; name=\"" + name + "\"",
                                "Content-Transfer-Encoding", "binary"), ((i.j0) value).delegate);
                    } else {
                        throw new IllegalArgumentException("Unsupported @Part value " + value.getClass() + " (" + method + ")");
                    }
                } else if (annotation instanceof l.m0.a_2) {
                    body = RequestBody.create(JSON, gson.toJson(value));
                }
            }
        }
        // A form with no @Field is sent empty; Retrofit rejects such a method.
        if (formBody != null) {
            body = formBody.build();
        } else if (multipartBody != null) {
            body = multipartBody.build();
        } else if (body == null && !"GET".equals(httpMethod)) {
            body = RequestBody.create(null, new byte[0]);
        }
        return new Request.Builder().url(url.build()).method(httpMethod, body).build();
    }
}
