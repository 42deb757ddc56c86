/*
 * Supplies a RepositoryHolder on every invocation, so callers can hold it as a plain function
 * value.
 */
package app.koin

import app.di.config.KoinContext
import app.identification.data.RepositoryHolder
import org.koin.core.component.KoinScopeComponent

/**
 * Resolves [RepositoryHolder] for a [KoinHolder] instance using the same scope rules as
 * [app.koin.NfcMarkerScopeLookup].
 */
class RepositoryHolderScopeLookup(
    private val target: KoinHolder,
) : () -> RepositoryHolder {
    override fun invoke(): RepositoryHolder {
        if (target is KoinScopeComponent) {
            // The type to fetch is inferred from the declared return type.
            return target.scope.get()
        }
        return KoinContext.get().scopeRegistry.rootScope.get()
    }
}
