/*
 * Starts the app session and status requests and routes their outcomes into callbacks. loadItems
 * updates the session and lets a MainFailureCallback listener save the returned profile and
 * request the balance. On an error it notifies the handler, and for a host lookup failure it also
 * shows a network error carrying the pending subject, which later paces the retry. fillDB creates
 * a session and forwards its response or error. loadStatus loads variables, then activation data,
 * then service data into one SessionInfo and reports it as a successful DetailResponse.
 */
package app.feed.rx;

import e.c.d_2;
import e.c.h_2;
import e.c.i_2;

import java.net.UnknownHostException;
import java.util.Locale;

import app.network.ErrorHandler;
import app.network.ResultCallback;
import app.model.SessionInfo;
import app.model.UserProfile;
import app.session.api.ActivationApi;
import app.session.api.ServiceApi;
import app.session.api.SessionApi;
import app.session.api.VariablesApi;
import app.session.request.AppSessionRequest;
import app.session.response.AccountResponse;
import app.session.response.BaseResponse;
import app.session.response.DetailResponse;
import app.service.ConfigService;
import app.main.fragment.MainFailureCallback;

public class FeedPresenter extends BaseApiClient implements ConfigService {

    /**
     * Shared by every loadItems call: it is passed to showNetworkError and paired with the error
     * stream, so one emission from it releases one retry.
     */
    public final e.c.t.a_2<Object> pending = new e.c.t.a_2<>();

    /**
     * Used for updateAppSession in loadItems and createAppSession in fillDB; the other three are
     * used only by loadStatus, as loadActivation, loadVariables and loadService.
     */
    public SessionApi source;
    public ActivationApi cacheSource;
    public VariablesApi remoteSource;
    public ServiceApi localSource;

    public FeedPresenter(SessionApi source, ActivationApi cacheSource, VariablesApi remoteSource, ServiceApi localSource) {
        this.source = source;
        this.cacheSource = cacheSource;
        this.remoteSource = remoteSource;
        this.localSource = localSource;
    }

    @Override
    public void loadItems(final AppSessionRequest request, final ErrorHandler<BaseResponse> errorHandler,
                          final FeedListener listener) {
        h_2 sessionObservable = source.updateAppSession(request);
        e.c.q.e_2 mapper = (e.c.q.e_2<AccountResponse, i_2>) response -> {
            // The listener must be a MainFailureCallback when it is non-null, because it is cast
            // without a check; a null listener skips the profile step.
            if (listener != null) {
                UserProfile profile = response.data;
                MainFailureCallback callback = (MainFailureCallback) listener;
                // While the view is detached, the profile is dropped and the account sync is skipped.
                if (callback.presenter.isViewAttached()) {
                    callback.presenter.getView().saveAccount(profile);
                    callback.presenter.requestBalance(callback.activity);
                }
            }
            // The account data is consumed above, so downstream receives only a new, empty
            // BaseResponse and not the profile.
            BaseResponse result = new BaseResponse<>();
            e.c.r.b.b_2.a(result, "item is null");
            return new e.c.r.e.c.g_2<>(result);
        };
        int bufferSize = d_2.a;
        e.c.r.b.b_2.a(mapper, "mapper is null");
        e.c.r.b.b_2.a(Integer.MAX_VALUE, "maxConcurrency");
        e.c.r.b.b_2.a(bufferSize, "bufferSize");
        h_2 mapped;
        // If the source can hand over its value at once through call(), that value is mapped
        // directly; a null value takes the d_2.a branch and skips the mapper.
        if (sessionObservable instanceof e.c.r.c.e_2) {
            Object value = ((e.c.r.c.e_2) sessionObservable).call();
            mapped = value == null ? e.c.r.e.c.d_2.a : new e.c.r.e.c.k_2<>(value, mapper);
        } else {
            mapped = new e.c.r.e.c.e_2<>(sessionObservable, mapper, false, Integer.MAX_VALUE, bufferSize);
        }
        e.c.k_2 scheduler = e.c.n.a.a_2.a();
        int observeBufferSize = d_2.a;
        e.c.r.b.b_2.a(scheduler, "scheduler is null");
        e.c.r.b.b_2.a(observeBufferSize, "bufferSize");
        h_2 observed = new e.c.r.e.c.h_2<>(mapped, scheduler, false, observeBufferSize);
        // Only an UnknownHostException with a listener shows the network error. Every error,
        // including that one, sends onState(false) and then onError to errorHandler.
        e.c.q.c_2 onError = (e.c.q.c_2<Throwable>) throwable -> {
            if (throwable instanceof UnknownHostException && listener != null) {
                e.c.t.a_2<Object> retrySubject = pending;
                MainFailureCallback callback = (MainFailureCallback) listener;
                if (callback.presenter.isViewAttached()) {
                    callback.presenter.getView().showNetworkError(retrySubject);
                }
            }
            errorHandler.onState(false);
            errorHandler.onError(throwable);
        };
        e.c.q.c_2<Object> emptyConsumer = e.c.r.b.a_2.c_4;
        e.c.q.a_2 emptyAction = e.c.r.b.a_2.b;
        h_2 withErrorHandling = observed.a(emptyConsumer, onError, emptyAction, emptyAction);
        // Each error is retried once the pending subject emits.
        e.c.q.e_2 retryHandler = (e.c.q.e_2<h_2, i_2>) errors -> {
            e.c.t.a_2<Object> retrySubject = pending;
            // ThrowableSelector keeps the first item of each pair, so each zipped element is the
            // error itself and the subject's value is dropped.
            ThrowableSelector selector = ThrowableSelector.INSTANCE;
            e.c.r.b.b_2.a(retrySubject, "other is null");
            e.c.r.b.b_2.a(errors, "source1 is null");
            e.c.r.b.b_2.a(retrySubject, "source2 is null");
            e.c.q.e_2 zipper = e.c.r.b.a_2.a(selector);
            int zipBufferSize = d_2.a;
            i_2[] sources = {errors, retrySubject};
            e.c.r.b.b_2.a(zipper, "zipper is null");
            e.c.r.b.b_2.a(zipBufferSize, "bufferSize");
            return new e.c.r.e.c.o<>(sources, null, zipper, zipBufferSize, false);
        };
        e.c.r.b.b_2.a(retryHandler, "handler is null");
        e.c.r.e.c.i_2 retrying = new e.c.r.e.c.i_2<>(withErrorHandling, retryHandler);
        SuccessConsumer onSubscribe = new SuccessConsumer(errorHandler);
        e.c.q.a_2 onDispose = e.c.r.b.a_2.b;
        e.c.r.b.b_2.a(onSubscribe, "onSubscribe is null");
        e.c.r.b.b_2.a(onDispose, "onDispose is null");
        h_2 subscribed = new e.c.r.e.c.c_2<>(retrying, onSubscribe, onDispose);
        // TerminateRunnable reports onState(false) to errorHandler; it is passed both directly and
        // wrapped in a_3 in the next call.
        TerminateRunnable onTerminate = new TerminateRunnable(errorHandler);
        e.c.r.b.b_2.a(onTerminate, "onTerminate is null");
        h_2 terminated = subscribed.a(e.c.r.b.a_2.c_4, new e.c.r.b.a_2.a_3(onTerminate), onTerminate, e.c.r.b.a_2.b);
        // The final observer sends each BaseResponse to errorHandler.onResult and a terminal error
        // to errorHandler.onError.
        e.c.q.c_2 onNext = (e.c.q.c_2<BaseResponse>) errorHandler::onResult;
        e.c.q.c_2 onErrorConsumer = (e.c.q.c_2<Throwable>) errorHandler::onError;
        e.c.q.a_2 onComplete = e.c.r.b.a_2.b;
        e.c.q.c_2 onSubscribeConsumer = e.c.r.b.a_2.c_4;
        e.c.r.b.b_2.a(onNext, "onNext is null");
        e.c.r.b.b_2.a(onErrorConsumer, "onError is null");
        e.c.r.b.b_2.a(onComplete, "onComplete is null");
        e.c.r.b.b_2.a(onSubscribeConsumer, "onSubscribe is null");
        e.c.r.d.d_2 observer = new e.c.r.d.d_2<>(onNext, onErrorConsumer, onComplete, onSubscribeConsumer);
        terminated.a(observer);

        // The observer is also handed to the inherited disposables field, so it can be reached
        // after subscription.
        disposables.c(observer);
    }

