/*
 * Runs the requests behind LocationService over ServiceApi: tariff lookups, phone check,
 * registration and confirmation, signature, document, address and photo uploads, payment and the
 * company list. It also loads variables through VariablesApi and passes listeners and key/value
 * pairs to RoomSessionContract. Every network method sends the default language code and hands its
 * chain to the inherited disposables field. Each chain passes the emitter to two helper objects
 * and ends in onResult or onError. Upload methods build file parts with createFilePart and delete
 * the local files only after a result arrives.
 */
package app.feed.rx;

import android.text.TextUtils;

import c.b.a.e_2;
import c.e.a.c.z.q;

import com.google.android.gms.maps.model.LatLng;

import e.c.d_2;

import i.j0;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.network.ErrorHandler;
import app.network.ResultCallback;
import app.model.ActivationInfo;
import app.documents.DocumentType;
import app.documents.ScannedDocumentData;
import app.model.activation.ActivationService;
import app.model.activation.tariff.Tariff;
import app.service.LocationService;
import app.session.api.ServiceApi;
import app.session.api.VariablesApi;
import app.session.room.ActivationStateListener;
import app.session.room.RoomSessionContract;
import app.session.response.BaseResponse;
import app.session.response.ConfigResponse;
import app.session.response.extended.a.ExtendedDetailResponse;
import app.session.response.extended.b.ExtendedInfoResponse;
import app.session.response.extended.b.list.ExtendedInfoListResponse;
import app.session.response.extended.b.single.ExtendedItemListResponse;
import app.session.response.extended.b.single.ExtendedItemResponse;

public class RemoteApiClient extends BaseApiClient implements LocationService {

    /**
     * service handles every request except execute, which uses sessionStore; dataSource only
     * receives a listener and key/value pairs.
     */
    public ServiceApi service;
    public VariablesApi sessionStore;
    public RoomSessionContract dataSource;

    public RemoteApiClient(ServiceApi service, VariablesApi sessionStore, RoomSessionContract dataSource) {
        this.service = service;
        this.sessionStore = sessionStore;
        this.dataSource = dataSource;
    }

    /**
     * tariffId is sent as given, with no range check here, so 0 or a negative id also reaches the
     * request.
     */
    @Override public void selectTariff(int tariffId, ErrorHandler<ExtendedInfoResponse> emitter) {
        disposables.c(service.loadServiceTariff(tariffId, Locale.getDefault().getLanguage())
                .a(e.c.n.a.a_2.a())
                .a(new TrueCallbackConsumerI(emitter))
                .a(new FalseCallbackTaskF(emitter))
                .a(emitter::onResult, emitter::onError));
    }

    /**
     * Unlike the other loads, this one goes through sessionStore rather than service.
     */
    @Override public void execute(ErrorHandler<ConfigResponse> emitter) {
        disposables.c(sessionStore.loadVariables(Locale.getDefault().getLanguage())
                .a(e.c.n.a.a_2.a())
                .a(new TrueCallbackConsumerE(emitter))
                .a(new CompletionFailureRunnable(emitter))
                .a(emitter::onResult, emitter::onError));
    }

    /**
     * Loads the same service record that loadSelectedTariff combines with the tariff list, but
     * passes it unchanged to a ResultCallback.
     */
    @Override public void post(ResultCallback<ExtendedInfoResponse> statusCallback) {
        disposables.c(service.loadService(Locale.getDefault().getLanguage())
                .a(e.c.n.a.a_2.a())
                .a(new SingleResultConsumer(statusCallback))
                .a(new ChatDisableRunnableW1(statusCallback))
                .a(statusCallback::onResult, statusCallback::onError));
    }

    /**
     * latLng is dereferenced at once, so null throws NullPointerException before any request. The
     * language is read once here, so both requests carry the same code.
     */
    @Override public void acceptPhone(String key, String pick, String address, LatLng latLng, int tariffId, ErrorHandler<ExtendedInfoResponse> emitter) {
        String language = Locale.getDefault().getLanguage();

        // The lambda ignores the address-check response and returns the registerServicePhone
        // request, which gets pick before key; only the registration result reaches the emitter.
        disposables.c(service.checkServiceAddress(address, latLng.latitude, latLng.longitude, tariffId, language)
                .a(phoneResponse -> service.registerServicePhone(pick, key, language))
                .a(e.c.n.a.a_2.a())
                .a(new TrueCallbackConsumerJ(emitter))
                .a(new FalseCallbackTaskG(emitter))
                .a(emitter::onResult, emitter::onError));
    }

