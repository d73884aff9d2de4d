/*
 * Holds the typed address text and, in accept, passes it to the address listener's onQueryChanged.
 * An argument of any other type fails the cast.
 */
package app.input.address;

import c.b.a.f.a_2;

import ru.obmetra.idabonent.presentation.base.view.text.address.CompoundFindAddressView;

public final class AddressSelectAction implements a_2 {

    private final String text;

    public AddressSelectAction(String text) {
        this.text = text;
    }

    @Override
    public final void accept(Object o) {
        ((CompoundFindAddressView.AddressListener) o).onQueryChanged(text);
    }
}
