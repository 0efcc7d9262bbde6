package com.solrerio;

import dagger.internal.Factory;

public final class ProvidedStringFactory implements Factory<String> {
    public final ProviderModule module;

    public ProvidedStringFactory(ProviderModule module) {
        this.module = module;
    }

    public static Factory<String> create(ProviderModule module) {
        return new ProvidedStringFactory(module);
    }

    /**
     * Asks the module on every call, with no caching. A null value is rejected by
     * Dagger's Preconditions.checkNotNull.
     */
    @Override
    public String get() {
        String value = this.module.provideString();
        dagger.internal.Preconditions.checkNotNull(value, "Cannot return null from a non-@Nullable @Provides method");
        return value;
    }
}
