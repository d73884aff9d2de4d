package app.activation.agreement.view;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.text.HtmlCompat;

import c.e.a.c.z.q;

import app.base.fragment.PresenterFragment;
import app.di.activation.ActivationComponentImpl;
import app.model.activation.request.ActivationDetails;
import app.model.activation.request.ActivationParams;
import app.mvp.core.MvpPresenter;

import app.model.ActivationInfo;

import mnp.activation.navigation.MnpFlowRouter;

import ru.obmetra.idabonent.domain.Globals;
import ru.obmetra.idabonent.presentation.feature.activation.sim.flow.activity.ActivationActivity;
import ru.obmetra.idabonent.presentation.feature.activation.sim.flow.fragment.agreement.StepUserAgreementPresenter;

import tele2.id.abonent.R;

/**
 * Фрагмент с отображением лицензионного соглашения
 */
public class StepUserAgreementFragment extends PresenterFragment
        implements StepUserAgreementView {

    /** Для идентификации фрагмента при попытке найти его в {@link androidx.fragment.app.FragmentManager} */
    public final static String TAG = StepUserAgreementFragment.class.getCanonicalName();

    /**
     * Resolved in onCreate. The two views stay null until onViewCreated.
     */
    public StepUserAgreementPresenter presenter;
    public TextView contentView;
    public View loadingView;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // промежуточное звено для активации
        final ActivationComponentImpl.SimFlowComponent component =
                (ActivationComponentImpl.SimFlowComponent) Globals.getFirstSubcomponent();
        // The cast assumes the first subcomponent is a SimFlowComponent. The presenter is assigned
        // before super.onCreate so getPresenter() returns it from the start.
        this.presenter = component.userAgreementPresenter.get();
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    /**
     * Отображение основного контента
     * @param inflater для конвертации {@link XmlPullParser} в {@link View}
     * @param container to provide attr layout parameters
     * @param savedInstanceState если фрагмент создается заново после уничтожения<br>
     *                           содержит значения полей из метода {@link #onSaveInstanceState}
     * @return корневой {@link View}
     */
    @NonNull @Override
    public View onCreateView(@NonNull final LayoutInflater inflater,
						     final ViewGroup container,
                             final Bundle savedInstanceState) {
        //текущий макет для фрагмента
        return inflater.inflate(R.layout.fragment_step_user_agreement_layout, container, false);
    }


    @Override
    public void onViewCreated(@NonNull final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Присвоение обьекту SupportActionBar для замены дефолтного поведения
        final Toolbar toolbar = view.findViewById(R.id.agreement_toolbar);
        // The toolbar arrow behaves exactly like the system back button.
        toolbar.setNavigationOnClickListener(view1 -> hostActivity.onBackPressed());
        hostActivity.setSupportActionBar(toolbar);
        this.loadingView = view.findViewById(R.id.agreement_loading_view);
        this.contentView = view.findViewById(R.id.agreement_content_view);

        // Переход к следующему шагу
        view.findViewById(R.id.agreement_next_view).setOnClickListener(view12 -> {
            // The loading overlay is shown before switching. This fragment never hides it.
            loadingView.setVisibility(View.VISIBLE);
            q.b(hostActivity, true);
            // Both casts assume the host is an ActivationActivity whose router is an
            // MnpFlowRouter. Anything else throws ClassCastException.
            final MnpFlowRouter router = (MnpFlowRouter) ((ActivationActivity) hostActivity).router;
            // Moves the flow switcher to the next step view.
            router.switcher.showFirstScreen();
        });

        // Текст соглашения берется из данных активации, если они уже есть
        final StepUserAgreementPresenter agreementPresenter = presenter;
        // If params, activation or info is null, the text view stays empty. Nothing in this
        // fragment fills it later.
        final ActivationParams params = agreementPresenter.router.activation;
        if (params != null) {
            final ActivationDetails details = params.activation;
            if (details != null) {
                final ActivationInfo info = details.operator;
                if (info != null) {
                    agreementPresenter.getView().showAgreement(info.agreementText);
                }
            }
        }
    }

    @NonNull
    @Override
    public MvpPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void showAgreement(final String content) {
        // The text is converted by a_2.a before display. contentView must already be bound, so
        // this only works after onViewCreated.
        this.contentView.setText(HtmlCompat.fromHtml(content, Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST));
    }
}
