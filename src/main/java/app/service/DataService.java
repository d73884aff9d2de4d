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
 * Calls here are asynchronous: all but setValue and addListener report their outcome through the
 * callback instead of returning it.
 */
public interface DataService {

    void sync(final ErrorHandler<BaseResponse> callback);

    void getItems(final int id, final ErrorHandler<ExtendedSummaryItemListResponse> callback);

    void checkStatus(final String folderName,
                     final String phone,
                     final ErrorHandler<ExtendedStatusResponse> callback);

    void updateStatus(final int activationID,
                      final int statusID,
                      final ErrorHandler<BaseResponse> callback);

    /**
     * The uploadFile overloads differ only in the middle argument: contract items, a folder name,
     * or none at all.
     */
    void uploadFile(final File file,
                    final List<ActivationInfo.ContractItem> items,
                    final ErrorHandler<ExtendedSummaryResponse> callback);

    void uploadFile(final File file,
                    final String folderName,
                    final ErrorHandler<ExtendedSummaryResponse> callback);

    void uploadPhoto(final File file, final ErrorHandler<ExtendedSummaryResponse> callback);

    void uploadFile(final File file, final ErrorHandler<ExtendedSummaryResponse> callback);

    void getSummaries(final ErrorHandler<ExtendedSummaryListResponse> callback);

    void getSummaryDetails(final ErrorHandler<ExtendedSummaryDetailResponse> callback);

    /**
     * Coordinates are raw doubles with latitude first; swapping the two still compiles.
     */
    void sendLocation(final String phone,
                      final double latitude,
                      final double longitude,
                      final ErrorHandler<ExtendedSummaryResponse> callback);

    /**
     * refresh and loadDetail take a ResultCallback, not an ErrorHandler like the other calls.
     */
    void refresh(final ResultCallback<ExtendedSummaryResponse> callback);


    void setValue(String key, String value);

    void loadAll(ErrorHandler<ExtendedSummaryItemListResponse> callback);

    void loadDetail(final ResultCallback<ExtendedDetailResponse> callback);

    /**
     * Id types are mixed: loadItem, rename, delete and cancel take int ids, while search,
     * removeItem, remove and confirm take Strings.
     */
    void loadItem(final int itemId, ErrorHandler<ExtendedSummaryResponse> callback);

    void search(String id, ErrorHandler<ExtendedSummaryResponse> callback);

    void getSummary(String phone, ErrorHandler<ExtendedSummaryResponse> callback);

    void rename(int activationId, String newId, ErrorHandler<BaseResponse> callback);

    /**
     * removeItem and remove both take a String id but answer with ExtendedSummaryResponse and
     * BaseResponse respectively.
     */
    void removeItem(String id, ErrorHandler<ExtendedSummaryResponse> callback);

    void remove(String id, ErrorHandler<BaseResponse> callback);

    void delete(final int activationId, final ErrorHandler<BaseResponse> callback);

    void loadConfig(ErrorHandler<ConfigResponse> callback);

    void cancel(int id, ErrorHandler<BaseResponse> callback);

    void confirm(String id, ErrorHandler<BaseResponse> callback);

    void sendDocuments(ScannedDocumentData listener,
                       ErrorHandler<ExtendedSummaryResponse> callback);

    void addListener(ActivationStateListener listener);
}
