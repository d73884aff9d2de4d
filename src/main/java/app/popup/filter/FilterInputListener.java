/*
 * Routes edits in the popup's search field to its country code adapter's filter, and clearing
 * sends null.
 */
package app.popup.filter;

import ru.obmetra.idabonent.presentation.base.view.text.CompoundInputView;

public class FilterInputListener implements CompoundInputView.InputListener {

    public final FilterPopup popup;

    public FilterInputListener(FilterPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onInputChanged(String value) {
        // popup.adapter is assigned in the FilterPopup constructor right after this listener is
        // attached, so it is set before any typing happens.
        popup.adapter.getFilter().filter(value);
    }

    @Override
    public void onClear() {
        popup.adapter.getFilter().filter(null);
    }
}