    @Override
    public void fillDB(String productId, final ResultCallback<AccountResponse> callback) {
        // The language code comes from the JVM default locale at call time, so a later locale
        // change affects only later calls.
        String language = Locale.getDefault().getLanguage();

        // ObserverCompleteRunnable reports onState(true) to callback, and
        // ObserverCompleteRunnableP reports onState(false); the value 192 is passed as given.
        disposables.c(source.createAppSession(productId, 192, language)
                .a(e.c.n.a.a_2.a())
                .a(new ObserverCompleteRunnable(callback))
                .a(new ObserverCompleteRunnableP(callback))
                .a(response -> callback.onResult(response), throwable -> callback.onError(throwable)));
    }

    @Override
    public void loadStatus(final ErrorHandler<DetailResponse> errorHandler) {
        String language = Locale.getDefault().getLanguage();
        // A fresh SessionInfo for each call; the three steps below each fill one field of this
        // same object, in this order.
        SessionInfo info = new SessionInfo();

        disposables.c(remoteSource.loadVariables(language)
                .a(serviceStatusBaseResponse -> {
                    // The first step stores the variables result, then emits the shared info so
                    // that the next step can run.
                    info.serviceStatus = serviceStatusBaseResponse.data;
                    return d_2.b(info);
                })
                .a(info)
                .a(datum -> cacheSource.loadActivation(language).a(response -> {
                    // Runs only after the variables step, using the same language, and stores the
                    // activation data on the shared info.
                    info.activationParams = response.data;
                    return d_2.b(info);
                }))
                .a(info)
                .a(datum -> localSource.loadService(language).a(response -> {
                    // Runs last of the three loads and stores the service data, so info is
                    // complete when the next step runs.
                    info.activationService = response.data;
                    return d_2.b(info);
                }))
                .a(info)
                .a(datum -> {
                    // The collected info becomes the data of a DetailResponse whose status is
                    // always set to "success" here.
                    BaseResponse response = new DetailResponse();
                    response.status = "success";
                    response.data = datum;
                    return d_2.b(response);
                })
                .a(e.c.n.a.a_2.a())
                .a(new TrueCallbackConsumerN(errorHandler))
                .a(new FalseCallbackTaskK(errorHandler))
                .a(response -> errorHandler.onResult((DetailResponse) response),
                        throwable -> errorHandler.onError(throwable)));
    }

    /**
     * Carries no methods; loadItems casts any non-null listener to MainFailureCallback, so it only
     * works with that type.
     */
    public interface FeedListener {
    }
}
