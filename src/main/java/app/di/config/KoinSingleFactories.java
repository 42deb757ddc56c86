/*
 * Wraps a Koin bean definition in a single-instance factory and indexes that factory in the module
 * under the definition's primary type, so later lookups by that type find it.
 */
package app.di.config;

import org.koin.core.definition.BeanDefinition;
import org.koin.core.instance.SingleInstanceFactory;
import org.koin.core.module.Module;

public abstract class KoinSingleFactories {
    public static SingleInstanceFactory singleFactory(BeanDefinition definition, Module module) {
        SingleInstanceFactory singleInstanceFactory = new SingleInstanceFactory(definition);
        module.indexPrimaryType(singleInstanceFactory);
        return singleInstanceFactory;
    }
}
