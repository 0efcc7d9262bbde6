package com.solrerio;

import dagger.Module;
import dagger.Provides;

/**
 * Dagger module that provides the string it was built with.
 */
@Module
public class ProviderModule {
    public final String value;

    public ProviderModule(String value) {
        this.value = value;
    }

    @Provides
    public String provideString() {
        return this.value;
    }
}
