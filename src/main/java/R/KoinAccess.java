/*
 * Gives Koin component lookups the shared container from KoinContext.koin(), fetched again on
 * every getKoin call.
 */
package R;

import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;

import app.di.config.KoinContext;

public final class KoinAccess implements KoinComponent {
    public final Koin getKoin() {
        return KoinContext.koin();
    }
}
