/*
 * Links a compound input's text events to the address search. Each text change is wrapped in an
 * AddressSelectAction and passed to the address view's listener.a, and clearing the input empties
 * the suggestion adapter.
 */
package app.input.address;

import ru.obmetra.idabonent.presentation.base.view.text.CompoundInputView;
import ru.obmetra.idabonent.presentation.base.view.text.address.CompoundFindAddressView;

public class AddressInputListener implements CompoundInputView.InputListener {

    public final CompoundFindAddressView view;

    public AddressInputListener(CompoundFindAddressView view) {
        this.view = view;
    }

    @Override
    public void onInputChanged(String input) {
        view.listener.a(new AddressSelectAction(input));
    }

    @Override
    public void onClear() {
        view.adapter.clear();
        view.adapter.notifyDataSetChanged();
    }
}
