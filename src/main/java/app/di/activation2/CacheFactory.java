/*
 * Each get() builds a fresh RoomSessionManager and checks it against null. A null RepositoryModule
 * makes get() throw NullPointerException instead.
 */
package app.di.activation2;

import app.session.room.RoomSessionManager;

public final class CacheFactory implements d.a.b_2 {
    public final RepositoryModule module;

    public CacheFactory(RepositoryModule module) {
        this.module = module;
    }

    @Override
    public Object get() {
        RepositoryModule localModule = module;
        RoomSessionManager roomSessionManager;

        if (localModule == null) {
            throw null;
        }
        roomSessionManager = new RoomSessionManager();
        c.e.a.c.z.q.b(roomSessionManager, "Cannot return null from a non-@Nullable @Provides method");
        return roomSessionManager;
    }
}
