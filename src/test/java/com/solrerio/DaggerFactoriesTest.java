/*
 * Tests two Dagger factories. InjectorFactory builds a new InjectedInstance on each get and passes
 * each one to the injector it was created with. ProvidedStringFactory returns the ProviderModule's
 * string and throws on null.
 */
package com.solrerio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import dagger.internal.Factory;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DaggerFactoriesTest {
    @Test
    public void injectorFactoryInjectsANewInstanceOnEveryCall() {
        List<InjectedInstance> injected = new ArrayList<>();
        // The injector callback records every instance it receives, so the list shows both the
        // order and the count of injections.
        Factory<InjectedInstance> factory = InjectorFactory.create(injected::add);

        InjectedInstance first = factory.get();
        InjectedInstance second = factory.get();

        assertNotSame(first, second);
        assertEquals(Arrays.asList(first, second), injected);
    }

    @Test
    public void providedStringFactoryGivesTheModulesStringAndRejectsNull() {
        assertEquals("value", ProvidedStringFactory.create(new ProviderModule("value")).get());
        try {
            ProvidedStringFactory.create(new ProviderModule(null)).get();
            throw new AssertionError("null accepted");
        } catch (NullPointerException e) {
            // This is Dagger's null-check message for a @Provides method that is not marked
            // @Nullable.
            assertEquals("Cannot return null from a non-@Nullable @Provides method", e.getMessage());
        }
    }
}
