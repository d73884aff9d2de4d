/*
 * Handles the response to the face-photo upload. onResult reads the activation user from the
 * extended-info response and builds ScannedDocumentData from it: the active flag, the document
 * type ident as the pattern, and the document entries as fields. It stores that data in the
 * presenter's state holder and asks the view to show the result. When there is no user, nothing is
 * stored or shown. onState shows or hides the loading overlay while the request runs.
 */
package activation.aliveness.ui;

import java.util.List;

import app.network.ErrorHandler;
import app.model.activation.request.ActivationUser;
import app.documents.Field;
import app.documents.ScannedDocumentData;
import app.session.response.BaseResponse;
import app.session.response.extended.b.ExtendedInfoResponse;
import app.mvp.android.BaseActivity;

import ru.obmetra.idabonent.presentation.feature.activation.service.network.flow.fragment.aliveness.StepServiceAlivenessPhotoPresenter;

public class AlivenessUploadCallback extends ErrorHandler
{
	public final StepServiceAlivenessPhotoPresenter presenter;

	public AlivenessUploadCallback( StepServiceAlivenessPhotoPresenter presenter, BaseActivity activity)
	{
		super( activity);

		this.presenter = presenter;
	}

	@Override
	public void onResult( BaseResponse response)
	{
		// The cast assumes the upload always answers with an ExtendedInfoResponse whose data is
		// present.
		final ActivationUser user = ((ExtendedInfoResponse) response).data.user;

		final ScannedDocumentData data = new ScannedDocumentData();

		if (user != null)
		{
			data.isAuthorizationData = user.isActive();

			final List<ActivationUser.DocumentEntry> entries = user.documentData;

			if (entries != null)
			{
				// The pattern and fields are set only when entries exist; otherwise the stored
				// data carries only the authorization flag.
				data.pattern = user.documentType.ident;

				// Entries are mapped with createPhotoRequest, filtered, then sorted by fieldId
				// into the document fields.
				data.fieldsDocument = c.b.a.e_2.c( entries)
						.a( (c.b.a.f.b_2<ActivationUser.DocumentEntry, Field>) StepServiceAlivenessPhotoPresenter::createPhotoRequest)
						.a( (c.b.a.f.c_2<Field>) c.b.a.c_2::c)
						.b( StepServiceAlivenessPhotoPresenter::fieldId).c();
			}

			// The data is stored before showResult, so the state is already in place when the view
			// routes to the next step.
			presenter.stateHolder.scannedDocumentData = data;

			presenter.getView().showResult( user);
		}
	}

	@Override
	public void onState( boolean isShowing)
	{
		if (isShowing)
		{
			presenter.getView().showLoading();
		}
		else
		{
			presenter.getView().hideLoading();
		}
	}
}
