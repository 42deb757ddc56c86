/*
 * Declares the storage operations for identity data as abstract suspend functions and builds two
 * composite flows from them (IdentityDao_Impl runs each in one transaction). The method names do
 * not say what their SQL does: see IdentityDao_Impl. syncOptionLinks inserts a document, its
 * liveness attempts and the links between them. syncRequiredFields deletes the links, the
 * attempts and the documents, in that fixed order, each awaited before the next starts.
 */
package app.db

import app.identity.Address
import app.identity.BusinessMetadata
import app.identity.Document
import app.identity.DocumentLivenessCrossRef
import app.identity.DocumentWithLiveness
import app.identity.Email
import app.identity.Identity
import app.identity.LivenessActionAttempt
import app.identity.PhoneNumber
import app.identity.TransactionIdentity

public abstract class RequiredFieldRepository {
  public abstract suspend fun saveIdentity(identity: Identity)

  public abstract suspend fun saveList(list: List<Address>)

  public abstract suspend fun savePhoneNumber(number: PhoneNumber)

  public abstract suspend fun saveEmail(email: Email)

  public abstract suspend fun saveCallingCode(isoCode: String)

  public abstract suspend fun saveFieldOptions(options: Document)

  public abstract suspend fun saveOptionLinks(options: Document)

  public abstract suspend fun saveChoices(questionKey: String): Document

  public abstract suspend fun deleteList(forbidden: List<LivenessActionAttempt>): List<Long>?

  public abstract suspend fun insertList(inserted: List<BusinessMetadata>)

  public abstract suspend fun insertAll()

  public abstract suspend fun updateAll()

  public abstract suspend fun deleteAll()

  public abstract suspend fun saveIdentityAsync(identity: Identity)

  public abstract suspend fun loadAll(): TransactionIdentity

  public abstract suspend fun insertLivenessCrossRefs(crossRefs: List<DocumentLivenessCrossRef>)

  public abstract suspend fun findBusinessMetadata(key: String): BusinessMetadata

  /**
   * If livenessActionAttempt is null, only the document is saved. Otherwise, each row id returned
   * by deleteList becomes a DocumentLivenessCrossRef row keyed by the document id, so ids 4 and 9
   * give two rows.
   */
  public open suspend fun syncOptionLinks(option: DocumentWithLiveness) {
    saveFieldOptions(option.document)
    option.livenessActionAttempt?.let {
      val results = deleteList(it)
      val items = mutableListOf<DocumentLivenessCrossRef>()
      results?.forEach {
        val trustedDevice = DocumentLivenessCrossRef(option.document.documentId, it.toInt())
        items.add(trustedDevice)
      }
      insertLivenessCrossRefs(items)
    }
  }

  public open suspend fun syncRequiredFields() {
    insertAll()
    updateAll()
    deleteAll()
  }
}
