/*
 * Read-only adapter listing document Field entries as FieldPassportItemView rows, each showing a
 * label taken from the field's type next to the field's value; rows get no listeners, so binding
 * only sets text.
 */
package app.ui.list.item;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.documents.Field;
import app.ui.list.ListAdapter;

import ru.obmetra.idabonent.presentation.base.view.flow.document.FieldPassportItemView;

import tele2.id.abonent.R;

/**
 * Simple adapter for {@link FieldPassportItemView}
 *
 * @see Field <- we use this type of list
 */
public class FieldPassportAdapter extends ListAdapter<Field, FieldPassportAdapter.FieldPassportHolder> {

    @Override
    public FieldPassportHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_field_passport_view, parent, false);
        return new FieldPassportHolder(view);
    }

    @Override
    public void bindItem(FieldPassportHolder holder, int position) {
        Field model = items.get(position);
        FieldPassportItemView view = holder.passportView;
        //init value and name
        view.nameView.setText(model.type.getTitleNameResId());
        view.valueView.setText(model.value);
    }

    public class FieldPassportHolder extends RecyclerView.ViewHolder {

        public FieldPassportItemView passportView;

        public FieldPassportHolder(View view) {
            super(view);
            // The root of item_field_passport_view must be a FieldPassportItemView, or this cast
            // throws ClassCastException.
            passportView = (FieldPassportItemView) view;
        }

    }

}