    /**
     * The contract list goes out as a JSON array string and the file as the "signature" part; a
     * null file throws from createFilePart after the contract body is already built.
     */
    @Override public void uploadFiles(File file, List<ActivationInfo.ContractItem> contractItems, ErrorHandler<ExtendedInfoResponse> emitter) {
        // A null or empty list is replaced by Collections.emptyList() before reaching toJsonTree, so
        // null is never passed on.
        j0 contractBody = j0.a(i.b0.f, q.a().toJsonTree(contractItems == null || contractItems.isEmpty() ? Collections.emptyList() : contractItems).getAsJsonArray().toString());
        j0 languageBody = j0.a(i.b0.f, Locale.getDefault().getLanguage());

        i.b0.b_2 signatureBody = createFilePart("signature", file);

        // The signature file is deleted before onResult, and the finally still delivers the result
        // if delete throws; on error the file is kept.
        this.disposables.c(service.uploadServiceSignature(signatureBody, contractBody, languageBody)
                .a(e.c.n.a.a_2.a())
                .a(new TrueCallbackConsumerK(emitter))
                .a(new FalseCallbackTaskH(emitter))
                .a(result -> { try{ file.delete(); } finally { emitter.onResult(result); } }, emitter::onError));
    }

    /**
     * Finds the document type matching the scan's pattern and maps the scanned fields into one
     * JSON object. Uploads them with the front photo, an optional back photo and an optional MRZ
     * code.
     */
    @Override public void sendDocument(ScannedDocumentData scannedDocumentData, ErrorHandler<ExtendedInfoResponse> emitter) {
        String language = Locale.getDefault().getLanguage();

        // Pick the document type whose identifier matches the scanned pattern
        d_2 documentTypes = service.loadServiceDocumentTypes(language);
        QuestionListExtractor mapper = QuestionListExtractor.INSTANCE;
        int bufferSize = d_2.a;
        e.c.r.b.b_2.a(mapper, "mapper is null");
        e.c.r.b.b_2.a(bufferSize, "bufferSize");
        e.c.r.e.b.g_2 flattened = new e.c.r.e.b.g_2<>(documentTypes, mapper, bufferSize);
        // ident is compared with equals, so an item with a null ident throws NullPointerException,
        // while a null pattern matches nothing.
        e.c.q.g_2<DocumentType> identMatches = item -> item.ident.equals(scannedDocumentData.pattern);
        e.c.r.b.b_2.a(identMatches, "predicate is null");
        e.c.r.e.b.e_2<DocumentType> matchingTypes = new e.c.r.e.b.e_2<>(flattened, identMatches);

        this.disposables.c(matchingTypes
                .a(documentType -> {
                    int type = documentType.documentTypeId;

                    // Keys are field names after suffix stripping, so SURNAME and SURNAME_MRZ
                    // share one key and whichever is put last wins.
                    Map<String, String> uploadFields = new HashMap<>();
                    e_2.c(scannedDocumentData.fieldsDocument)
                            .a(field -> {
                                String fieldValue = field.type.getNameField();

                                // The markers are matched only at the end of the name. When one is
                                // found, the marker suffix is dropped, e.g.
                                // "SURNAME_MRZ" becomes "SURNAME".
                                if (fieldValue.endsWith("_MRZ") || fieldValue.endsWith("_FORMATTED") || fieldValue.endsWith("_EX")) {
                                    // Only the final underscore segment is cut, so
                                    // DATE_OF_BIRTH_FORMATTED becomes DATE_OF_BIRTH and keeps its
                                    // inner underscores.
                                    fieldValue = fieldValue.substring(0, fieldValue.lastIndexOf("_"));
                                }
                                uploadFields.put(fieldValue, field.value);
                            });

                    j0 loadFieldsBody = j0.a(i.b0.f, q.a().toJson(uploadFields));
                    // The type id is sent as decimal text, so 12 becomes "12".
                    j0 loadTypeBody = j0.a(i.b0.f, String.valueOf(type));
                    j0 loadLanguageBody = j0.a(i.b0.f, Locale.getDefault().getLanguage());

                    File sideTwo = scannedDocumentData.photoTwoSideDocument;
                    File sideOne = scannedDocumentData.photoOneSideDocument;

                    // The back side is optional: without photoTwoSideDocument this part stays null
                    // and is passed to uploadServicePassport as null.
                    i.b0.b_2 twoFilePart = null;

                    if(sideTwo != null) {
                        twoFilePart = createFilePart("document_file2", sideTwo);
                    }

                    // The front photo is required; a null photoOneSideDocument makes
                    // createFilePart throw NullPointerException.
                    i.b0.b_2 oneFilePart = createFilePart("document_file", sideOne);

                    j0 mrzCodeBody = null;
                    // TextUtils.isEmpty is true for both null and "", so in either case no MRZ
                    // part is sent and null is passed instead.
                    if(!TextUtils.isEmpty(scannedDocumentData.mrzCode)) {
                        mrzCodeBody = j0.a(i.b0.f, scannedDocumentData.mrzCode);
                    }

                    return service.uploadServicePassport(loadFieldsBody, loadTypeBody, loadLanguageBody, oneFilePart, twoFilePart, mrzCodeBody);
                })
                .a(e.c.n.a.a_2.a())
                .a(new TrueCallbackConsumerM(emitter))
                .a(new FalseCallbackTaskI(emitter))
                .a(result -> { try{ scannedDocumentData.photoOneSideDocument.delete();
                    // Both photos are deleted before onResult, the back one only when present; the
                    // finally still delivers the result if a delete throws.
                    File sideTwo = scannedDocumentData.photoTwoSideDocument;
                    if(sideTwo != null){
                        sideTwo.delete();
                    }
                } finally { emitter.onResult(result); } }, emitter::onError));
    }

