/*
 * Lets the companies presenter and its callback give a loaded list of companies to the screen.
 */
package app.company.list;

import java.util.List;

import app.model.activation.company.Company;
import app.mvp.core.MvpView;

public interface CompaniesView extends MvpView {

    void showCompanies(List<Company> data);
}
