/*
 * Wraps a KoinAccess instance and exposes it as a read-only repository property.
 */
package app.identification.data

import R.KoinAccess

class RepositoryHolder(val repository: KoinAccess)
