/*
 * Tests the company picker opened on top of the service activation flow. open() builds the flow,
 * launches CompaniesServiceActivity from its activity and waits until two companies from the local
 * server are listed. One test taps a row and expects the host to finish with RESULT_OK and the
 * picked company in its result. The other types into the search field and expects the list to
 * narrow and then return.
 */
package app.company.list;

import static app.AppTestRunner.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import activation.service.ServiceFlowTestBase;
import app.AppTestRunner;
import ru.obmetra.idabonent.presentation.feature.activation.service.base.company.activity.CompaniesServiceActivity;
import tele2.id.abonent.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** Job 21: company choice (GET /companies, search, EXTRA_RESULT_COMPANY). */
@RunWith(AppTestRunner.class)
public class CompaniesTest extends ServiceFlowTestBase {
    private CompaniesFragment open() throws Exception {
        flowController = openServiceFlow();
        // Nothing in the flow starts the company screen (StepServiceCompanyPresenter is empty): started from the flow here.
        Intent intent = new Intent(flowController.get(), CompaniesServiceActivity.class);
        CompaniesFragment fragment = (CompaniesFragment) Robolectric.buildActivity(CompaniesServiceActivity.class, intent)
                .setup().get().getSupportFragmentManager().a(CompaniesFragment.TAG);
        // The list loads asynchronously; both tests rely on this count of two.
        until(() -> fragment.adapter.getItemCount() == 2);
        return fragment;
    }

    @Test
    public void pickedCompanyGoesBackToTheCaller() throws Exception {
        CompaniesFragment fragment = open();
        Activity host = fragment.hostActivity;
        // The list view's first child holds the rows; row 1 is the second company.
        ViewGroup rows = (ViewGroup) ((ViewGroup) host.findViewById(R.id.organizations_list_view)).getChildAt(0);
        rows.getChildAt(1).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(host).getResultCode());
        assertTrue(host.isFinishing());
        Object company = shadowOf(host).getResultIntent().getSerializableExtra("EXTRA_RESULT_COMPANY");
        // The extra is turned back into JSON so the picked company's name can be checked without
        // casting it to its class.
        assertTrue(new com.google.gson.Gson().toJson(company).contains("River Fibre"));
    }

    @Test
    public void searchNarrowsTheListAndClearingRestoresIt() throws Exception {
        CompaniesFragment fragment = open();
        android.widget.EditText search = ((ru.obmetra.idabonent.presentation.base.view.text.CompoundInputView)
                fragment.hostActivity.findViewById(R.id.organizations_search_view)).getInputView();
        search.setText("river");
        // Lowercase "river" matches "River Fibre", so the filter ignores case.
        until(() -> fragment.adapter.getItemCount() == 1);
        search.setText("");
        until(() -> fragment.adapter.getItemCount() == 2);
    }
}
