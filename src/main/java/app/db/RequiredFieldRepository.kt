/*
 * Declares the storage operations for identity data as abstract suspend functions and builds two
 * composite flows from them. syncOptionLinks saves a document's options and then rebuilds its
 * trusted-device links. syncRequiredFields runs the insert, update and delete passes in that fixed
 * order, each awaited before the next starts.
 */
package app.db

import app.identity.AddressSignatureFull
import app.identity.Document
import app.identity.Email
import app.identity.Identity
import app.identity.PhoneNumber
import app.identity.TrustedDevice

public abstract class RequiredFieldRepository {
  public abstract suspend fun saveIdentity(identity: Identity)

  public abstract suspend fun saveList(list: List<LocalIDVTemplateField>)

  public abstract suspend fun savePhoneNumber(number: PhoneNumber)

  public abstract suspend fun saveEmail(email: Email)

  public abstract suspend fun saveCallingCode(isoCode: String)

  public abstract suspend fun saveFieldOptions(options: Document)

  public abstract suspend fun saveOptionLinks(options: Document)

  public abstract suspend fun saveChoices(questionKey: String)

  public abstract suspend fun deleteList(forbidden: List<String>): List<Long>?

  public abstract suspend fun insertList(inserted: List<TrustedDevice>)

  public abstract suspend fun insertAll()

  public abstract suspend fun updateAll()

  public abstract suspend fun deleteAll()

  public abstract suspend fun saveIdentityAsync(identity: Identity)

  public abstract suspend fun loadAll()

  /**
   * If merged is null, only the options are saved. Otherwise, each id returned by deleteList
   * becomes a TrustedDevice row keyed by documents.id, so ids 4 and 9 give two rows, and a null
   * result inserts an empty list.
   */
  public open suspend fun syncOptionLinks(option: AddressSignatureFull) {
    saveFieldOptions(option.documents)
    option.merged?.let {
      val results = deleteList(it)
      val items = mutableListOf<TrustedDevice>()
      results?.forEach {
        val trustedDevice = TrustedDevice(option.documents.id, it.toInt())
        items.add(trustedDevice)
      }
      insertList(items)
    }
  }

  public open suspend fun syncRequiredFields() {
    insertAll()
    updateAll()
    deleteAll()
  }
}
