/*
 * Builds one KoinHolder at class load and wraps a RepositoryHolderScopeLookup over it in koinLazy,
 * which runs on the first getValue in Koin's default lazy mode; getKoin sends those lookups to the
 * container KoinContext returns.
 */
package app.koin;

import app.di.config.KoinContext;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;
import org.koin.mp.KoinPlatformTools;

// Single instance to manage Koin with lazy initialization.
public final class KoinHolder implements KoinComponent {
  public static final Lazy koinLazy;

  static {
    KoinHolder holder = new KoinHolder();
    koinLazy =
        LazyKt.lazy(
            KoinPlatformTools.INSTANCE.defaultLazyMode(), new RepositoryHolderScopeLookup(holder));
  }

  public final Koin getKoin() {
    return KoinContext.koin();
  }
}
