/*
 * Assembles a LocalActivationData on every get() call from an ActivationParams and a
 * ScannedDocumentData, pulled from its two providers and passed in that order.
 * SimFlowRepositoryProvider and SimDataStoreProvider create those types new on each call. The
 * resulting LocalActivationData is the flow data that the step presenter providers in this package
 * take.
 */
package app.activation.sim.flow.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.model.activation.request.ActivationParams;
import app.activation.local.LocalActivationData;
import app.documents.ScannedDocumentData;

public final class SimFlowInteractorProvider implements Factory<LocalActivationData> {
  public final SimRepositoryModule module;

  public final Provider<ActivationParams> repositoryProvider;

  public final Provider<ScannedDocumentData> dataStoreProvider;

  public SimFlowInteractorProvider(SimRepositoryModule module,
      Provider<ActivationParams> repositoryProvider,
      Provider<ScannedDocumentData> dataStoreProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
    this.dataStoreProvider = dataStoreProvider;
  }

  /**
   * Both inputs are obtained before the module check. A null module then throws
   * NullPointerException without building the interactor.
   */
  @Override
  public LocalActivationData get() {
    ActivationParams repository = repositoryProvider.get();
    ScannedDocumentData dataStore = dataStoreProvider.get();
    if (module == null) {
      throw new NullPointerException();
    }
    LocalActivationData interactor = new LocalActivationData(repository, dataStore);
    Preconditions.checkNotNull(interactor, "Cannot return null from a non-@Nullable @Provides method");
    return interactor;
  }
}
