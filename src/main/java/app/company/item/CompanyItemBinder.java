/*
 * Tells the searchable adapter how a company row is filtered and drawn: a case-insensitive
 * substring match on the title, and a row with name, logo, and a divider hidden on the last item.
 */
package app.company.item;

import android.text.TextUtils;
import android.view.View;

import com.squareup.picasso.Picasso;

import java.util.Locale;

import app.model.activation.company.Company;
import app.ui.list.search.ItemBinder;

import ru.obmetra.idabonent.presentation.feature.activation.service.base.company.view.ItemCompanyServiceView;

import tele2.id.abonent.R;

public class CompanyItemBinder implements ItemBinder<Company, ItemCompanyServiceView> {

    @Override
    public boolean matches(Company item, String value) {
        Company company = item;
        // Both sides are lowercased with the default locale, so "wat" matches "Water", and an
        // empty value matches every company because contains("") is true.
        return company.title.toLowerCase(Locale.getDefault()).contains(value.toLowerCase());
    }

    @Override
    public void bind(ItemCompanyServiceView itemView, Company item, boolean isLast) {
        ItemCompanyServiceView view = itemView;
        Company company = item;

        view.nameView.setText(company.title);
        view.dividerView.setVisibility(isLast ? View.GONE : View.VISIBLE);

        String logoFile = company.logoFile;
        // The logo is a URL or path given to Picasso, and empty or null skips loading.
        if (!TextUtils.isEmpty(logoFile)) {
            Picasso.get().load(logoFile).into(view.logoView, null);
        } else {
            // Rows are reused, so any pending load is cancelled first; otherwise a previous
            // company's logo could arrive after this row was rebound.
            Picasso.get().cancelRequest(view.logoView);
            view.logoView.setImageDrawable(null);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_company_service_view;
    }
}
