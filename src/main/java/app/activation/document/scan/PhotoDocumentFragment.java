/*
 * Presents an instruction screen before document photos are taken; it has no presenter of its own.
 * It installs its toolbar as the support action bar with back navigation and shows partial
 * progress steps. Tapping start asks the host activity's MnpFlowRouter switcher to show a new
 * PhotoFragment under its TAG.
 */
package app.activation.document.scan;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import app.activation.photo2.PhotoFragment;
import app.base.fragment.ChatBadgeFragment;
import mnp.activation.navigation.MnpFlowRouter;

import ru.obmetra.idabonent.presentation.base.view.StepsView;
import ru.obmetra.idabonent.presentation.feature.activation.sim.flow.activity.ActivationActivity;

import tele2.id.abonent.R;

public class PhotoDocumentFragment extends ChatBadgeFragment {

    public static final String TAG = PhotoDocumentFragment.class.getCanonicalName();

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_step_description_photo_document_layout, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        exitFullscreen();
        Toolbar toolbar = view.findViewById(R.id.registration_toolbar);
        toolbar.setNavigationOnClickListener((v) -> hostActivity.onBackPressed());
        hostActivity.setSupportActionBar(toolbar);

        final StepsView shapesView = view.findViewById(R.id.passport_instruction_registration_steps_view);
        // Shows partial steps, the same as the scan description screen, rather than the full step
        // update used on the contract screen.
        shapesView.showPartialSteps();

        View startButton = view.findViewById(R.id.passport_instruction_registration_start_scanning_view);
        // A fresh PhotoFragment is created on each tap. The casts require the host to be an
        // ActivationActivity whose router is an MnpFlowRouter, or a ClassCastException is thrown.
        startButton.setOnClickListener((v) -> ((MnpFlowRouter) ((ActivationActivity) hostActivity).router).switcher.showFragment(new PhotoFragment(), PhotoFragment.TAG));
    }
}
