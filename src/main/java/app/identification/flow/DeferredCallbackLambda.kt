/*
 * Turns a plain callback into a suspend CoroutineScope lambda that invokes it each time it runs.
 */
package app.identification.flow

import kotlinx.coroutines.CoroutineScope

fun DeferredCallbackLambda(callback: () -> Unit): suspend CoroutineScope.() -> Unit = {
    callback()
}
