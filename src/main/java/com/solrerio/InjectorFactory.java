/*
 * Supplies InjectedInstance objects for Dagger. Each get call constructs a fresh instance and runs
 * the stored members injector on it, so no instance is shared between calls.
 */
package com.solrerio;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class InjectorFactory implements Factory<InjectedInstance> {
    public final MembersInjector<InjectedInstance> membersInjector;

    public InjectorFactory(MembersInjector<InjectedInstance> membersInjector) {
        this.membersInjector = membersInjector;
    }

    public static Factory<InjectedInstance> create(MembersInjector<InjectedInstance> membersInjector) {
        return new InjectorFactory(membersInjector);
    }

    @Override
    public InjectedInstance get() {
        InjectedInstance instance = new InjectedInstance();
        // Fields are filled after construction, so get only returns an instance once injection has
        // run.
        MembersInjectors.injectMembers(this.membersInjector, instance);
        return instance;
    }
}
