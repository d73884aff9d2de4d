/*
 * Screen of the service registration accept step. In onCreate it takes its presenter from the
 * service flow subcomponent. On each onStart it runs the presenter's locationService request with
 * a new RegistrationAcceptCallback, which calls back into showLoading, hideLoading,
 * showErrorMessage and hideLoader. The views those callbacks use are looked up in onViewCreated,
 * which runs before onStart.
 */
package registration.accept.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import c.e.a.c.z.q;

import app.base.fragment.PresenterFragment;
import app.di.activation.ActivationComponentImpl;
import app.mvp.core.MvpPresenter;
import app.ui.dialog.ReviewDialog;

import ru.obmetra.idabonent.domain.Globals;
import ru.obmetra.idabonent.presentation.feature.activation.service.network.flow.fragment.accept.StepServiceRegistrationAcceptPresenter;

import tele2.id.abonent.R;

/**
 * Фрагмент подтверждения регистрации услуги
 * Service registration accept fragment
 */
public class RegistrationAcceptFragment extends PresenterFragment implements RegistrationAcceptView {

    /**
     * Имя фрагмента
     * Fragment name
     */
    public static final String TAG = RegistrationAcceptFragment.class.getCanonicalName();

    /**
     * Представление пополнения
     * Replenish view
     */
    public View replenishView;

    /**
     * Представление загрузки
     * View loading progress
     */
    public View loadingView;

    /**
     * Завершающий диалог процесса
     * The final dialog of the process
     */
    public ReviewDialog progressHelper;

    /**
     * Presenter of the registration accept step
     */
    public StepServiceRegistrationAcceptPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The presenter is fetched before super.onCreate, so getPresenter already returns it while
        // the base class runs its own creation step. The cast assumes the current second
        // subcomponent is a ServiceFlowComponent.
        presenter = ((ActivationComponentImpl.ServiceFlowComponent) Globals.getSecondSubcomponent()).registrationAcceptServicePresenter.get();
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs every time the fragment starts, so returning to this screen repeats the request
        // with a fresh callback.
        presenter.locationService.execute(new RegistrationAcceptCallback(presenter, hostActivity));
    }

    @Override
    public void showErrorMessage(int errorCode, String phone) {
        // Passes the host activity, error code, phone and replenishView to q.a; replenishView is
        // only set in onViewCreated, so this needs the view to exist.
        q.a(hostActivity,
                errorCode,
                phone,
                replenishView);
    }

    @Override
    public void hideLoader() {
        // The callback calls this right after showErrorMessage; it delegates to the ReviewDialog
        // created in onViewCreated.
        progressHelper.showIfNeeded();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_step_service_registration_accept_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Setup toolbar
        Toolbar toolbar = view.findViewById(R.id.registration_accept_toolbar);
        hostActivity.setSupportActionBar(toolbar);
        // Find representation of replenish view
        replenishView = view.findViewById(R.id.registration_accept_replenish_view);
        // Loading
        loadingView = view.findViewById(R.id.registration_accept_loading_view);
        // Setup action
        View activationDoneView = view.findViewById(R.id.registration_accept_new_activated_view);
        // Tapping the done view closes the whole host activity, not just this fragment.
        activationDoneView.setOnClickListener(v -> {
            hostActivity.finish();
        });
        // Make movement for description view
        TextView descriptionView = view.findViewById(R.id.registration_accept_description_view);
        // LinkMovementMethod makes links inside the description text respond to taps.
        descriptionView.setMovementMethod(LinkMovementMethod.getInstance());

        // Progress helper
        progressHelper = new ReviewDialog(hostActivity);

        q.b((Context) hostActivity,
                (String) null);
    }

    @Override
    public MvpPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void showLoading() {
        this.loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        this.loadingView.setVisibility(View.GONE);
    }
}
