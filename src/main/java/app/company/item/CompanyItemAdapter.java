/*
 * Searchable company list whose matching and row rendering both come from the single
 * CompanyItemBinder created in the constructor.
 */
package app.company.item;

import app.model.activation.company.Company;
import app.ui.list.search.SearchableAdapter;

import ru.obmetra.idabonent.presentation.feature.activation.service.base.company.view.ItemCompanyServiceView;

public class CompanyItemAdapter extends SearchableAdapter<Company, ItemCompanyServiceView, CompanyItemBinder> {

    public CompanyItemAdapter() {
        super(new CompanyItemBinder());
    }
}
