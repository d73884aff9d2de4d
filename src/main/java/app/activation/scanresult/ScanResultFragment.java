/*
 * Result screen listing the fields of the scanned document, with repeat and continue buttons. On
 * view creation it fills the list from the router's ScannedDocumentData and shows the repeat
 * button only for non-authorization data. Continue either rejects mostly empty results, submits
 * the data with a ScanResultCallback that drives this view's progress and navigation, or returns
 * authorization data to the first screen. Errors show dialogs that go back or finish the activity.
 */
package app.activation.scanresult;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import c.b.a.f.c_2;
import c.e.a.c.z.q;

import java.util.List;

import app.di.activation.ActivationComponentImpl;
import app.model.ActivationInfo;
import app.documents.Field;
import app.documents.ScannedDocumentData;
import app.mvp.core.MvpPresenter;
import app.ui.dialog.MessageDialog;
import app.passport.dialog.ScanMessageDialog;
import app.base.fragment.PresenterFragment;
import app.ui.list.item.FieldPassportAdapter;
import mnp.activation.navigation.MnpFlowRouter;

import ru.obmetra.idabonent.domain.Globals;
import ru.obmetra.idabonent.presentation.feature.activation.sim.flow.activity.ActivationActivity;
import ru.obmetra.idabonent.presentation.feature.activation.sim.flow.fragment.document.result.StepResultScanDocumentPresenter;

import tele2.id.abonent.R;

public class ScanResultFragment extends PresenterFragment implements ScanResultView {

    public static final String TAG = ScanResultFragment.class.getCanonicalName();

    public View loadingView;
    public View repeatView;
    public View continueView;

    public FieldPassportAdapter adapter;
    public StepResultScanDocumentPresenter presenter;

    @Override
    public MvpPresenter getPresenter() { return this.presenter; }

    @Override
    public void onCreate(Bundle bundle) {
        this.presenter = ((ActivationComponentImpl.SimFlowComponent) Globals.getFirstSubcomponent()).resultScanPresenter.get();
        super.onCreate(bundle);
        // Resize mode lets the layout shrink when the soft keyboard appears.
        this.hostActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        this.setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup parent, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_step_result_scan_document_layout, parent, false);
    }

    @Override
    public void onViewCreated(final View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.exitFullscreen();
        Toolbar toolbar = view.findViewById(R.id.passport_scanning_result_toolbar_view);
        this.hostActivity.setSupportActionBar(toolbar);

        RecyclerView personalListView = view.findViewById(R.id.passport_scanning_personal_list_view);
        personalListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        personalListView.setAdapter(this.adapter = new FieldPassportAdapter());

        this.repeatView = view.findViewById(R.id.passport_scanning_personal_repeat_view);
        this.continueView = view.findViewById(R.id.passport_scanning_personal_continue_view);
        this.loadingView = view.findViewById(R.id.passport_scanning_result_loading_view);

        // Show the already scanned document, if any
        StepResultScanDocumentPresenter presenter = this.presenter;
        ScannedDocumentData document = presenter.router.scannedDocumentData;
        // Without scanned data the list, the repeat button and the continue action all stay unset.
        if (document != null) {
            presenter.getView().showResultList(document);
            if (document.isAuthorizationData) {
                presenter.getView().hideRepeatButton();
            } else {
                presenter.getView().showRepeatButton();
            }
        }
    }

    @Override
    public void showProgress() {
        this.loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        this.loadingView.setVisibility(View.GONE);
    }

    @Override
    public void showRepeatButton() {
        // Repeat goes back through the activity's back navigation.
        this.repeatView.setOnClickListener(view -> hostActivity.onBackPressed());
        this.repeatView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideRepeatButton() {
        this.repeatView.setVisibility(View.GONE);
    }

    @Override
    public void showEmptyDataError() {
        // Running the dialog's action goes back.
        new MessageDialog(getActivity(), R.string.error_scanning_empty_data, () -> hostActivity.onBackPressed()).show();
    }

    @Override
    public void showResultList(ScannedDocumentData model) {
        // Clearing first means a repeated call replaces the list instead of appending to it.
        this.adapter.clear();
        this.adapter.addItems(q.a(model));

        // The handler reads fieldsDocument when tapped, not when set; a null or empty list makes
        // the tap do nothing.
        this.continueView.setOnClickListener(view -> {
            List<Field> fields = model.fieldsDocument;
            if (fields != null && !fields.isEmpty()) {
                // At least half of the recognized fields are empty
                if (c.b.a.e_2.c(fields).a((c_2<Field>) StepResultScanDocumentPresenter::isValueEmpty).a() * 2 >= fields.size()) {
                    this.presenter.getView().showEmptyDataError();
                } else if (!model.isAuthorizationData) {
                    this.presenter.getView().loadResult(model);
                } else {
                    this.presenter.getView().retryScan();
                }
            }
        });
    }

    /**
     * The casts require the host to be an ActivationActivity whose router is an MnpFlowRouter.
     */
    @Override
    public void retryScan() { ((MnpFlowRouter) ((ActivationActivity) hostActivity).router).switcher.showFirstScreen(); }

    @Override
    public void openActivationStep(boolean canFindAddress, boolean hasWrongAbroadInfo, ActivationInfo info) {
        ((MnpFlowRouter) ((ActivationActivity) hostActivity).router).routeWithFlags(canFindAddress, hasWrongAbroadInfo, info);
    }

    @Override
    public void showErrorMessage(String error) {
        q.a((Context) hostActivity, (String) null);
        // Closing this dialog finishes the whole activity instead of going back.
        new ScanMessageDialog(hostActivity, error, () -> hostActivity.finish()).show();
    }

    /**
     * Submits through the presenter's resources; the callback updates progress and routes on the
     * response.
     */
    @Override
    public void loadResult(ScannedDocumentData model) { this.presenter.resources.submit(model, new ScanResultCallback(this.presenter, this.hostActivity)); }
}
