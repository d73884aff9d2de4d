/*
 * An overlay that lists contacts in a RecyclerView and shows an empty-state view when there are
 * none. Its child views, the adapter and the close handler are set up in onFinishInflate. Until a
 * layout containing the three ids has been inflated, adapter and emptyView are null, so
 * setListener and setItems fail. The close control hides the overlay in the same way as
 * ReplenishActivity's back press.
 */
package ru.obmetra.idabonent.presentation.feature.replenishment.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import b.v.g0;
import b.v.z;

import java.util.List;

import app.model.Contact;
import app.replenish.contacts.ContactsAdapter;

import tele2.id.abonent.R;

public class ContactsView extends ConstraintLayout {

    public ContactsAdapter adapter;

    public ContactsAdapter.OnContactClickListener listener;

    public RecyclerView contactsList;
    public View emptyView;

    public ContactsView(Context context) {
        super(context);
        // Even with a null listener, this marks the view clickable. Taps on the overlay are
        // therefore consumed instead of reaching the views beneath it.
        setOnClickListener(null);
    }

    public ContactsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(null);
    }

    public ContactsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(null);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        View closeView = findViewById(R.id.contacts_close_view);
        closeView.setOnClickListener(v -> {
            g0.a(this, new z());
            // Using INVISIBLE, as ReplenishActivity.onBackPressed does, means both ways of closing
            // leave the view in the same state.
            setVisibility(View.INVISIBLE);
        });

        contactsList = (RecyclerView) findViewById(R.id.contacts_list_view);
        contactsList.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ContactsAdapter();
        contactsList.setAdapter(adapter);

        emptyView = findViewById(R.id.contacts_empty_view);
    }

    public void setListener(ContactsAdapter.OnContactClickListener listener) {
        this.listener = listener;
        adapter.listener = c.b.a.d_2.a(listener);
    }

    /**
     * Replaces the shown contacts; the empty hint is visible only while there are none.
     */
    public void setItems(List<Contact> contacts) {
        adapter.clear();
        adapter.addItems(contacts);
        emptyView.setVisibility(contacts.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
