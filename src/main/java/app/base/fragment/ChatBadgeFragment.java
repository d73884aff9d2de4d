package app.base.fragment;

import android.content.Context;
import android.content.IntentFilter;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import c.b.a.d_2;

import c.e.a.c.z.q;

import com.google.android.material.snackbar.Snackbar;

import app.mvp.android.BaseActivity;
import app.sim.receiver.SimMessageReceiver;

import ru.obmetra.idabonent.presentation.base.view.ItemMenuSupportView;
import ru.obmetra.idabonent.presentation.feature.help.activity.ChooseHelpActivity;

import tele2.id.abonent.R;

public abstract class ChatBadgeFragment extends Fragment {
    public BaseActivity hostActivity;

    public SimMessageReceiver countReceiver;

    @Nullable
    public TextView getBadgeView() {
        return null;
    }

    /**
     * FLAG_FORCE_NOT_FULLSCREEN overrides FLAG_FULLSCREEN, so each of these methods sets one flag
     * and clears the other.
     */
    public void enterFullscreen() {
        hostActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        hostActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
    }

    public void exitFullscreen() {
        hostActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        hostActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host must be a BaseActivity; any other context fails this cast.
        hostActivity = (BaseActivity) context;

        countReceiver = new SimMessageReceiver();
        // Each broadcast count updates the fragment badge, then rebuilds the options menu so the
        // help item re-reads its stored count.
        countReceiver.listener = d_2.a((SimMessageReceiver.CountListener) count -> {
            q.b(hostActivity, count);
            updateBadge(count);
            hostActivity.supportInvalidateOptionsMenu();
        });
        // Stays registered from attach to detach, not just while resumed; onDetach unregisters it.
        LocalBroadcastManager.getInstance(hostActivity).registerReceiver(countReceiver, new IntentFilter("ID_SIM_ACTION_MESSAGE"));
    }

    /**
     * Zero hides the badge and leaves its old text; other values, negatives included, are shown.
     * Does nothing without a badge view.
     */
    public final void updateBadge(int count) {
        TextView badge = getBadgeView();
        if (badge != null) {
            boolean visible = count != 0;
            if (visible)
                badge.setText(String.valueOf(count));
            badge.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        inflater.inflate(R.menu.menu_help, menu);

        // The help item's action view must be an ItemMenuSupportView. An absent stored count reads
        // as 0 and hides the badge.
        ItemMenuSupportView supportView = (ItemMenuSupportView) menu.findItem(R.id.item_menu_help).getActionView();
        supportView.supportActionView.setOnClickListener(v -> ChooseHelpActivity.launch(hostActivity));
        int count = hostActivity.getSharedPreferences("SUPPORT_CHAT_PREFERENCES", Context.MODE_PRIVATE).getInt("SUPPORT_CHAT_COUNT_NEW_MESSAGE_KEY", 0);
        boolean visible = count != 0;
        if (visible)
            supportView.badgeView.setText(String.valueOf(count));
        supportView.badgeView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        int count = hostActivity.getSharedPreferences("SUPPORT_CHAT_PREFERENCES", Context.MODE_PRIVATE).getInt("SUPPORT_CHAT_COUNT_NEW_MESSAGE_KEY", 0);
        updateBadge(count);
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // hostActivity is null after this, so helpers such as showSnackbar only work while
        // attached.
        LocalBroadcastManager.getInstance(hostActivity).unregisterReceiver(countReceiver);
        countReceiver = null;
        hostActivity = null;
    }

    public void showSnackbar(@StringRes int id) {
        String message = getString(id);
        Snackbar.make(hostActivity.findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).show();
    }

}