    /**
     * Sends only the address file: the first argument of uploadServicePassportAddress is null
     * here, while submitAddress fills that argument and passes null for the file.
     */
    @Override public void uploadFile(File file, ErrorHandler<ExtendedInfoResponse> emitter) {
        j0 loadLanguageBody = j0.a(i.b0.f, Locale.getDefault().getLanguage());
        i.b0.b_2 fileBody = createFilePart("document_file_address", file);


        this.disposables.c(service.uploadServicePassportAddress(null, fileBody, loadLanguageBody)
                .a(e.c.n.a.a_2.a())
                .a(new TrueCallbackConsumerL(emitter))
                .a(new AbortRunnable(emitter))
                .a(result -> { try{ file.delete(); } finally { emitter.onResult(result); } }, emitter::onError));
    }

    /**
     * The file goes out as the "photo" part and is deleted only after a result; on error it stays
     * on disk.
     */
    @Override public void uploadPhoto(File file, ErrorHandler<ExtendedInfoResponse> emitter) {
        j0 loadLanguageBody = j0.a(i.b0.f, Locale.getDefault().getLanguage());
        i.b0.b_2 fileBody = createFilePart("photo", file);

        this.disposables.c(service.uploadServicePhoto(fileBody, loadLanguageBody)
                .a(e.c.n.a.a_2.a())
                .a(new ChatReadAcceptorY3(emitter))
                .a(new FalseCallbackTaskJ(emitter))
                .a(result -> { try{ file.delete(); } finally { emitter.onResult(result); } }, emitter::onError));
    }

    /**
     * The listener is stored on dataSource; this client keeps no reference to it.
     */
    @Override public void addStateListener(ActivationStateListener listener) {
        this.dataSource.setActivationStateListener(listener);
    }

    /**
     * Passes key and value unchanged to dataSource.sendJoinRoom; nothing goes through service
     * here.
     */
    @Override public void saveHashes(String key, String value) {
        this.dataSource.sendJoinRoom(key, value);
    }

    /**
     * Hands loadService and loadServiceTariffs, both with the default language, to d_2.a together
     * with a lambda that merges their two responses into one ExtendedItemResponse.
     */
    @Override public void loadSelectedTariff(ErrorHandler<ExtendedItemResponse> emitter) {
        this.disposables.c(d_2.a(
                service.loadService(Locale.getDefault().getLanguage()),
                service.loadServiceTariffs(Locale.getDefault().getLanguage()),
                (extendedActivationResponse, extendedTariffListResponse) -> {
                    // If no tariff matches, this object is returned with status and data as the
                    // constructor left them, so no "success" status is set.
                    ExtendedItemResponse extendedTariffResponse = new ExtendedItemResponse();

                    // This local shadows the service field inside the lambda.
                    ActivationService service = extendedActivationResponse.data;

                    // Matches on tariffId against the service's tariffId: for example, service
                    // tariffId 3 with tariffs 1, 3 and 5 sets data to tariff 3 and status to
                    // "success". If the service data is null, the predicate throws
                    // NullPointerException when it runs.
                    e_2.c(extendedTariffListResponse.data)
                            .a((c.b.a.f.c_2<Tariff>) item -> item.tariffId == service.tariffId)
                            .b().a(item -> {
                        extendedTariffResponse.status = "success";
                        extendedTariffResponse.data = item;
                    });

                    return extendedTariffResponse;
                })
                .a(e.c.n.a.a_2.a())
                .a(new TrueCallbackConsumerA(emitter))
                .a(new FalseCallbackTaskA(emitter))
                .a(emitter::onResult, emitter::onError));
    }

