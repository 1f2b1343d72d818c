/*
 * Creates an EventDatabase from three injected providers for the context, the name and the
 * version. Each call to get asks all three providers again and returns a new database object.
 */
package app.migration;

import android.content.Context;

import javax.inject.Provider;

public final class DatabaseFactory implements Provider {
    public final Provider<Context> contextProvider;
    public final Provider<String> nameProvider;
    public final Provider<Integer> versionProvider;

    public DatabaseFactory(Provider<Context> contextProvider, Provider<String> nameProvider, Provider<Integer> versionProvider) {
        this.contextProvider = contextProvider;
        this.nameProvider = nameProvider;
        this.versionProvider = versionProvider;
    }

    @Override
    public Object get() {
        Context context = this.contextProvider.get();
        String databaseName = this.nameProvider.get();
        return new EventDatabase(context, databaseName, this.versionProvider.get());
    }
}
