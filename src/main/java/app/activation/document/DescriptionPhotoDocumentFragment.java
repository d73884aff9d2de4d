/*
 * Shows the instruction screen before photographing the identity document. It sets up the toolbar
 * with a back action and shows a partial step indicator. On the start button it replaces itself
 * with the document-mode PhotoFragment through the host's activation router. It has no presenter
 * and loads no data.
 */
package app.activation.document;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import activation.service.navigation.ActivationFlowPresenter;
import activation.service.navigation.ActivationRouter;
import app.activation.photo.PhotoFragment;
import app.base.fragment.ChatBadgeFragment;
import ru.obmetra.idabonent.presentation.base.view.StepsView;
import ru.obmetra.idabonent.presentation.feature.activation.service.network.flow.activity.ActivationServiceActivity;

import tele2.id.abonent.R;

public class DescriptionPhotoDocumentFragment extends ChatBadgeFragment {

    public static final String TAG = DescriptionPhotoDocumentFragment.class.getCanonicalName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_step_description_photo_document_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        exitFullscreen();
        Toolbar toolbar = view.findViewById(R.id.registration_toolbar);
        toolbar.setNavigationOnClickListener(button -> hostActivity.onBackPressed());
        hostActivity.setSupportActionBar(toolbar);

        StepsView stepsView = view.findViewById(R.id.passport_instruction_registration_steps_view);

        // Only part of the step indicator is shown on this screen, unlike the contract step, which
        // calls updateSteps.
        stepsView.showPartialSteps();
        view.findViewById(R.id.passport_instruction_registration_start_scanning_view).setOnClickListener(button -> {
            // The casts require the host to be an ActivationServiceActivity whose router is an
            // ActivationFlowPresenter; any other host throws ClassCastException on tap.
            ActivationRouter router = ((ActivationFlowPresenter) ((ActivationServiceActivity) hostActivity).router).router;
            router.replaceScreen(PhotoFragment.newDocumentPhotoFragment(), PhotoFragment.TAG);
        });
    }
}
