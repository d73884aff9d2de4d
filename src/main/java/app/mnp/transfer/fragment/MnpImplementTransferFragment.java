/*
 * Shows a number-porting screen with the number, operator and region from the "EXTRA_MNP_DATA"
 * argument, plus a date field backed by a date picker. Tapping the action view sends the chosen
 * date to presenter.router.implementTransfer with an MnpTransferObserver. That observer toggles
 * progressView through showLoading and hideLoading and calls onTransferSuccess when a result
 * arrives. The presenter comes from the activation SIM-flow subcomponent in onCreate, and every
 * view and listener is bound in onViewCreated.
 */
package app.mnp.transfer.fragment;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import c.b.a.c_2;
import c.b.a.d_2;
import c.e.a.c.z.q;

import java.util.Calendar;

import app.base.fragment.PresenterFragment;
import app.di.activation.ActivationComponentImpl;
import app.mvp.core.MvpPresenter;
import app.model.activation.request.MnpOperatorInfo;

import ru.obmetra.idabonent.domain.Globals;
import ru.obmetra.idabonent.presentation.feature.activation.sim.mnp.fragment.transfer.MnpImplementTransferPresenter;

import tele2.id.abonent.R;

public class MnpImplementTransferFragment extends PresenterFragment implements MnpImplementTransferView {
    public static final String TAG = MnpImplementTransferFragment.class.getCanonicalName();

    public DatePickerDialog datePickerDialog;
    public TextView dateTextView;
    public TextView numberTextView;
    public TextView operatorTextView;
    public TextView regionTextView;
    public View progressView;

    /**
     * Each successful transfer passes SuccessAction::onSuccess to this holder's a method; what
     * then runs depends on the value stored here, which starts as d_2.b.
     */
    public d_2<MnpImplementTransferFragment.SuccessAction> successAction = (d_2<MnpImplementTransferFragment.SuccessAction>) d_2.b;

    // dependencies
    public MnpImplementTransferPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The presenter is assigned before super.onCreate, so it is already set if the base class
        // calls getPresenter during its own onCreate.
        presenter = ((ActivationComponentImpl.SimFlowComponent) Globals.getFirstSubcomponent())
                .mnpImplementTransferPresenter
                .get();
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mnp_implement_transfer, parent, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final Toolbar toolbar = (Toolbar) view.findViewById(R.id.mnp_implement_transfer_toolbar);
        toolbar.setNavigationOnClickListener(v -> hostActivity.onBackPressed());
        hostActivity.setSupportActionBar(toolbar);

        // One Calendar, starting at the current date, seeds the picker's initial day and is then
        // updated in place with each date the listener receives.
        final Calendar calendar = Calendar.getInstance();

        datePickerDialog = new DatePickerDialog(
                this.hostActivity,
                (view1, year, monthOfYear, dayOfMonth) -> {
                    calendar.set(Calendar.YEAR, year);
                    // monthOfYear is zero-based like Calendar.MONTH, so picking March delivers 2
                    // and is stored unchanged as 2.
                    calendar.set(Calendar.MONTH, monthOfYear);
                    calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    dateTextView.setText(q.a(calendar.getTime()));
                },
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        // Replacing the positive button replaces the dialog's own click handling; forwarding
        // BUTTON_POSITIVE to datePickerDialog.onClick delivers the picked date to the listener
        // above before the dialog is dismissed.
        datePickerDialog.setButton(DatePickerDialog.BUTTON_POSITIVE, getString(R.string.select), (dialog, which) -> {
            datePickerDialog.onClick(dialog, DatePickerDialog.BUTTON_POSITIVE);
            dialog.dismiss();
        });
        datePickerDialog.setButton(DatePickerDialog.BUTTON_NEGATIVE, getString(R.string.cancel), (dialog, which) -> dialog.cancel());

        // The date listener reads dateTextView only when it fires, so binding the field after the
        // dialog is created is enough.
        dateTextView = (TextView) view.findViewById(R.id.mnp_implement_transfer_date_text_view);
        dateTextView.setOnClickListener(v -> datePickerDialog.show());
        numberTextView = (TextView) view.findViewById(R.id.mnp_implement_transfer_number_text_view);
        operatorTextView = (TextView) view.findViewById(R.id.mnp_implement_transfer_operator_text_view);
        regionTextView = (TextView) view.findViewById(R.id.mnp_implement_transfer_region_text_view);
        progressView = view.findViewById(R.id.mnp_implement_transfer_progress_view);

        final View commitView = view.findViewById(R.id.mnp_implement_transfer_action_view);
        commitView.setOnClickListener(v -> {
            final String date = dateTextView.getText().toString();
            // the transfer is only requested once a date has been chosen
            if (!TextUtils.isEmpty(date)) {
                // Every tap with a non-empty date calls implementTransfer again with a new
                // observer.
                presenter.router.implementTransfer(date, new MnpTransferObserver(presenter, hostActivity));
            }
        });

        if (c_2.c(getArguments())) {
            final MnpOperatorInfo mnpData = (MnpOperatorInfo) getArguments().getSerializable("EXTRA_MNP_DATA");

            if (c_2.c(mnpData)) {
                numberTextView.setText(mnpData.id);
                operatorTextView.setText(mnpData.operator);
                regionTextView.setText(mnpData.region);
                // The earliest allowed date is also prefilled, so the transfer can be committed
                // without opening the picker.
                dateTextView.setText(q.a(mnpData.minMNPDate));
                // setMinDate takes milliseconds since the epoch, which Date.getTime returns, so
                // days before minMNPDate cannot be picked.
                datePickerDialog.getDatePicker().setMinDate(mnpData.minMNPDate.getTime());
            }
        }

    }

    @Override
    public void showLoading() {
        progressView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        progressView.setVisibility(View.GONE);
    }

    @Override
    public MvpPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void onTransferSuccess() {
        successAction.a(SuccessAction::onSuccess);
    }

    public interface SuccessAction {
        void onSuccess();
    }
}
