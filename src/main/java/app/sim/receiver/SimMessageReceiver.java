package app.sim.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import c.b.a.d_2;

public class SimMessageReceiver extends BroadcastReceiver {
    public d_2<CountListener> listener = (d_2<CountListener>) d_2.b;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Other actions are ignored. An intent without the count extra reports 0, which hides
        // badges in ChatBadgeFragment.
        if ("ID_SIM_ACTION_MESSAGE".equals(intent.getAction())) {
            listener.a(listener -> listener.onCountChanged(intent.getIntExtra("ID_SIM_EXTRA_MESSAGE_COUNT", 0)));
        }
    }

    public interface CountListener {
        void onCountChanged(int count);
    }
}
