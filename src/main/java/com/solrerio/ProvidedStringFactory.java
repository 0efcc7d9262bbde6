package com.solrerio;

public final class ProvidedStringFactory implements ValueProvider<String> {
    public final ProviderModule module;

    public ProvidedStringFactory(ProviderModule module) {
        this.module = module;
    }

    public static ValueProvider<String> create(ProviderModule module) {
        return new ProvidedStringFactory(module);
    }

    /**
     * Asks the module on every call, with no caching. A null value is rejected by
     * FactoryChecks.checkNotNull.
     */
    @Override
    public String get() {
        String value = this.module.provideString();
        FactoryChecks.checkNotNull(value, "Cannot return null from a non-@Nullable @Provides method");
        return value;
    }
}
