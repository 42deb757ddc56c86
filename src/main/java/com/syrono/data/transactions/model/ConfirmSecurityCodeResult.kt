/*
 * Result of a security-code confirmation; callers only need the call to succeed.
 */
package com.syrono.data.transactions.model

class ConfirmSecurityCodeResult
