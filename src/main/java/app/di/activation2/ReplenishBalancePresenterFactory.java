/*
 * Creates a new ReplenishBalancePresenter from the provider's ReportService each time get() runs,
 * so repeated calls never share a presenter. A null PresentationModule makes get() throw
 * NullPointerException, but only after the ReportService has already been fetched from the
 * provider.
 */
package app.di.activation2;

import app.service.ReportService;
import ru.obmetra.idabonent.presentation.feature.replenishment.fragment.ReplenishBalancePresenter;

public final class ReplenishBalancePresenterFactory implements d.a.b_2 {
    public final PresentationModule module;
    public final f.a.a_2<ReportService> provider;

    public ReplenishBalancePresenterFactory(PresentationModule module, f.a.a_2<ReportService> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public Object get() {
        PresentationModule localModule = module;
        ReportService reportService = provider.get();
        ReplenishBalancePresenter presenter;

        if (localModule == null) {
            throw null;
        }
        presenter = new ReplenishBalancePresenter(reportService);
        c.e.a.c.z.q.b(presenter, "Cannot return null from a non-@Nullable @Provides method");
        return presenter;
    }
}
