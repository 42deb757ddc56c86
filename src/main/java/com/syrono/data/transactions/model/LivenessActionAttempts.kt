/*
 * The liveness actions asked of the user in order; each entry maps one action key to its
 * outcome (null until checked).
 */
package com.syrono.data.transactions.model

class LivenessActionAttempts : ArrayList<MutableMap<String, Boolean?>>()