    /**
     * The only call here typed as ExtendedDetailResponse, delivered to a ResultCallback.
     */
    @Override public void loadPaymentInfo(ResultCallback<ExtendedDetailResponse> emitter) {
        disposables.c(service.loadServicePayment(Locale.getDefault().getLanguage())
                .a(e.c.n.a.a_2.a())
                .a(new SingleSuccessConsumer(emitter))
                .a(new ChatDisableRunnableZ1(emitter))
                .a(emitter::onResult, emitter::onError));
    }

    /**
     * Fetches the same tariff list that loadSelectedTariff filters, but passes the whole list to
     * the callback.
     */
    @Override public void loadItems(ResultCallback<ExtendedItemListResponse> statesCallback) {
        disposables.c(service.loadServiceTariffs(Locale.getDefault().getLanguage())
                .a(e.c.n.a.a_2.a())
                .a(new ObserverSuccessConsumerZ(statesCallback))
                .a(new ChatDisableRunnableX3(statesCallback))
                .a(statesCallback::onResult, statesCallback::onError));
    }

    /**
     * recordId and phone are sent as given; this method does not check for a zero id or an empty
     * phone.
     */
    @Override public void sendPayment(int recordId, String phone, ErrorHandler<BaseResponse> emitter) {
        disposables.c(service.payService(recordId, phone, Locale.getDefault().getLanguage())
                .a(e.c.n.a.a_2.a())
                .a(new TrueCallbackConsumerF(emitter))
                .a(new FalseCallbackTaskD(emitter))
                .a(emitter::onResult, emitter::onError));
    }

    /**
     * Sends key to confirmServicePhone and passes that confirmation response to the emitter.
     */
    @Override public void loadInfo(String key, ErrorHandler<ExtendedInfoResponse> emitter) {
        disposables.c(service.confirmServicePhone(key, Locale.getDefault().getLanguage())
                .a(e.c.n.a.a_2.a())
                .a(new TrueCallbackConsumerC(emitter))
                .a(new FalseCallbackTaskC(emitter))
                .a(emitter::onResult, emitter::onError));
    }

    /**
     * Sends userKey as a text part and null for the file part, the reverse of uploadFile's
     * arguments to the same request.
     */
    @Override public void submitAddress(String userKey, ErrorHandler<ExtendedInfoResponse> emitter) {
        j0 userBody = j0.a(i.b0.f, userKey);
        j0 loadLanguageBody = j0.a(i.b0.f, Locale.getDefault().getLanguage());

        disposables.c(service.uploadServicePassportAddress(userBody, null, loadLanguageBody)
                .a(e.c.n.a.a_2.a())
                .a(new TrueCallbackConsumerD(emitter))
                .a(new CancelRunnable(emitter))
                .a(emitter::onResult, emitter::onError));
    }

    @Override public void getCompanies(ErrorHandler<ExtendedInfoListResponse> emitter) {
        disposables.c(service.loadCompanies(Locale.getDefault().getLanguage())
                .a(e.c.n.a.a_2.a())
                .a(new TrueCallbackConsumerH(emitter))
                .a(new FalseCallbackTaskE(emitter))
                .a(emitter::onResult, emitter::onError));
    }

    /**
     * Only the language is sent; no phone number is passed to sendServicePhoneCode here.
     */
    @Override public void sync(ErrorHandler<BaseResponse> emitter) {
        this.disposables.c(service.sendServicePhoneCode(Locale.getDefault().getLanguage())
                .a(e.c.n.a.a_2.a())
                .a(new SuccessResultConsumer(emitter))
                .a(new DismissRunnable(emitter))
                .a(emitter::onResult, emitter::onError));
    }

    /**
     * Passes code and the language straight through; the response reaches the emitter unchanged.
     */
    @Override public void authorize(String code, ErrorHandler<ExtendedInfoResponse> emitter) {
        this.disposables.c(service.sberAuthService(code, Locale.getDefault().getLanguage())
                .a(e.c.n.a.a_2.a())
                .a(new TrueCallbackConsumerB(emitter))
                .a(new FalseCallbackTaskB(emitter))
                .a(emitter::onResult, emitter::onError));
    }
}
