/*
 * Adapter showing ActivationInfo.ContractItem entries as ItemContractOptionsView rows: each row's
 * checkbox reflects the item's checked flag and its text view the item's text, and checkbox
 * changes are passed, together with the model, to ItemContractOptionsView.applyChecked.
 */
package app.ui.list.item;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.model.ActivationInfo;

import app.ui.list.ListAdapter;

import ru.obmetra.idabonent.presentation.base.view.flow.compliance.ItemContractOptionsView;

import tele2.id.abonent.R;

/**
 * Simple adapter for {@link ItemContractOptionsView}
 *
 * @see ActivationInfo.ContractItem <- we use this type of list
 */
public class ContractOptionsAdapter extends ListAdapter<ActivationInfo.ContractItem, ContractOptionsAdapter.ContractOptionsHolder> {

    @Override
    public ContractOptionsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contarct_options_view, parent, false);
        return new ContractOptionsHolder(view);
    }

    @Override
    public void bindItem(ContractOptionsHolder holder, int position) {
        ActivationInfo.ContractItem model = items.get(position);
        ItemContractOptionsView view = holder.optionsView;
        //init state of checkbox
        view.checkBox.setOnCheckedChangeListener(null);
        view.checkBox.setChecked(model.checked);
        //init compliance text
        view.complianceView.setText(model.text);
        //init checkbox check change listener
        view.checkBox.setOnCheckedChangeListener(((buttonView, isChecked) -> ItemContractOptionsView.applyChecked(model, buttonView, isChecked)));
        //init click listener
        view.setOnClickListener((v -> view.toggleCheck(v)));
    }

    public class ContractOptionsHolder extends RecyclerView.ViewHolder {

        public ItemContractOptionsView optionsView;

        public ContractOptionsHolder(View view) {
            super(view);
            // The inflated layout's root must be an ItemContractOptionsView, or this cast throws
            // ClassCastException.
            optionsView = (ItemContractOptionsView) view;
        }

    }

}
