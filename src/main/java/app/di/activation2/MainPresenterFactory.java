/*
 * Creates a fresh MainPresenter from the provider's ConfigService every time get() runs, so each
 * call yields its own presenter. A null PresentationModule makes get() throw NullPointerException,
 * though only after the ConfigService has been fetched.
 */
package app.di.activation2;

import app.service.ConfigService;
import ru.obmetra.idabonent.presentation.feature.main.fragment.MainPresenter;

public final class MainPresenterFactory implements d.a.b_2 {
    public final PresentationModule module;
    public final f.a.a_2<ConfigService> provider;

    public MainPresenterFactory(PresentationModule module, f.a.a_2<ConfigService> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public Object get() {
        PresentationModule localModule = module;
        ConfigService configService = provider.get();
        MainPresenter presenter;

        if (localModule == null) {
            throw null;
        }
        presenter = new MainPresenter(configService);
        c.e.a.c.z.q.b(presenter, "Cannot return null from a non-@Nullable @Provides method");
        return presenter;
    }
}
