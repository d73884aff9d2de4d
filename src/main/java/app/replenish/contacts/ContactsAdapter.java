/*
 * Binds Contact items from the inherited items list to inflated contact rows that show the name
 * and the phone, and reports a tapped row's contact through the listener field. The listener
 * starts as d_2.b. The inner holder reads the adapter's listener field only when a row is clicked,
 * so replacing the field later also affects rows that are already bound.
 */
package app.replenish.contacts;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.model.Contact;
import app.ui.list.ListAdapter;

import c.b.a.d_2;

import ru.obmetra.idabonent.presentation.feature.replenishment.view.ItemContactView;

import tele2.id.abonent.R;

public class ContactsAdapter extends ListAdapter {

    public d_2<OnContactClickListener> listener = (d_2<OnContactClickListener>) d_2.b;

    public interface OnContactClickListener {
        void onContactClick(Contact contact);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contact_view, parent, false);
        return new ContactViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ContactViewHolder holder = (ContactViewHolder) viewHolder;
        // Every element in items must be a Contact; any other type fails at this cast.
        final Contact contact = (Contact) items.get(position);
        holder.contactView.nameView.setText(contact.name);
        holder.contactView.phoneView.setText(contact.phone);
        // The click handler is set again on every bind, so a recycled row reports the contact it
        // now shows, not the one it showed before.
        holder.contactView.setOnClickListener(view -> {
            holder.onItemClick(contact, view);
        });
    }

    public class ContactViewHolder extends RecyclerView.ViewHolder {

        public ItemContactView contactView;

        public ContactViewHolder(View itemView) {
            super(itemView);
            this.contactView = (ItemContactView) itemView;
        }

        public void onItemClick(Contact contact, View view) {
            listener.a(listener -> listener.onContactClick(contact));
        }
    }
}
