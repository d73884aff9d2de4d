/*
 * Creates a fresh FaqPresenter from the provider's SessionService every time get() runs, so each
 * call yields its own presenter. A null PresentationModule makes get() throw NullPointerException,
 * though only after the SessionService has been fetched.
 */
package app.di.activation2;

import app.service.SessionService;
import ru.obmetra.idabonent.presentation.feature.help.fragment.faq.FaqPresenter;

public final class FaqPresenterFactory implements d.a.b_2 {
    public final PresentationModule module;
    public final f.a.a_2<SessionService> provider;

    public FaqPresenterFactory(PresentationModule module, f.a.a_2<SessionService> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public Object get() {
        PresentationModule localModule = module;
        SessionService sessionService = provider.get();
        FaqPresenter presenter;

        if (localModule == null) {
            throw null;
        }
        presenter = new FaqPresenter(sessionService);
        c.e.a.c.z.q.b(presenter, "Cannot return null from a non-@Nullable @Provides method");
        return presenter;
    }
}
