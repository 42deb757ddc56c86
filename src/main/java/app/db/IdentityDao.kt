/*
 * Declares the storage operations for identity data as abstract suspend functions and builds two
 * composite flows from them (IdentityDao_Impl runs each in one transaction).
 * insertDocumentWithLiveness inserts a document, its liveness attempts and the links between them.
 * deleteDocumentsWithLiveness deletes the links, the attempts and the documents, in that fixed
 * order, each awaited before the next starts.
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

public abstract class IdentityDao {
  public abstract suspend fun saveIdentity(identity: Identity)

  public abstract suspend fun insertAddresses(addresses: List<Address>)

  public abstract suspend fun savePhoneNumber(number: PhoneNumber)

  public abstract suspend fun saveEmail(email: Email)

  public abstract suspend fun deleteDocumentsOfType(documentType: String)

  public abstract suspend fun insertDocument(document: Document)

  public abstract suspend fun updateDocument(document: Document)

  public abstract suspend fun getDocument(documentId: String): Document

  public abstract suspend fun insertLivenessActionAttempts(attempts: List<LivenessActionAttempt>): List<Long>?

  public abstract suspend fun insertList(inserted: List<BusinessMetadata>)

  public abstract suspend fun deleteLivenessCrossRefs()

  public abstract suspend fun deleteLivenessActionAttempts()

  public abstract suspend fun deleteDocuments()

  public abstract suspend fun updateIdentity(identity: Identity)

  public abstract suspend fun loadAll(): TransactionIdentity

  public abstract suspend fun insertLivenessCrossRefs(crossRefs: List<DocumentLivenessCrossRef>)

  public abstract suspend fun findBusinessMetadata(key: String): BusinessMetadata

  /**
   * If livenessActionAttempt is null, only the document is saved. Otherwise, each row id returned
   * by insertLivenessActionAttempts becomes a DocumentLivenessCrossRef row keyed by the document
   * id, so ids 4 and 9 give two rows.
   */
  public open suspend fun insertDocumentWithLiveness(documentWithLiveness: DocumentWithLiveness) {
    insertDocument(documentWithLiveness.document)
    documentWithLiveness.livenessActionAttempt?.let {
      val results = insertLivenessActionAttempts(it)
      val items = mutableListOf<DocumentLivenessCrossRef>()
      results?.forEach {
        val crossRef = DocumentLivenessCrossRef(documentWithLiveness.document.documentId, it.toInt())
        items.add(crossRef)
      }
      insertLivenessCrossRefs(items)
    }
  }

  public open suspend fun deleteDocumentsWithLiveness() {
    deleteLivenessCrossRefs()
    deleteLivenessActionAttempts()
    deleteDocuments()
  }
}
