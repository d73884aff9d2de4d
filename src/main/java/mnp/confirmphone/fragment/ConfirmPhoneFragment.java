/*
 * Phone-entry screen of the MNP flow. onCreate takes the presenter from the activation
 * subcomponent, and onViewCreated wires the toolbar back button, the phone field and the action
 * button. Tapping the action sends the current number through presenter.router with a
 * ConfirmPhoneCallback, which later calls showLoading, hideLoading and submitPhone here;
 * submitPhone forwards the number to the PhoneListener through callbackHolder.
 */
package mnp.confirmphone.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import c.b.a.d_2;

import app.di.activation.ActivationComponentImpl;
import ru.obmetra.idabonent.domain.Globals;
import ru.obmetra.idabonent.presentation.feature.activation.sim.mnp.fragment.phone.MnpConfirmPhonePresenter;
import ru.obmetra.idabonent.presentation.base.view.text.phone.CompoundInputPhoneView;
import app.mvp.core.MvpPresenter;
import app.base.fragment.PresenterFragment;

import tele2.id.abonent.R;

public class ConfirmPhoneFragment extends PresenterFragment implements ConfirmPhoneView {

    public static final String TAG = ConfirmPhoneFragment.class.getCanonicalName();

    public MnpConfirmPhonePresenter presenter;

    public d_2<PhoneListener> callbackHolder = (d_2<PhoneListener>) d_2.b;

    public View progressView;

    public CompoundInputPhoneView phoneView;

    public View actionView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Throws ClassCastException if the first subcomponent is not a SimFlowComponent. The
        // presenter is assigned before super.onCreate, so getPresenter is non-null from inside
        // that call onward.
        ActivationComponentImpl.SimFlowComponent component = (ActivationComponentImpl.SimFlowComponent) Globals.getFirstSubcomponent();
        presenter = component.mnpConfirmPhonePresenter.get();
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mnp_confirm_phone, container, false);
    }

    @Override
    public void onViewCreated(View root, Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);

        Toolbar toolbar = root.findViewById(R.id.mnp_confirm_phone_toolbar);
        toolbar.setNavigationOnClickListener(v -> {
            hostActivity.onBackPressed();
        });
        hostActivity.setSupportActionBar(toolbar);

        actionView = root.findViewById(R.id.mnp_confirm_phone_action_view);
        // The lambda reads phoneView only on click, after onViewCreated has assigned it below, so
        // the later lookup order does no harm.
        actionView.setOnClickListener(v -> {
            String phone = phoneView.getValue();
            presenter.router.sendCode(phone, new ConfirmPhoneCallback(presenter, hostActivity, phone));
        });
        progressView = root.findViewById(R.id.mnp_confirm_phone_progress_view);
        phoneView = root.findViewById(R.id.mnp_confirm_phone_field_view);

        // The action button's enabled state follows each validity change reported by the field.
        phoneView.setListener(valid -> {
            actionView.setEnabled(valid);
        });
    }

    @Override
    public MvpPresenter getPresenter() {
        return presenter;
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
    public void submitPhone(String phone) {
        // The number reaches PhoneListener.accept only through callbackHolder.a; callbackHolder is
        // a public, non-final field.
        callbackHolder.a(listener -> listener.accept(phone));
    }

    public interface PhoneListener {

        void accept(String phone);
    }
}
