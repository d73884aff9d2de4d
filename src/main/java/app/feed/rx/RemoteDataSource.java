/*
 * Serves the DataService calls for the activation flow by turning each one into a single request
 * on activationApi, or on localStore for loadStatus, that carries the default locale's language
 * code. Each request chain ends by passing the result to the callback's onResult and any error to
 * its onError, so the UI sees results only through that callback. Upload methods build file parts
 * with the inherited createFilePart and delete their local files once a response arrives.
 * loadTariffData combines three reads into one ChoiceTariff on the client. The session-room
 * methods send no request and delegate to preferences.
 */
package app.feed.rx;

import android.text.TextUtils;

import c.b.a.e_2;
import c.e.a.c.z.q;

import e.c.d_2;
import e.c.o.b_2;

import i.j0;

import app.activation.choice.ChoiceTariff;
import app.documents.DocumentType;
import app.documents.ScannedDocumentData;
import app.documents.Field;
import app.model.ActivationInfo;
import app.model.activation.request.ActivationParams;
import app.network.ErrorHandler;
import app.network.ResultCallback;
import app.service.DataService;
import app.session.api.ActivationApi;
import app.session.api.VariablesApi;
import app.session.response.BaseResponse;
import app.session.response.ConfigResponse;
import app.session.response.extended.a.ExtendedDetailResponse;
import app.session.response.extended.c.ExtendedStatusResponse;
import app.session.response.extended.c.ExtendedSummaryResponse;
import app.session.response.extended.c.list.ExtendedSummaryDetailResponse;
import app.session.response.extended.c.list.ExtendedSummaryItemListResponse;
import app.session.response.extended.c.list.ExtendedSummaryListResponse;
import app.session.room.ActivationStateListener;
import app.session.room.RoomSessionContract;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class RemoteDataSource extends BaseApiClient implements DataService {

    /**
     * Used by every request method except loadStatus, including all three reads combined in
     * loadTariffData.
     */
    public ActivationApi activationApi;
    /**
     * Read only by loadStatus, which calls loadVariables on it.
     */
    public VariablesApi localStore;
    /**
     * Used only by addStateListener and subscribe, neither of which starts a request chain.
     */
    public RoomSessionContract preferences;

    /**
     * Stores the three collaborators without null checks. A null one fails with a
     * NullPointerException only when a method that uses it is called.
     */
    public RemoteDataSource(ActivationApi activationApi, VariablesApi localStore, RoomSessionContract preferences) {
        this.activationApi = activationApi;
        this.localStore = localStore;
        this.preferences = preferences;
    }
    //region Services methods

    @Override
    public void loadStatus(final ErrorHandler<ConfigResponse> callback) {
        // Every request method follows one shape: its own OnSubscribe and OnFinally objects wrap
        // the callback, results go to onResult and errors go to onError.
        b_2 disposable = localStore.loadVariables(Locale.getDefault().getLanguage())
                .a(e.c.n.a.a_2.a())
                .a(new CallbackSuccessConsumerV(callback))
                .a(new CallbackRunnableQ(callback))
                .a(callback::onResult,
                        callback::onError);
        disposables.c(disposable);
    }

    @Override
    public void loadActivation(final ResultCallback<ExtendedSummaryResponse> callback) {
        // Takes a ResultCallback where most methods take an ErrorHandler. loadTariffData sends
        // this same loadActivation request again as the first of its three combined reads.
        b_2 disposable = activationApi.loadActivation(Locale.getDefault().getLanguage())
                .a(e.c.n.a.a_2.a())
                .a(new ObserverSuccessConsumer(callback))
                .a(new EmitterErrorRunnable(callback))
                .a(callback::onResult,
                        callback::onError);
        disposables.c(disposable);
    }

    @Override
    public void loadPayment(final ResultCallback<ExtendedDetailResponse> callback) {
        // Sends only the language code, with no activation identifiers. Like loadActivation it
        // reports to a ResultCallback.
        b_2 disposable = activationApi.loadActivationPayment(
                Locale.getDefault().getLanguage())
                .a(e.c.n.a.a_2.a())
                .a(new ObserverSuccessConsumerA(callback))
                .a(new EmitterFailureRunnable(callback))
                .a(callback::onResult,
                        callback::onError);
        disposables.c(disposable);
    }

    @Override
    public void getRegions(final ErrorHandler<ExtendedSummaryListResponse> callback) {
        // Sends the same regions request that loadTariffData uses as its third source. Here the
        // list is handed to the caller as is, with no matching against the current activation.
        b_2 disposable = activationApi.loadActivationRegions(Locale.getDefault().getLanguage())
                .a(e.c.n.a.a_2.a())
                .a(new CallbackSuccessConsumerW(callback))
                .a(new CallbackRunnableR(callback))
                .a(callback::onResult,
                        callback::onError);
        disposables.c(disposable);
    }

    @Override
    public void loadTariffs(final ErrorHandler<ExtendedSummaryItemListResponse> callback) {
        // Loads the tariff list for the language without a region filter. loadTariffsByRegion is
        // the variant that adds a region id.
        b_2 disposable = activationApi.loadActivationTariffs(Locale.getDefault().getLanguage())
                .a(e.c.n.a.a_2.a())
                .a(new CallbackSuccessConsumerY(callback))
                .a(new CallbackRunnableT(callback))
                .a(callback::onResult,
                        callback::onError);
        disposables.c(disposable);
    }

    @Override
    public void authorize(String activationCode, final ErrorHandler<ExtendedSummaryResponse> callback) {
        // activationCode is forwarded unchanged and is not checked for null or empty here.
        b_2 disposable = activationApi.sberAuthActivation(activationCode, Locale.getDefault().getLanguage())
                .a(e.c.n.a.a_2.a())
                .a(new CallbackSuccessConsumerT(callback))
                .a(new CallbackRunnableAA(callback))
                .a(callback::onResult,
                        callback::onError);
        disposables.c(disposable);
    }

    @Override
    public void sendAddress(String name, final ErrorHandler<ExtendedSummaryResponse> callback) {
        // The name fills the first argument of activateByPassportAddress, the same slot
        // sendAddressWithPhoto fills with its text. Here the file argument is null, so only text
        // and language are passed.
        j0 lastname = j0.a(i.b0.f, name);
        // The language code is read when the method is called. A locale change after this point
        // does not affect a request already built.
        j0 rbLanguage = j0.a(i.b0.f, Locale.getDefault().getLanguage());
        b_2 disposable = activationApi.activateByPassportAddress(lastname, rbLanguage, null)
                .a(e.c.n.a.a_2.a())
                .a(new CallbackSuccessConsumerU(callback))
                .a(new CallbackRunnableAB(callback))
                .a(callback::onResult,
                        callback::onError);
        disposables.c(disposable);
    }

    @Override
    public void uploadPhoto(final File photo, final ErrorHandler<ExtendedSummaryResponse> callback) {
        j0 rbLanguage = j0.a(i.b0.f, Locale.getDefault().getLanguage());
        // The file is attached under the field name "photo". It is deleted in the result handler
        // below, after the request has used it.
        i.b0.b_2 part = createFilePart("photo", photo);

        b_2 disposable = activationApi.activateByPhoto(rbLanguage, part)
                .a(e.c.n.a.a_2.a())
                .a(new TrueSuccessConsumer(callback))
                .a(new CallbackCompleteRunnable(callback))
                .a(result -> {
                            // The local file is deleted only after a successful response, and on
                            // error it stays on disk. The finally block makes onResult run even
                            // if delete throws. The false return of delete is ignored.
                            try {
                                photo.delete();
                            } finally {
                                callback.onResult(result);
                            }
                        },
                        callback::onError);
        disposables.c(disposable);
    }

    @Override
    public void selectTariff(int tariffId, final ErrorHandler<BaseResponse> callback) {
        // The tariff id and the language are the only inputs. The reply is a plain BaseResponse
        // rather than an updated summary.
        b_2 disposable = activationApi.activateTariff(tariffId, Locale.getDefault().getLanguage())
                .a(e.c.n.a.a_2.a())
                .a(new CallbackSuccessConsumerP(callback))
                .a(new ActivationDisableRunnableX2(callback))
                .a(callback::onResult,
                        callback::onError
                );
        disposables.c(disposable);
    }

    @Override
    public void selectRegion(int tariffId, final ErrorHandler<BaseResponse> callback) {
        // The parameter named tariffId is sent as the only id to activateTariffForRegion. No
        // separate region id is passed.
        b_2 disposable = activationApi.activateTariffForRegion(tariffId, Locale.getDefault().getLanguage())
                .a(e.c.n.a.a_2.a())
                .a(new CallbackSuccessConsumerAC(callback))
                .a(new ActivationDisableRunnableW3(callback))
                .a(callback::onResult,
                        callback::onError
                );
        disposables.c(disposable);
    }

    @Override
    public void selectRegionAndTariff(int activateTariffId, int updateTariffId, final ErrorHandler<BaseResponse> callback) {
        // The order matters: activateTariffId is passed first and updateTariffId second. Swapping
        // the call's arguments would send each id in the other's place.
        b_2 disposable = activationApi.activateTariffInRegion(activateTariffId, updateTariffId, Locale.getDefault().getLanguage())
                .a(e.c.n.a.a_2.a())
                .a(new CallbackSuccessConsumerAD(callback))
                .a(new ActivationDisableRunnableX(callback))
                .a(callback::onResult,
                        callback::onError
                );
        disposables.c(disposable);
    }

    @Override
    public void confirmPayment(int invoiceId, String gatewayToken, ErrorHandler<BaseResponse> callback) {
        // invoiceId and gatewayToken are forwarded unchanged, and the reply carries only a
        // BaseResponse.
        b_2 disposable = activationApi.activatePayment(invoiceId, gatewayToken, Locale.getDefault().getLanguage())
                .a(e.c.n.a.a_2.a())
                .a(new CallbackSuccessConsumerAB(callback))
                .a(new ActivationDisableRunnableW2(callback))
                .a(callback::onResult,
                        callback::onError
                );
        disposables.c(disposable);
    }

    @Override
    public void checkOrderCode(int orderId, ErrorHandler<ExtendedSummaryResponse> callback) {
        // orderId is passed straight to confirmPartnerOrder. The response is a summary, as in
        // authorize and confirmSmsCode.
        b_2 disposable = activationApi.confirmPartnerOrder(orderId, Locale.getDefault().getLanguage())
                .a(e.c.n.a.a_2.a())
                .a(new CallbackSuccessConsumerS(callback))
                .a(new ActivationDisableRunnableZ2(callback))
                .a(callback::onResult,
                        callback::onError);
        disposables.c(disposable);
    }

    @Override
    public void resendSmsCode(ErrorHandler<BaseResponse> callback) {
        // Takes no phone number. The request carries only the language, so the target comes from
        // the server-side activation.
        b_2 disposable = activationApi.sendActivationPhoneCode(Locale.getDefault().getLanguage())
                .a(e.c.n.a.a_2.a())
                .a(new CallbackSuccessConsumerZ(callback))
                .a(new CallbackRunnableU(callback))
                .a(callback::onResult,
                        callback::onError);
        disposables.c(disposable);
    }

    @Override
    public void confirmSmsCode(String code, ErrorHandler<ExtendedSummaryResponse> callback) {
        // The code entered by the user is sent unchanged. The response is an updated summary,
        // unlike resendSmsCode's BaseResponse.
        b_2 disposable = activationApi.confirmActivationPhone(code, Locale.getDefault().getLanguage())
                .a(e.c.n.a.a_2.a())
                .a(new CallbackSuccessConsumerQ(callback))
                .a(new ActivationDisableRunnableY0(callback))
                .a(callback::onResult,
                        callback::onError);
        disposables.c(disposable);
    }

    @Override
    public void checkCode(String number, String code, final ErrorHandler<ExtendedStatusResponse> callback) {
        // This is the only method here that expects an ExtendedStatusResponse. Both number and
        // code are sent unchanged in that order.
        b_2 disposable = activationApi.confirmMnpPhone(number, code, Locale.getDefault().getLanguage())
                .a(e.c.n.a.a_2.a())
                .a(new CallbackSuccessConsumerR(callback))
                .a(new ActivationDisableRunnableZ0(callback))
                .a(callback::onResult,
                        callback::onError);
        disposables.c(disposable);
    }

    @Override
    public void sendCode(String phoneNumber, final ErrorHandler<BaseResponse> callback) {
        // Its DisableRunnable step calls onState(false) on the callback when it runs.
        b_2 disposable = activationApi.sendMnpPhoneCode(phoneNumber, Locale.getDefault().getLanguage())
                .a(e.c.n.a.a_2.a())
                .a(new ReplySuccessConsumer(callback))
                .a(new DisableRunnable(callback))
                .a(callback::onResult,
                        callback::onError);
        disposables.c(disposable);
    }

    @Override
    public void implementTransfer(String date, ErrorHandler<BaseResponse> callback) {
        // The date string is passed as given, and no parsing or format check happens on the
        // client.
        b_2 disposable = activationApi.setMnpDate(date, Locale.getDefault().getLanguage())
                .a(e.c.n.a.a_2.a())
                .a(new SuccessCallbackConsumer(callback))
                .a(new CallbackRunnableV(callback))
                .a(callback::onResult,
                        callback::onError);
        disposables.c(disposable);
    }

    @Override
    public void submitBarcode(String iccid, double lat, double lon, final ErrorHandler<ExtendedSummaryResponse> callback) {
        // lat and lon are forwarded as raw doubles next to iccid, with no range check.
        b_2 disposable = activationApi.activateByIccid(iccid, lat, lon, Locale.getDefault().getLanguage())
                .a(e.c.n.a.a_2.a())
                .a(new CallbackSuccessConsumerAA(callback))
                .a(new ActivationDisableRunnableW(callback))
                .a(callback::onResult,
                        callback::onError);
        disposables.c(disposable);
    }

    @Override
    public void sendPhoto(final File documentAddress, final ErrorHandler<ExtendedSummaryResponse> callback) {
        j0 rbLanguage = j0.a(i.b0.f, Locale.getDefault().getLanguage());
        i.b0.b_2 part = createFilePart("document_file_address", documentAddress);

        // The null first argument leaves out the address text, which sendAddress and
        // sendAddressWithPhoto supply. Only the file part and the language are sent.
        b_2 disposable = activationApi.activateByPassportAddress(null, rbLanguage, part)
                .a(e.c.n.a.a_2.a())
                .a(new SuccessConsumer3(callback))
                .a(new CallbackRunnableX(callback))
                .a(result -> {
                            // The file is removed in the same way as in uploadPhoto, with onResult
                            // guaranteed by the finally block.
                            try {
                                documentAddress.delete();
                            } finally {
                                callback.onResult(result);
                            }
                        },
                        callback::onError);
        disposables.c(disposable);
    }

    @Override
    public void sendAddressWithPhoto(final File documentAddress, final String text, final ErrorHandler<ExtendedSummaryResponse> callback) {
        j0 rbLanguage = j0.a(i.b0.f, Locale.getDefault().getLanguage());
        // Uses the same field name "document_file_address" as sendPhoto, so the server gets the
        // file under one name whether or not text is present.
        i.b0.b_2 part = createFilePart("document_file_address", documentAddress);
        // Here both the address text and the file are present, unlike sendAddress (text only) and
        // sendPhoto (file only).
        j0 textAddress = j0.a(i.b0.f, text);

        b_2 disposable = activationApi.activateByPassportAddress(textAddress, rbLanguage, part)
                .a(e.c.n.a.a_2.a())
                .a(new SuccessSignalConsumer(callback))
                .a(new CallbackRunnableY(callback))
                .a(result -> {
                            try {
                                documentAddress.delete();
                            } finally {
                                callback.onResult(result);
                            }
                        },
                        callback::onError);
        disposables.c(disposable);
    }

    @Override
    public void loadTariffsByRegion(int regionId, ErrorHandler<ExtendedSummaryItemListResponse> callback) {
        b_2 disposable = activationApi.loadActivationTariffsByRegion(regionId, Locale.getDefault().getLanguage())
                .a(e.c.n.a.a_2.a())
                .a(new CallbackSuccessConsumerX(callback))
                .a(new CallbackRunnableS(callback))
                .a(callback::onResult,
                        callback::onError);
        disposables.c(disposable);
    }

    @Override
    public void loadTariffData(final ErrorHandler<ExtendedSummaryDetailResponse> callback) {
        // Each of the three source requests reads the language on its own. The lambda builds one
        // ChoiceTariff from their three responses.
        d_2<ChoiceTariff> source = d_2.a(activationApi.loadActivation(Locale.getDefault().getLanguage()),
                activationApi.loadActivationTariffs(Locale.getDefault().getLanguage()),
                activationApi.loadActivationRegions(Locale.getDefault().getLanguage()),
                (result1, result2, result3) -> {

                    ChoiceTariff choiceTariff = new ChoiceTariff();

                    // The activation's tariffId and regionId are the keys used below to pick one
                    // tariff and one region from the other two responses.
                    ActivationParams activeParams = result1.data;
                    choiceTariff.activation = activeParams;

                    // Keeps only the tariff whose id equals the activation's tariffId and passes
                    // it on to ConfigUpdateConsumer, which was built with this choiceTariff. For
                    // example, with tariffId 7, a list holding ids 3 and 7 gives the entry with id
                    // 7.
                    e_2.c(result2.data)
                            .a(tariff -> tariff.id == activeParams.activation.tariffId)
                            .b()
                            .a(new ConfigUpdateConsumer(choiceTariff));

                    // Region matching works the same way: only the region whose id equals
                    // activation.regionId reaches ResponseStoringAcceptorX4.
                    e_2.c(result3.data)
                            .a(region -> region.id == activeParams.activation.regionId)
                            .b()
                            .a(new ResponseStoringAcceptorX4(choiceTariff));

                    return choiceTariff;
                });

        b_2 disposable = source
                .a(choiceTariff -> {
                    // The client builds this wrapper, so status "success" is set here and not read
                    // from any server reply.
                    ExtendedSummaryDetailResponse body = new ExtendedSummaryDetailResponse();
                    body.status = "success";
                    body.data = choiceTariff;
                    return d_2.b(body);
                })
                .a(e.c.n.a.a_2.a())
                .a(new SuccessEventConsumer(callback))
                .a(new CallbackRunnableP(callback))
                .a(callback::onResult,
                        callback::onError);
        disposables.c(disposable);
    }

    @Override
    public void submit(final ScannedDocumentData data, final ErrorHandler<ExtendedSummaryResponse> callback) {

        // every document type of the loaded list, kept only when it matches the scanned pattern
        d_2<DocumentType> documentTypes = new e.c.r.e.b.g_2<>(
                activationApi.loadDocumentTypes(Locale.getDefault().getLanguage()),
                QuestionListExtractor.INSTANCE, d_2.a);
        // The comparison is exact and case-sensitive. Because equals is called on item.ident, a
        // null data.pattern makes it false for every item.
        e.c.q.g_2<DocumentType> patternFilter = item -> item.ident.equals(data.pattern);

        b_2 disposable = new e.c.r.e.b.e_2<>(documentTypes, patternFilter)
                .a(item -> {
                    // The id sent to the server comes from the document type that passed
                    // patternFilter, not from the scanned data.
                    int document_id = item.documentTypeId;
                    List<Field> fieldList = data.fieldsDocument;

                    // Keys can collide after trimming. If fieldsDocument has both "DATE" and
                    // "DATE_MRZ", both write to "DATE", and the value of the later field in the
                    // list is the one kept.
                    Map<String, String> documentJsonObject = new HashMap<>();

                    e_2.c(fieldList)
                            .a(field -> {
                                String name = field.type.getNameField();

                                // Names containing "_MRZ", "_FORMATTED" or "_EX" are cut at their
                                // last underscore. For example, "DATE_MRZ" becomes "DATE" and
                                // "LAST_NAME_EX" becomes "LAST_NAME". The test uses contains, so
                                // "A_EXPIRY" also becomes "A". A name without an underscore cannot
                                // contain these tokens, so lastIndexOf never returns -1 here.
                                String key = name.contains("_MRZ")
                                            || (name.contains("_FORMATTED"))
                                            || (name.contains("_EX"))
                                            ? name.substring(0, name.lastIndexOf("_"))
                                            : name;

                            documentJsonObject.put(key, field.value);
                        });

                    // The trimmed field map is turned into one JSON string with toJson and sent as
                    // a single value instead of one part per field.
                    j0 stepScannedData = j0.a(i.b0.f, q.a().toJson(documentJsonObject));
                    // Sent as the fixed string "0" on every submit.
                    j0 isSdk = j0.a(i.b0.f, "0");
                    // The id is sent as its decimal text, so 12 becomes "12".
                    j0 documentTypeId = j0.a(i.b0.f, String.valueOf(document_id));
                    j0 rbLanguage = j0.a(i.b0.f, Locale.getDefault().getLanguage());

                    File documentTwoSideFile = data.photoTwoSideDocument;
                    File documentOneSideFile = data.photoOneSideDocument;

                    // A missing second-side photo gives a null part, so single-sided documents are
                    // sent with only document_file.
                    i.b0.b_2 partTwoSide = documentTwoSideFile != null
                            ? createFilePart("document_file2", documentTwoSideFile)
                            : null;

                    // The first side has no null check, unlike the second: createFilePart is
                    // always called with photoOneSideDocument.
                    i.b0.b_2 partOneSide = createFilePart("document_file", documentOneSideFile);

                    j0 mrzCode = null;
                    // TextUtils.isEmpty treats null and "" alike, so in both cases the MRZ value
                    // stays null and is passed as null.
                    if (!TextUtils.isEmpty(data.mrzCode)) {
                        mrzCode = j0.a(i.b0.f, data.mrzCode);
                    }

                    // The arguments follow activateByPassport's order: data, flag, type id,
                    // language, first side, second side, MRZ.
                    return activationApi.activateByPassport(stepScannedData, isSdk, documentTypeId, rbLanguage, partOneSide, partTwoSide, mrzCode);
                })
                .a(e.c.n.a.a_2.a())
                .a(new SuccessValueConsumer(callback))
                .a(new CallbackRunnableZ(callback))
                .a(result -> {
                            // The first-side file is always deleted, and the second-side file is
                            // deleted only when it was present. onResult still runs if a delete
                            // throws.
                            try {
                                data.photoOneSideDocument.delete();
                                File documentTwoSideFile = data.photoTwoSideDocument;
                                if (documentTwoSideFile != null) {
                                    documentTwoSideFile.delete();
                                }
                            } finally {
                                callback.onResult(result);
                            }
                        },
                        callback::onError);
        disposables.c(disposable);
    }

    @Override
    public void send(final File signature, final List<ActivationInfo.ContractItem> contractItems, final ErrorHandler<ExtendedSummaryResponse> callback) {
        // A null or empty list becomes an empty list, so the serialisation below never runs on
        // null.
        final List<ActivationInfo.ContractItem> items = contractItems == null || contractItems.isEmpty()
                ? Collections.emptyList()
                : contractItems;
        // The whole list goes as one JSON array string in the scanned-data slot, for example "[]"
        // for no items.
        j0 stepScannedData = j0.a(i.b0.f, q.a().toJsonTree(items).getAsJsonArray().toString());
        j0 rbLanguage = j0.a(i.b0.f, Locale.getDefault().getLanguage());
        // The signature image is attached under the field name "signature" and deleted in the
        // result handler after the request.
        i.b0.b_2 part = createFilePart("signature", signature);

        b_2 disposable = activationApi.activateBySignature(part, rbLanguage, stepScannedData)
                .a(e.c.n.a.a_2.a())
                .a(new SuccessConsumer2(callback))
                .a(new CallbackRunnableW(callback))
                .a(result -> {
                            try {
                                // This is the same delete-then-report pattern as the other
                                // uploads: the signature file is removed before onResult, which
                                // still runs if the delete throws.
                                signature.delete();
                            } finally {
                                callback.onResult(result);
                            }
                        },
                        callback::onError);
        disposables.c(disposable);
    }

    @Override
    public void addStateListener(ActivationStateListener sessionListener) {
        // Passes the listener straight to preferences. No request chain is built.
        preferences.setActivationStateListener(sessionListener);
    }

    @Override
    public void subscribe(String key, String value) {
        // key and value are handed unchanged to sendJoinRoom in that order.
        preferences.sendJoinRoom(key, value);
    }
    //endregion
}
