/*
 * A searchable list adapter for country calling codes. Its row layout, search matching and row
 * binding all come from a CountryCodeBinder built with the given context.
 */
package app.input.phone.country;

import android.content.Context;

import app.model.CountryCode;
import app.ui.list.search.SearchableAdapter;

import ru.obmetra.idabonent.presentation.base.view.text.phone.ItemCountryCodeView;

public class CountryCodeAdapter extends SearchableAdapter<CountryCode, ItemCountryCodeView, CountryCodeBinder> {

    public CountryCodeAdapter(Context context) {
        super(new CountryCodeBinder(context));
    }
}
