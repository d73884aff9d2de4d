/*
 * Routes edits in the company search field to the adapter's filter. Every keystroke refilters the
 * full list, not the previous result.
 */
package app.company.list;

import ru.obmetra.idabonent.presentation.base.view.text.CompoundInputView;

public class CompanyInputListener implements CompoundInputView.InputListener {

    public final CompaniesFragment fragment;

    public CompanyInputListener(CompaniesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onInputChanged(String value) {
        fragment.adapter.getFilter().filter(value);
    }

    @Override
    public void onClear() {
        // Clearing sends null rather than an empty string, and the adapter's filter decides what
        // null shows.
        fragment.adapter.getFilter().filter(null);
    }
}
