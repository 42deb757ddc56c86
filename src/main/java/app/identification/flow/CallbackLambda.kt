/*
 * Adapts a plain callback into a suspend CoroutineScope lambda that calls it.
 */
package app.identification.flow

import kotlinx.coroutines.CoroutineScope

fun CallbackLambda(callback: () -> Unit): suspend CoroutineScope.() -> Unit = {
    callback()
}
