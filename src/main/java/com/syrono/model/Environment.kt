/*
 * The backend environment the SDK is initialised for.
 */
package com.syrono.model

enum class Environment {
    DEV,
    QA,
    PROD
}
