/*
 * Shows the fields recognised from a scanned document and lets the user continue, rescan or see
 * the server's decision. onViewCreated wires the list, buttons and loading view. If the router
 * holds scanned data, it displays that data and shows the repeat button only when the data is not
 * authorization data. The continue button does one of three things: it reports mostly empty data,
 * sends other non-authorization data through the presenter's interactor with a ScanResultCallback,
 * or goes straight to the service status screen. Navigation goes through the hosting
 * ActivationServiceActivity's flow router.
 */
package activation.document.result;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model.ActivationInfo;
import app.base.fragment.PresenterFragment;
import app.di.activation.ActivationComponentImpl;
import app.documents.Field;
import app.documents.ScannedDocumentData;
import app.mvp.android.BaseActivity;
import app.mvp.core.MvpPresenter;
import app.passport.dialog.ScanMessageDialog;
import app.ui.dialog.ErrorDialog;
import app.ui.list.item.FieldPassportAdapter;

import activation.service.navigation.ActivationFlowPresenter;

import c.b.a.e_2;
import c.b.a.f.c_2;
import c.e.a.c.z.q;

import java.util.List;

import ru.obmetra.idabonent.domain.Globals;
import ru.obmetra.idabonent.presentation.feature.activation.service.network.flow.activity.ActivationServiceActivity;
import ru.obmetra.idabonent.presentation.feature.activation.service.network.flow.fragment.document.result.StepServiceResultScanDocumentPresenter;

import tele2.id.abonent.R;

public class ScanResultFragment extends PresenterFragment implements ScanResultView {

    public static final String TAG = ScanResultFragment.class.getCanonicalName();
    /**
     * The three views are looked up in onViewCreated and stay null before it, so the show and hide
     * methods need the view to exist.
     */
    public View loadingView;
    public View repeatView;
    public View continueView;
    public FieldPassportAdapter resultAdapter;

    /**
     * Obtained from the service-flow subcomponent in onCreate.
     */
    public StepServiceResultScanDocumentPresenter presenter;

    @Override
    public void loadResult(ScannedDocumentData data) {
        StepServiceResultScanDocumentPresenter presenter = this.presenter;
        BaseActivity activity = this.hostActivity;
        // Each call builds a new callback bound to the current presenter and host activity. That
        // callback toggles loading and later calls navigate or showError on this view.
        presenter.interactor.sendDocument(data, new ScanResultCallback(presenter, activity));
    }

    /**
     * Assumes the host is an ActivationServiceActivity whose router is an ActivationFlowPresenter;
     * any other host fails with ClassCastException.
     */
    @Override
    public void navigate(boolean validPhoto, boolean validAddress, ActivationInfo data) {
        ((ActivationFlowPresenter) ((ActivationServiceActivity) hostActivity).router).proceedWithFlow(validPhoto, validAddress, data);
    }

    @Override
    public void showError(String error) {
        q.b((android.content.Context) hostActivity, (String) null);
        // The dialog's action finishes the host activity, ending the flow, while the empty-data
        // dialog only goes back one screen.
        new ScanMessageDialog(hostActivity, error, () -> hostActivity.finish()).show();
    }

    /**
     * Reached for authorization data, which skips the server request in loadResult.
     */
    @Override
    public void goNext() {
        ((ActivationFlowPresenter) ((ActivationServiceActivity) hostActivity).router).router.showServiceStatus();
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so getPresenter already returns it while the
        // superclass's onCreate runs.
        presenter = ((ActivationComponentImpl.ServiceFlowComponent) Globals.getSecondSubcomponent()).resultScanServicePresenter.get();
        super.onCreate(savedInstanceState);
        hostActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_step_result_scan_document_layout, container, false);
    }

    @Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Leaves the fullscreen mode that the scan screen enters in its own onViewCreated.
        exitFullscreen();
        final Toolbar toolbar = view.findViewById(R.id.passport_scanning_result_toolbar_view);
        final BaseActivity activity = hostActivity;
        activity.setSupportActionBar(toolbar);
        final RecyclerView resultList = view.findViewById(R.id.passport_scanning_personal_list_view);
        resultList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // A fresh adapter is made on every view creation; showResult then fills it.
        resultList.setAdapter(this.resultAdapter = new FieldPassportAdapter());
        this.repeatView = view.findViewById(R.id.passport_scanning_personal_repeat_view);
        this.continueView = view.findViewById(R.id.passport_scanning_personal_continue_view);
        this.loadingView = view.findViewById(R.id.passport_scanning_result_loading_view);
        StepServiceResultScanDocumentPresenter presenter = this.presenter;
        ScannedDocumentData scannedData = presenter.router.scannedDocumentData;
        // With no scanned data the list stays empty and the continue button gets no listener,
        // because only showResult sets it.
        if (scannedData != null) {
            // Goes through presenter.getView() instead of this, so the calls reach whichever view
            // the presenter has attached.
            presenter.getView().showResult(scannedData);
            if (scannedData.isAuthorizationData) {
                presenter.getView().hideRepeatButton();
            } else {
                presenter.getView().showRepeatButton();
            }
        }
    }

    @Override public MvpPresenter getPresenter() {
        return this.presenter;
    }

    @Override
    public void showResult(ScannedDocumentData data) {
        // Clearing first makes each call replace the list instead of appending to it.
        this.resultAdapter.clear();
        this.resultAdapter.addItems(q.a(data));
        // The listener captures this data object; a later showResult call replaces the listener,
        // so the newest data is the one acted on.
        this.continueView.setOnClickListener(view -> {
            StepServiceResultScanDocumentPresenter presenter = this.presenter;
            // With 7 fields, 4 empty ones trigger the error. With no fields, 0 >= 0, so the error
            // always shows.
            List fields = data.fieldsDocument;
            // At least half of the recognized fields are empty
            if (e_2.c(fields).a((c_2<Field>) StepServiceResultScanDocumentPresenter::isTextEmpty).a()
                    * 2 >= fields.size()) {
                // Checked before the authorization branch, so even authorization data stops here.
                // With six fields, three empty gives 6 >= 6 and lands here, while two empty gives
                // 4 < 6 and continues.
                presenter.getView().showEmptyDataError();
            } else if (!data.isAuthorizationData) {
                // Only non-authorization data is sent to the server; the result arrives through
                // ScanResultCallback.
                presenter.getView().loadResult(data);
            } else {
                presenter.getView().goNext();
            }
        });
    }

    @Override
    public void showLoading() {
        this.loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        this.loadingView.setVisibility(View.GONE);
    }

    @Override
    public void showRepeatButton() {
        // Going back returns to the previous screen for another scan; the listener is set again
        // each time the button is shown.
        this.repeatView.setOnClickListener(view -> hostActivity.onBackPressed());
        this.repeatView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideRepeatButton() {
        this.repeatView.setVisibility(View.GONE);
    }

    @Override
    public void showEmptyDataError() {
        // The dialog's action presses back instead of finishing the activity.
        new ErrorDialog(getActivity(), getString(R.string.error_scanning_empty_data), () -> hostActivity.onBackPressed()).show();
    }
}
