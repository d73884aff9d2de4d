/*
 * Declares operations on payments, companies, tariffs, info, items, uploads, addresses and
 * documents; single results arrive as ExtendedInfoResponse or ExtendedItemResponse, lists as
 * ExtendedInfoListResponse or ExtendedItemListResponse, and sync and sendPayment answer with
 * BaseResponse.
 */
package app.service;

import app.network.ErrorHandler;
import app.network.ResultCallback;
import app.model.ActivationInfo;
import app.documents.ScannedDocumentData;
import app.session.room.ActivationStateListener;
import app.session.response.BaseResponse;
import app.session.response.ConfigResponse;
import app.session.response.extended.a.ExtendedDetailResponse;
import app.session.response.extended.b.ExtendedInfoResponse;
import app.session.response.extended.b.list.ExtendedInfoListResponse;
import app.session.response.extended.b.single.ExtendedItemListResponse;
import app.session.response.extended.b.single.ExtendedItemResponse;
import com.google.android.gms.maps.model.LatLng;
import java.io.File;
import java.util.List;

/**
 * Asynchronous like DataService: results come back through the callback, except for saveHashes and
 * addStateListener, which take none.
 */
public interface LocationService {

    /**
     * Pairs an int item id with a name string.
     */
    void sendPayment(int itemId, String name, ErrorHandler<BaseResponse> callback);

    void getCompanies(ErrorHandler<ExtendedInfoListResponse> callback);

    /**
     * Same name as DataService.selectTariff, but answers with ExtendedInfoResponse instead of
     * BaseResponse.
     */
    void selectTariff(int itemId, ErrorHandler<ExtendedInfoResponse> callback);

    /**
     * Takes no input besides the callback and answers with ConfigResponse.
     */
    void execute(ErrorHandler<ConfigResponse> callback);

    /**
     * loadPaymentInfo, loadItems and post use ResultCallback; every other call with a callback uses
     * ErrorHandler.
     */
    void loadPaymentInfo(ResultCallback<ExtendedDetailResponse> callback);

    void loadInfo(String id, ErrorHandler<ExtendedInfoResponse> callback);

    /**
     * Takes no id; compare loadInfo, which takes a String id.
     */
    void loadSelectedTariff(ErrorHandler<ExtendedItemResponse> callback);

    void loadItems(ResultCallback<ExtendedItemListResponse> callback);

    /**
     * Besides three strings, takes a LatLng point and an int radius.
     */
    void acceptPhone(final String name, final String title, final String description,
                     final LatLng latLng, final int radius, final ErrorHandler<ExtendedInfoResponse> callback);

    void uploadPhoto(final File file, final ErrorHandler<ExtendedInfoResponse> callback);

    /**
     * Same signature as uploadPhoto, so callers choose between the two only by name.
     */
    void uploadFile(final File file, final ErrorHandler<ExtendedInfoResponse> callback);

    /**
     * Named uploadFiles, so it does not overload uploadFile.
     */
    void uploadFiles(final File file,
                     final List<ActivationInfo.ContractItem> items,
                     final ErrorHandler<ExtendedInfoResponse> callback);

    void submitAddress(String id, ErrorHandler<ExtendedInfoResponse> callback);

    void authorize(String folderName, ErrorHandler<ExtendedInfoResponse> callback);

    void post(ResultCallback<ExtendedInfoResponse> callback);

    void sync(ErrorHandler<BaseResponse> callback);

    void sendDocument(ScannedDocumentData listener, ErrorHandler<ExtendedInfoResponse> callback);

    /**
     * Like DataService.subscribe, takes two strings and no callback.
     */
    void saveHashes(String key, String string);

    /**
     * Takes the same ActivationStateListener type as DataService.addStateListener.
     */
    void addStateListener(ActivationStateListener listener);


}
