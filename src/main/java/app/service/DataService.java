package app.service;

import app.network.ErrorHandler;
import app.network.ResultCallback;
import app.model.ActivationInfo;
import app.documents.ScannedDocumentData;
import app.session.room.ActivationStateListener;
import app.session.response.BaseResponse;
import app.session.response.ConfigResponse;
import app.session.response.extended.a.ExtendedDetailResponse;
import app.session.response.extended.c.ExtendedStatusResponse;
import app.session.response.extended.c.ExtendedSummaryResponse;
import app.session.response.extended.c.list.ExtendedSummaryDetailResponse;
import app.session.response.extended.c.list.ExtendedSummaryItemListResponse;
import app.session.response.extended.c.list.ExtendedSummaryListResponse;
import java.io.File;
import java.util.List;

/**
 * Calls here are asynchronous: all but subscribe and addStateListener report their outcome through the
 * callback instead of returning it.
 */
public interface DataService {

    void resendSmsCode(final ErrorHandler<BaseResponse> callback);

    void loadTariffsByRegion(final int id, final ErrorHandler<ExtendedSummaryItemListResponse> callback);

    void checkCode(final String folderName,
                     final String phone,
                     final ErrorHandler<ExtendedStatusResponse> callback);

    void selectRegionAndTariff(final int activationID,
                      final int statusID,
                      final ErrorHandler<BaseResponse> callback);

    /**
     * send, sendAddressWithPhoto and sendPhoto differ only in the middle argument: contract items, an
     * address, or none at all.
     */
    void send(final File file,
                    final List<ActivationInfo.ContractItem> items,
                    final ErrorHandler<ExtendedSummaryResponse> callback);

    void sendAddressWithPhoto(final File file,
                    final String folderName,
                    final ErrorHandler<ExtendedSummaryResponse> callback);

    void uploadPhoto(final File file, final ErrorHandler<ExtendedSummaryResponse> callback);

    void sendPhoto(final File file, final ErrorHandler<ExtendedSummaryResponse> callback);

    void getRegions(final ErrorHandler<ExtendedSummaryListResponse> callback);

    void loadTariffData(final ErrorHandler<ExtendedSummaryDetailResponse> callback);

    /**
     * Coordinates are raw doubles with latitude first; swapping the two still compiles.
     */
    void submitBarcode(final String phone,
                      final double latitude,
                      final double longitude,
                      final ErrorHandler<ExtendedSummaryResponse> callback);

    /**
     * loadActivation and loadPayment take a ResultCallback, not an ErrorHandler like the other calls.
     */
    void loadActivation(final ResultCallback<ExtendedSummaryResponse> callback);


    void subscribe(String key, String value);

    void loadTariffs(ErrorHandler<ExtendedSummaryItemListResponse> callback);

    void loadPayment(final ResultCallback<ExtendedDetailResponse> callback);

    /**
     * Id types are mixed: checkOrderCode, confirmPayment, selectTariff and selectRegion take int ids,
     * while authorize, confirmSmsCode, sendCode and implementTransfer take Strings.
     */
    void checkOrderCode(final int itemId, ErrorHandler<ExtendedSummaryResponse> callback);

    void authorize(String id, ErrorHandler<ExtendedSummaryResponse> callback);

    void sendAddress(String phone, ErrorHandler<ExtendedSummaryResponse> callback);

    void confirmPayment(int activationId, String newId, ErrorHandler<BaseResponse> callback);

    /**
     * confirmSmsCode and sendCode both take a String but answer with ExtendedSummaryResponse and
     * BaseResponse respectively.
     */
    void confirmSmsCode(String id, ErrorHandler<ExtendedSummaryResponse> callback);

    void sendCode(String id, ErrorHandler<BaseResponse> callback);

    void selectTariff(final int activationId, final ErrorHandler<BaseResponse> callback);

    void loadStatus(ErrorHandler<ConfigResponse> callback);

    void selectRegion(int id, ErrorHandler<BaseResponse> callback);

    void implementTransfer(String id, ErrorHandler<BaseResponse> callback);

    void submit(ScannedDocumentData listener,
                       ErrorHandler<ExtendedSummaryResponse> callback);

    void addStateListener(ActivationStateListener listener);
}
