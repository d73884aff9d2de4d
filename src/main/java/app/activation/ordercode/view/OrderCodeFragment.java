/*
 * Shows the order-code step of the activation flow. The user types a code, the presenter's router
 * sends it for checking, and a successful reply stored by OrderCodeCallback leads proceed to ask
 * the host activity's router for the next step. The presenter comes from the current SIM-flow
 * component. Its interactor holds the activation parameters shared between the check and the
 * routing. When those parameters already name a partner, the description is filled with that
 * partner once the view exists.
 */
package app.activation.ordercode.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import c.e.a.c.z.q;

import mnp.activation.navigation.MnpFlowRouter;

import app.base.fragment.PresenterFragment;
import app.di.activation.ActivationComponentImpl;
import app.model.activation.request.ActivationParams;
import app.mvp.core.MvpPresenter;

import ru.obmetra.idabonent.domain.Globals;
import ru.obmetra.idabonent.presentation.base.view.text.CodeEditView;
import ru.obmetra.idabonent.presentation.feature.activation.sim.flow.activity.ActivationActivity;
import ru.obmetra.idabonent.presentation.feature.activation.sim.flow.fragment.ordercode.StepOrderCodePresenter;

import tele2.id.abonent.R;

public class OrderCodeFragment extends PresenterFragment implements OrderCodeView {

    public static final String CLASS_NAME = OrderCodeFragment.class.getCanonicalName();

    public StepOrderCodePresenter presenter;
    public View loadingView;
    public TextView descriptionView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The first subcomponent is cast to the SIM-flow component, so this fragment works only
        // while that component is the registered one. The presenter is taken before super.onCreate
        // so that getPresenter already returns it from then on.
        ActivationComponentImpl.SimFlowComponent component = (ActivationComponentImpl.SimFlowComponent) Globals.getFirstSubcomponent();
        presenter = component.orderCodePresenter.get();
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        q.a(hostActivity);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view.setOnClickListener(v -> q.a(hostActivity));

        Toolbar toolbar = view.findViewById(R.id.order_code_toolbar);
        toolbar.setNavigationOnClickListener(v -> hostActivity.onBackPressed());
        hostActivity.setSupportActionBar(toolbar);

        CodeEditView codeView = view.findViewById(R.id.order_code_edit_view);
        // Integer.valueOf parses the entered code as a decimal int, so leading zeros are lost:
        // "0042" is sent as 42. Each entered code gets its own callback bound to this presenter
        // and host activity.
        codeView.setCodeListener(code -> presenter.router.checkOrderCode(Integer.valueOf(code), new OrderCodeCallback(presenter, hostActivity)));

        loadingView = view.findViewById(R.id.order_code_loading_view);
        descriptionView = view.findViewById(R.id.order_code_description_view);

        ActivationParams params = presenter.interactor.activation;
        // Skipped when no parameters are held yet or the partner is null or empty, which leaves
        // the description view untouched.
        if (params != null && !TextUtils.isEmpty(params.partner)) {
            presenter.getView().showDescription(params.partner);
        }
    }

    @Override
    public MvpPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void proceed() {
        q.a(hostActivity);
        // Both casts assume the host is an ActivationActivity whose router is an MnpFlowRouter.
        MnpFlowRouter router = (MnpFlowRouter) ((ActivationActivity) hostActivity).router;
        // the checked values decide: a phone still to confirm comes before the tariff
        router.routeByStep(presenter.interactor.activation);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_step_order_code_layout, container, false);
    }

    @Override
    public void showDescription(String provider) {
        String description = String.format(getString(R.string.order_code_description_format), provider);
        descriptionView.setText(description);
    }
}
