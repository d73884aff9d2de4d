/*
 * Creates a new ScannedDocumentData with its no-argument constructor on every get() call,
 * requiring only a non-null SimRepositoryModule and no other dependencies.
 */
package app.activation.sim.flow.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.documents.ScannedDocumentData;

public final class SimDataStoreProvider implements Factory<ScannedDocumentData> {
  public final SimRepositoryModule module;

  public SimDataStoreProvider(SimRepositoryModule module) {
    this.module = module;
  }

  /**
   * With no providers to call first, a null module fails immediately with NullPointerException.
   */
  @Override
  public ScannedDocumentData get() {
    if (module == null) {
      throw new NullPointerException();
    }
    ScannedDocumentData dataStore = new ScannedDocumentData();
    Preconditions.checkNotNull(dataStore, "Cannot return null from a non-@Nullable @Provides method");
    return dataStore;
  }
}
