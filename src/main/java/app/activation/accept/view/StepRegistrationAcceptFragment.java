package app.activation.accept.view;

import android.content.Context;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import c.e.a.c.z.q;

import app.base.fragment.PresenterFragment;
import app.di.activation.ActivationComponentImpl;
import app.mvp.core.MvpPresenter;
import app.ui.dialog.ReviewDialog;

import ru.obmetra.idabonent.domain.Globals;
import ru.obmetra.idabonent.presentation.feature.activation.sim.flow.fragment.accept.StepRegistrationAcceptPresenter;

import tele2.id.abonent.R;

/**
 * Экран подтверждения регистрации
 */
public class StepRegistrationAcceptFragment extends PresenterFragment implements StepRegistrationAcceptView {

    /** Для идентификации фрагмента при попытке найти его в {@link androidx.fragment.app.FragmentManager} */
    public final static String TAG = StepRegistrationAcceptFragment.class.getCanonicalName();

    /**
     * Resolved in onCreate from the sim-flow subcomponent. It is null until then.
     */
    public StepRegistrationAcceptPresenter presenter;

    public ReviewDialog actionHelper;
    /**
     * Both views stay null until onViewCreated binds them.
     */
    public View replenishView;
    public View loadingView;

    @Override
    public void showError(int messageId, String phone) {
        // The only caller shown passes the status code from the status response as messageId. It
        // needs onViewCreated to have run first, because replenishView is bound there.
        q.a(hostActivity, messageId, phone, replenishView);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        //промежуточное звено для активации
        final ActivationComponentImpl.SimFlowComponent component =
                (ActivationComponentImpl.SimFlowComponent) Globals.getFirstSubcomponent();
        // The cast assumes the first subcomponent is a SimFlowComponent. The presenter is assigned
        // before super.onCreate, so getPresenter() already returns it while the base class's
        // onCreate runs.
        this.presenter = component.registrationAcceptPresenter.get();
        super.onCreate(savedInstanceState);
        // Lets this fragment contribute items to the options menu.
        setHasOptionsMenu(true);
    }

    @Override
    public void onStart() {
        // The status is requested again on every onStart, so returning to the screen refreshes it.
        // Errors are handled against hostActivity.
        super.onStart();
        // статус активации
        presenter.interactor.loadStatus(new StepRegistrationAcceptCallback(presenter, hostActivity));
    }

    /**
     * Отображение основного контента
     * @param inflater для конвертации {@link XmlPullParser} в {@link View}
     * @param container to provide attr layout parameters
     * @param savedInstanceState если фрагмент создается заново после уничтожения<br>
     *                           содержит значения полей из метода {@link #onSaveInstanceState}
     * @return корневой {@link View}
     */
    @NonNull
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater,
			                 final ViewGroup container,
                             final Bundle savedInstanceState) {
        //текущий макет для фрагмента
        return inflater.inflate(R.layout.fragment_step_registration_accept_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Присвоение обьекту SupportActionBar для замены дефолтного поведения
        final Toolbar toolbar = view.findViewById(R.id.registration_accept_toolbar);
        // Each step fragment sets its own toolbar as the activity's action bar in onViewCreated.
        hostActivity.setSupportActionBar(toolbar);
        // Представление для отображения статуса пополнения баланса
        this.replenishView = view.findViewById(R.id.registration_accept_replenish_view);

        // Представление для индикации загрузки
        this.loadingView = view.findViewById(R.id.registration_accept_loading_view);
        // Кнопка закрытия экрана активации
        final View buttonView = view.findViewById(R.id.registration_accept_new_activated_view);
        // Closing runs q.a and then finishes the host activity, which ends the whole activation
        // flow rather than only this step.
        buttonView.setOnClickListener(view1 -> {
            q.a((Context) hostActivity, (String) null);
            hostActivity.finish();
        });

        final TextView contentView = (TextView) view.findViewById(R.id.registration_accept_description_view);
        // Without LinkMovementMethod, links in the description text would not respond to taps.
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
        // Создает диалоговое окно оценки
        this.actionHelper = new ReviewDialog(hostActivity);
    }

    @NonNull @Override
    public MvpPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void showLoading() {
        // Requires loadingView, which is bound only in onViewCreated.
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void showSuccess() {
        // The dialog's own showIfNeeded decides whether anything actually appears.
        actionHelper.showIfNeeded();
    }
}
