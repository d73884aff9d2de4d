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
 * Asynchronous like DataService: results come back through the callback, except for save and
 * addListener, which take none.
 */
public interface LocationService {

    void setName(int itemId, String name, ErrorHandler<BaseResponse> callback);

    void getList(ErrorHandler<ExtendedInfoListResponse> callback);

    void getInfo(int itemId, ErrorHandler<ExtendedInfoResponse> callback);

    void loadConfig(ErrorHandler<ConfigResponse> callback);

    /**
     * loadDetail, loadItems and refresh use ResultCallback; every other call with a callback uses
     * ErrorHandler.
     */
    void loadDetail(ResultCallback<ExtendedDetailResponse> callback);

    void loadInfo(String id, ErrorHandler<ExtendedInfoResponse> callback);

    void loadItem(ErrorHandler<ExtendedItemResponse> callback);

    void loadItems(ResultCallback<ExtendedItemListResponse> callback);

    /**
     * Name, title and description are separate Strings in that order, followed by a Google Maps
     * LatLng and an int radius.
     */
    void createPoint(final String name, final String title, final String description,
                     final LatLng latLng, final int radius, final ErrorHandler<ExtendedInfoResponse> callback);

    void uploadPhoto(final File file, final ErrorHandler<ExtendedInfoResponse> callback);

    void uploadFile(final File file, final ErrorHandler<ExtendedInfoResponse> callback);

    /**
     * Named uploadFiles, so it does not overload uploadFile, unlike the matching call in
     * DataService.
     */
    void uploadFiles(final File file,
                     final List<ActivationInfo.ContractItem> items,
                     final ErrorHandler<ExtendedInfoResponse> callback);

    void removeItem(String id, ErrorHandler<ExtendedInfoResponse> callback);

    void deleteInfo(String folderName, ErrorHandler<ExtendedInfoResponse> callback);

    void refresh(ResultCallback<ExtendedInfoResponse> callback);

    void sync(ErrorHandler<BaseResponse> callback);

    void sendDocuments(ScannedDocumentData listener, ErrorHandler<ExtendedInfoResponse> callback);

    void save(String key, String string);

    void addListener(ActivationStateListener listener);


}
