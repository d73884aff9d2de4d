/*
 * Handles the response to the liveness photo upload. It turns the returned user's document entries
 * into scanned document data, stores that data on the router and lets the view route on the user.
 * Loading start and end drive the view's loading indicator.
 */
package app.activation.aliveness.view;

import c.b.a.c_2;

import java.util.List;

import app.documents.ScannedDocumentData;
import app.documents.Field;
import app.mvp.android.BaseActivity;
import app.model.activation.request.ActivationParams;
import app.model.activation.request.ActivationUser;
import app.session.response.BaseResponse;
import app.session.response.extended.c.ExtendedSummaryResponse;
import app.network.ErrorHandler;

import ru.obmetra.idabonent.presentation.feature.activation.sim.flow.fragment.aliveness.StepAlivenessPhotoPresenter;

/**
 * Обратный вызов для обработки ответа на отправку фото сверки лица
 */
public class AlivenessPhotoCallback extends ErrorHandler {
    public final StepAlivenessPhotoPresenter presenter;

    public AlivenessPhotoCallback(final StepAlivenessPhotoPresenter presenter,
                                  final BaseActivity activity) {
        super(activity);
        this.presenter = presenter;
    }

    @Override
    public void onResult(final BaseResponse response) {
        // The cast assumes an ExtendedSummaryResponse whose data and activation are non-null;
        // otherwise this throws.
        final ExtendedSummaryResponse responseData = (ExtendedSummaryResponse) response;
        final ActivationUser userData = responseData.data.activation.user;
        final ScannedDocumentData documentData = new ScannedDocumentData();
        // A null user leaves the router's previous scanned data in place and does not navigate.
        if (userData != null) {
            documentData.isAuthorizationData = userData.isActive();
            final List<ActivationUser.DocumentEntry> fields = userData.documentData;
            if (fields != null) {
                // The pattern is set only when fields exist, and documentType must then be
                // non-null.
                documentData.pattern = userData.documentType.ident;
                // Each entry becomes a Field through toField, and getFieldId is applied in the
                // chain before the list is collected.
                documentData.fieldsDocument = c.b.a.e_2.c(fields)
                        .a((c.b.a.f.b_2<ActivationUser.DocumentEntry, Field>) StepAlivenessPhotoPresenter::toField)
                        .a((c.b.a.f.c_2<Field>) c_2::c)
                        .b(StepAlivenessPhotoPresenter::getFieldId)
                        .c();
            }
            // Stored before onLivenessResult, so the route it triggers can already read the new
            // data.
            presenter.router.scannedDocumentData = documentData;
            presenter.getView().onLivenessResult(userData);
        }
    }

    @Override
    public void onState(final boolean started) {
        if (started) {
            presenter.getView().showLoading();
        } else {
            presenter.getView().hideLoading();
        }
    }
}
