/*
 * Result of the biometrics run; callers only need the call to succeed.
 */
package com.syrono.data.transactions.model

class BiometricResult
