package com.solrerio;

import dagger.internal.MembersInjectors;

public final class InjectorFactory implements InstanceFactory<InjectedInstance> {
    public final InstanceInjector<InjectedInstance> membersInjector;

    public InjectorFactory(InstanceInjector<InjectedInstance> membersInjector) {
        this.membersInjector = membersInjector;
    }

    public static InstanceFactory<InjectedInstance> create(InstanceInjector<InjectedInstance> membersInjector) {
        return new InjectorFactory(membersInjector);
    }

    /**
     * No caching: each call creates a new instance and injects its members, so every call returns
     * a distinct object.
     */
    @Override
    public InjectedInstance get() {
        InstanceInjector<InjectedInstance> injector = this.membersInjector;
        InjectedInstance instance = new InjectedInstance();
        MembersInjectors.injectMembers(injector, instance);
        return instance;
    }
}
