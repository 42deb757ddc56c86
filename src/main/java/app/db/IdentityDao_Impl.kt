/*
 * Implements the IdentityDao contract with raw SQLite statements, writing identity, contact,
 * address, document, liveness and business-metadata rows through prebuilt adapters and reading
 * them back into app.identity model objects. Every public method runs inside performSuspending on
 * __db, so all statements of one call share one connection and one transaction. loadAll seeds one
 * empty list per related table under the identity id, and the private fetchers then fill those
 * lists with IN queries of at most 999 keys each. The document fetcher adds a second level,
 * loading liveness attempts through the DocumentLivenessCrossRef junction first. Document rows are
 * decoded by fixed positions in the fetcher and by name in getDocument, so a column change must be
 * mirrored in both.
 */
package app.db

import androidx.collection.ArrayMap
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.room.util.recursiveFetchArrayMap
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import app.identity.Address
import app.identity.Barcode
import app.identity.BusinessMetadata
import app.identity.Document
import app.identity.DocumentLivenessCrossRef
import app.identity.DocumentWithLiveness
import app.identity.EPassport
import app.identity.Email
import app.identity.IdText
import app.identity.Identity
import app.identity.LivenessActionAttempt
import app.identity.Passport
import app.identity.PhoneNumber
import app.identity.TransactionIdentity
import com.syrono.data.transactions.datasource.impl.local.database.AppDataBase_Impl
import net.sf.scuba.data.Gender

/**
 * Holds the concrete database object and no other mutable state; the adapter fields below are
 * built once, when the DAO is constructed, and reused by every call. Every public method hands
 * __db to performSuspending. The private fetchers never open connections of their own: they
 * receive the connection of the loadAll call that drives them, so the identity and all its related
 * rows are read in the same transaction.
 */
public class IdentityDao_Impl(
  private val `__db`: AppDataBase_Impl,
) : IdentityDao() {
  /**
   * Insert adapter for Identity, used only by saveIdentity. The INSERT text and its conflict
   * behaviour belong to IdentityInsertAdapter, and this class only passes it a connection and the
   * entity. Changing how a duplicate identity id is treated therefore means changing the adapter,
   * not this field.
   */
  private val __insertAdapterOfIdentity2: EntityInsertAdapter<Identity> = IdentityInsertAdapter()

  /**
   * Built eagerly like every adapter field, so constructing the DAO creates all nine adapters
   * whether or not a write is ever made. savePhoneNumber is its only caller and inserts one
   * PhoneNumber per call.
   */
  private val __insertAdapterOfPhoneNumber: EntityInsertAdapter<PhoneNumber> =
      PhoneNumberInsertAdapter()

  /**
   * Email counterpart of the phone adapter. saveEmail inserts a single Email row through it, on
   * the connection that performSuspending lends for that call.
   */
  private val __insertAdapterOfEmail: EntityInsertAdapter<Email> = EmailInsertAdapter()

  /**
   * This is the one insert adapter that receives this DAO as a constructor argument; the update
   * adapter for Document does the same. insertDocument is its only caller and writes a single
   * Document per call.
   */
  private val __insertAdapterOfDocument: EntityInsertAdapter<Document> =
      DocumentInsertAdapter(this)

  /**
   * insertAddresses passes it a whole List<Address>, so every address of the list is written on the
   * same connection inside the one transaction that call opens. An empty list writes nothing.
   */
  private val __insertAdapterOfAddress: EntityInsertAdapter<Address> = AddressInsertAdapter()

  /**
   * insertLivenessActionAttempts uses it through insertAndReturnIdsList, so that method inserts
   * attempts and returns one row id per element, in the order the list was given.
   */
  private val __insertAdapterOfLivenessActionAttempt: EntityInsertAdapter<LivenessActionAttempt> =
      LivenessActionAttemptInsertAdapter()

  /**
   * BusinessMetadata insert adapter. insertList passes it the full list, so the key/value rows of
   * one call are written together in a single transaction.
   */
  private val __insertAdapterOfBusinessMetadata: EntityInsertAdapter<BusinessMetadata> =
      BusinessMetadataInsertAdapter()

  /**
   * Links a document to its liveness attempts; insertLivenessCrossRefs is its only caller.
   */
  private val __insertAdapterOfDocumentLivenessCrossRef: EntityInsertAdapter<DocumentLivenessCrossRef> =
      DocumentLivenessCrossRefInsertAdapter()

  /**
   * Update adapter for Identity. updateIdentity calls handle with it, which issues an UPDATE
   * matched on the entity's primary key, so it changes an existing identity row and never creates
   * one.
   */
  private val __updateAdapterOfIdentity2: EntityDeleteOrUpdateAdapter<Identity> =
      IdentityUpdateAdapter()

  /**
   * Document update adapter, constructed with this DAO like its insert counterpart.
   * updateDocument uses it to overwrite the stored columns of an existing Document matched by
   * primary key.
   */
  private val __updateAdapterOfDocument: EntityDeleteOrUpdateAdapter<Document> =
      DocumentUpdateAdapter(this)

  /**
   * Fills the lists already stored in _map with the PhoneNumber rows whose identity_id equals each
   * list's key. It never adds keys, so the caller must seed every key with an empty list first.
   * Rows are appended, so running it twice on the same map would duplicate numbers. The result is
   * the change to those lists, which the caller still holds and later attaches to its model
   * objects.
   */
  private fun __fetchRelationshipPhoneNumber(_connection: SQLiteConnection, _map: ArrayMap<String, ArrayList<PhoneNumber>>) {
    val _mapKeySet: Set<String> = _map.keys
    // With no keys the query would end in an empty IN (), which SQLite rejects, so the method
    // stops before preparing anything and leaves the caller's map as it was.
    if (_mapKeySet.isEmpty()) {
      return
    }
    // Too many keys for one query: fetch the relation in chunks
    if (_map.size > 999) {
      // Passing true makes recursiveFetchArrayMap copy each key, together with its existing list,
      // into sub-maps of at most 999 entries, so filling a chunk fills the very lists held by
      // _map. 999 is SQLite's long-standing default limit on bound parameters per statement. For
      // example, 2500 keys run as chunks of 999, 999 and 502.
      recursiveFetchArrayMap(_map, true) { _tmpMap ->
        __fetchRelationshipPhoneNumber(_connection, _tmpMap)
      }
      // Returning here stops the oversized key set from also running as one query after the chunks
      // have been processed.
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT `id`,`identity_id`,`phone_number` FROM `PhoneNumber` WHERE `identity_id` IN (")
    val _inputSize: Int = _mapKeySet.size
    // appendPlaceholders writes one question mark per key, separated by commas. With three
    // identity ids the finished statement ends in IN (?,?,?) and expects exactly three bindings.
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    // Keys are bound as parameters below rather than written into the SQL text, so the same
    // statement shape serves any identity ids and their characters need no quoting.
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    // SQLite parameter indexes start at 1. The key set is walked in the map's own iteration order;
    // since IN ignores position, only the count has to match the placeholders.
    var _argIndex: Int = 1
    for (_item: String in _mapKeySet) {
      _stmt.bindText(_argIndex, _item)
      _argIndex++
    }
    try {
      // The key column is found by name instead of assuming position 1. If it were absent from the
      // result, the check below returns and every list stays empty rather than being filled from
      // the wrong column.
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "identity_id")
      if (_itemKeyIndex == -1) {
        return
      }
      // These positions follow the explicit SELECT list: id is column 0, identity_id column 1 and
      // phone_number column 2. Reordering that text without changing these constants would read
      // the wrong values.
      val _cursorIndexOfId: Int = 0
      val _cursorIndexOfIdentityId: Int = 1
      val _cursorIndexOfPhoneNumber: Int = 2
      // Each step moves to the next matching row, and the loop ends when step returns false after
      // the last one. An identity with no phone rows simply keeps its empty list.
      while (_stmt.step()) {
        val _tmpKey: String = _stmt.getText(_itemKeyIndex)
        // Each row is routed to the list for its identity_id. A key with no entry gives null and
        // the row is skipped, so the map's keys also act as the filter on the Kotlin side.
        val _tmpRelation: ArrayList<PhoneNumber>? = _map[_tmpKey]
        if (_tmpRelation != null) {
          val _item_1: PhoneNumber
          val _tmpId: Int
          // The INTEGER id arrives as a 64-bit value and is narrowed to Int, so values above
          // 2147483647 would wrap around. For ordinary row ids the narrowing changes nothing.
          _tmpId = _stmt.getLong(_cursorIndexOfId).toInt()
          val _tmpIdentityId: String
          _tmpIdentityId = _stmt.getText(_cursorIndexOfIdentityId)
          val _tmpPhoneNumber: String
          _tmpPhoneNumber = _stmt.getText(_cursorIndexOfPhoneNumber)
          // PhoneNumber takes the row id, the identity id and the number, in SELECT order.
          _item_1 = PhoneNumber(_tmpId,_tmpIdentityId,_tmpPhoneNumber)
          _tmpRelation.add(_item_1)
        }
      }
    } finally {
      // Closing in finally releases the native statement whether the loop finishes, returns early
      // at the key-column check, or throws while decoding a row.
      _stmt.close()
    }
  }

  /**
   * Applies the phone-number fetcher's seeded-map contract to the Email table. Lists are filled in
   * place, keys are never added, and each statement covers at most 999 identity ids.
   */
  private fun __fetchRelationshipEmail(_connection: SQLiteConnection, _map: ArrayMap<String, ArrayList<Email>>) {
    val _mapKeySet: Set<String> = _map.keys
    // An empty map, as when the identity query returned no row, leaves this method with no SQL
    // work to do.
    if (_mapKeySet.isEmpty()) {
      return
    }
    if (_map.size > 999) {
      // Recursion runs on the chunk maps, whose values are the caller's own list objects, so no
      // merging step is needed after each chunk.
      recursiveFetchArrayMap(_map, true) { _tmpMap ->
        __fetchRelationshipEmail(_connection, _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    // Selects only the three stored Email columns and filters on identity_id. An identity with no
    // email rows keeps the empty list seeded for it.
    _stringBuilder.append("SELECT `id`,`identity_id`,`email` FROM `Email` WHERE `identity_id` IN (")
    val _inputSize: Int = _mapKeySet.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    // A new statement is prepared per call and per chunk, because its placeholder count depends on
    // how many keys are being fetched.
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (_item: String in _mapKeySet) {
      _stmt.bindText(_argIndex, _item)
      _argIndex++
    }
    try {
      // The early return below skips the loop when identity_id is absent, but the finally clause
      // still closes the statement prepared above.
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "identity_id")
      if (_itemKeyIndex == -1) {
        return
      }
      // Email rows use the phone layout: id at 0, identity_id at 1 and the address text at 2.
      val _cursorIndexOfId: Int = 0
      val _cursorIndexOfIdentityId: Int = 1
      val _cursorIndexOfEmail: Int = 2
      while (_stmt.step()) {
        val _tmpKey: String = _stmt.getText(_itemKeyIndex)
        // Several Email rows for one identity all land in the same list, in whatever order SQLite
        // returns them. That order is not fixed, because the query has no ORDER BY.
        val _tmpRelation: ArrayList<Email>? = _map[_tmpKey]
        if (_tmpRelation != null) {
          val _item_1: Email
          val _tmpId: Int
          _tmpId = _stmt.getLong(_cursorIndexOfId).toInt()
          val _tmpIdentityId: String
          _tmpIdentityId = _stmt.getText(_cursorIndexOfIdentityId)
          val _tmpEmail: String
          _tmpEmail = _stmt.getText(_cursorIndexOfEmail)
          // Email takes identity id, row id, then the email text. This is the same argument order
          // as PhoneNumber and unlike Address, which puts the row id first.
          _item_1 = Email(_tmpIdentityId,_tmpId,_tmpEmail)
          _tmpRelation.add(_item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Loads Address rows for the seeded identity ids. All seven selected columns are read with
   * getText or getLong and no isNull checks, so every stored address field is treated as non-null.
   */
  private fun __fetchRelationshipAddress(_connection: SQLiteConnection, _map: ArrayMap<String, ArrayList<Address>>) {
    val _mapKeySet: Set<String> = _map.keys
    // The maps passed from loadAll hold at most one key, so in practice this guard only fires when
    // the identity table is empty.
    if (_mapKeySet.isEmpty()) {
      return
    }
    // Chunking applies to any caller. With more than 999 keys the method calls itself once per
    // chunk and then returns without running its own query.
    if (_map.size > 999) {
      recursiveFetchArrayMap(_map, true) { _tmpMap ->
        __fetchRelationshipAddress(_connection, _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    // The explicit column list fixes the positions used below: id 0, identity_id 1, address 2,
    // city 3, state 4, postal_code 5 and country_code 6.
    _stringBuilder.append("SELECT `id`,`identity_id`,`address`,`city`,`state`,`postal_code`,`country_code` FROM `Address` WHERE `identity_id` IN (")
    val _inputSize: Int = _mapKeySet.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (_item: String in _mapKeySet) {
      _stmt.bindText(_argIndex, _item)
      _argIndex++
    }
    try {
      // Looking up the grouping column by name guards against a result without identity_id, by
      // returning before any row is read.
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "identity_id")
      if (_itemKeyIndex == -1) {
        return
      }
      // Positions are constants because the column list above is explicit; only the key column is
      // checked by name.
      val _cursorIndexOfId: Int = 0
      val _cursorIndexOfIdentityId: Int = 1
      val _cursorIndexOfAddress: Int = 2
      val _cursorIndexOfCity: Int = 3
      val _cursorIndexOfState: Int = 4
      val _cursorIndexOfPostalCode: Int = 5
      val _cursorIndexOfCountryCode: Int = 6
      while (_stmt.step()) {
        val _tmpKey: String = _stmt.getText(_itemKeyIndex)
        val _tmpRelation: ArrayList<Address>? = _map[_tmpKey]
        if (_tmpRelation != null) {
          val _item_1: Address
          val _tmpId: Int
          _tmpId = _stmt.getLong(_cursorIndexOfId).toInt()
          val _tmpIdentityId: String
          _tmpIdentityId = _stmt.getText(_cursorIndexOfIdentityId)
          val _tmpAddress: String
          _tmpAddress = _stmt.getText(_cursorIndexOfAddress)
          val _tmpCity: String
          _tmpCity = _stmt.getText(_cursorIndexOfCity)
          val _tmpState: String
          _tmpState = _stmt.getText(_cursorIndexOfState)
          val _tmpPostalCode: String
          _tmpPostalCode = _stmt.getText(_cursorIndexOfPostalCode)
          val _tmpCountryCode: String
          _tmpCountryCode = _stmt.getText(_cursorIndexOfCountryCode)
          // Address takes the row id before the identity id, the opposite of PhoneNumber and
          // Email, so the locals must be passed in exactly this order.
          _item_1 = Address(_tmpId,_tmpIdentityId,_tmpAddress,_tmpCity,_tmpState,_tmpPostalCode,_tmpCountryCode)
          _tmpRelation.add(_item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Fills per-document lists with LivenessActionAttempt rows. Unlike the other fetchers it is
   * keyed by document id and reaches attempts only through the DocumentLivenessCrossRef junction.
   * An attempt with no junction row is never returned, and one linked to two documents is added to
   * both lists. Its only caller is the document fetcher, which seeds one list per document id
   * before calling it.
   */
  private fun __fetchRelationshipLivenessActionAttempt(_connection: SQLiteConnection, _map: ArrayMap<String, ArrayList<LivenessActionAttempt>>) {
    val _mapKeySet: Set<String> = _map.keys
    // A set with no document ids, as when the identity has no documents, produces no query.
    if (_mapKeySet.isEmpty()) {
      return
    }
    // Each chunk of at most 999 document ids runs the join separately, and the results of all
    // chunks end up in the same shared lists.
    if (_map.size > 999) {
      recursiveFetchArrayMap(_map, true) { _tmpMap ->
        __fetchRelationshipLivenessActionAttempt(_connection, _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    // The inner join keeps only junction rows whose attempt still exists. It appends
    // _junction.document_id as a fifth column, so each row can be grouped by the document it is
    // linked to rather than by the attempt's own document_id.
    _stringBuilder.append("SELECT `LivenessActionAttempt`.`liveness_action_attempt_id` AS `liveness_action_attempt_id`,`LivenessActionAttempt`.`document_id` AS `document_id`,`LivenessActionAttempt`.`action` AS `action`,`LivenessActionAttempt`.`is_valid` AS `is_valid`,_junction.`document_id` FROM `DocumentLivenessCrossRef` AS _junction INNER JOIN `LivenessActionAttempt` ON (_junction.`liveness_action_attempt_id` = `LivenessActionAttempt`.`liveness_action_attempt_id`) WHERE _junction.`document_id` IN (")
    val _inputSize: Int = _mapKeySet.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    // The statement text is rebuilt and prepared per call and per chunk, because the number of
    // placeholders depends on how many document ids are fetched.
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (_item: String in _mapKeySet) {
      _stmt.bindText(_argIndex, _item)
      _argIndex++
    }
    // The junction's document_id is the last selected column
    val _itemKeyIndex: Int = 4
    // Positions 0 to 3 follow the four aliased attempt columns. The key position is fixed rather
    // than looked up by name because two result columns are called document_id, and a name search
    // could return the attempt's column instead of the junction's.
    val _cursorIndexOfLivenessActionAttemptId: Int = 0
    val _cursorIndexOfDocumentId: Int = 1
    val _cursorIndexOfAction: Int = 2
    val _cursorIndexOfIsValid: Int = 3
    // There is no key-column check here, unlike the other fetchers, because the key position is
    // constant; the try only guarantees the close.
    try {
      while (_stmt.step()) {
        // The grouping key is the junction's document id. The attempt's own document_id is stored
        // in the model but is not used for grouping.
        val _tmpKey: String = _stmt.getText(_itemKeyIndex)
        val _tmpRelation: ArrayList<LivenessActionAttempt>? = _map[_tmpKey]
        if (_tmpRelation != null) {
          val _item_1: LivenessActionAttempt
          val _tmpLivenessActionAttemptId: Int
          _tmpLivenessActionAttemptId = _stmt.getLong(_cursorIndexOfLivenessActionAttemptId).toInt()
          val _tmpDocumentId: String
          _tmpDocumentId = _stmt.getText(_cursorIndexOfDocumentId)
          val _tmpAction: String
          _tmpAction = _stmt.getText(_cursorIndexOfAction)
          // is_valid is the only nullable attempt column. NULL stays null, 0 becomes false, and
          // any other stored integer, 1 or 2 alike, becomes true.
          val _tmpIsValid: Boolean?
          val _tmp: Int?
          if (_stmt.isNull(_cursorIndexOfIsValid)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(_cursorIndexOfIsValid).toInt()
          }
          _tmpIsValid = _tmp?.let { it != 0 }
          // LivenessActionAttempt takes attempt id, document id, action and validity in the same
          // order the SELECT lists them.
          _item_1 = LivenessActionAttempt(_tmpLivenessActionAttemptId,_tmpDocumentId,_tmpAction,_tmpIsValid)
          _tmpRelation.add(_item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Loads Document rows for the seeded identity ids and wraps each one in a DocumentWithLiveness
   * with its attempts. It steps through the result twice. The first pass only collects document
   * ids, then the attempts for those ids are fetched, and after a reset the second pass decodes
   * every column and attaches the matching attempt list. Each document comes from 103 columns,
   * split into flat fields and four embedded groups.
   */
  private fun __fetchRelationshipDocumentWithLiveness(_connection: SQLiteConnection, _map: ArrayMap<String, ArrayList<DocumentWithLiveness>>) {
    val _mapKeySet: Set<String> = _map.keys
    // No identity ids means no document query, and with it no nested attempt query.
    if (_mapKeySet.isEmpty()) {
      return
    }
    // Each chunk runs both passes and its own attempt fetch, so a chunk's attempts are complete
    // before that chunk's documents are built.
    if (_map.size > 999) {
      recursiveFetchArrayMap(_map, true) { _tmpMap ->
        __fetchRelationshipDocumentWithLiveness(_connection, _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    // The column list is spelled out, and the positions 0 to 102 declared below depend on its
    // exact order. Adding a Document column means extending both this text and the constants. Only
    // identity_id is filtered on.
    _stringBuilder.append("SELECT `document_id`,`identity_id`,`path`,`document`,`document_type`,`id_type`,`auto_capture`,`face_id_detected`,`face_selfie_detected`,`document_centered`,`barcode_detected`,`text_mrz_readable`,`id_text_readable`,`number_of_tries`,`liveness_score`,`is_live`,`is_light_correct`,`is_glare_correct`,`proceededWithValidationIssues`,`ePassportSkipReason`,`has_nfc_passport`,`isValid`,`confidence`,`text`,`passportType`,`countryCode`,`lastName`,`firstName`,`passportNumber`,`passportNumberDigitCheck`,`nationality`,`birthDate`,`birthDateDigitCheck`,`gender`,`expirationDate`,`expirationDateDigitCheck`,`personalNumber`,`personalNumberDigitCheck`,`stringDigitCheck`,`digitCheck`,`rawValue`,`displayValue`,`valueFormat`,`dlDocumentType`,`dlDocumentDiscriminator`,`dlFirstName`,`dlMiddleName`,`dlLastName`,`dlGender`,`dlPlaceOfBirth`,`dlAddressStreet`,`dlAddressUnit`,`dlAddressCity`,`dlAddressState`,`dlAddressZip`,`dlLicenseNumber`,`dlIssueDate`,`dlExpiryDate`,`dlBirthDate`,`dlHeight`,`dlEyeColor`,`dlHairColor`,`dlWeight`,`dlIssuingCountry`,`isValidIdText`,`confidenceIdText`,`rawIdText`,`id`,`firstNameIdText`,`lastNameIdText`,`genderIdText`,`isBornInCountryIdText`,`dateOfBirthIdText`,`placeOfBirthIdText`,`dateOfIssueIdText`,`placeOfIssueIdText`,`dateOfExpirationIdText`,`identificationIdText`,`isValidEPassport`,`documentCodeEPassport`,`issuingStateEPassport`,`primaryIdentifierEPassport`,`secondaryIdentifierEPassport`,`nationalityEPassport`,`documentNumberEPassport`,`dateOfBirthEPassport`,`genderEPassport`,`dateOfExpiryEPassport`,`optionalData1EPassport`,`optionalData2EPassport`,`faceImagePath`,`nameOfHolderAD`,`custodyInformationAD`,`otherValidTDNumbersAD`,`permanentAddressAD`,`personalNumberAD`,`placeOfBirthAD`,`telephoneAD`,`professionAD`,`titleAD`,`personalSummaryAD`,`proofOfCitizenshipAD`,`tdNumbersAD` FROM `Document` WHERE `identity_id` IN (")
    val _inputSize: Int = _mapKeySet.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    // The same prepared statement serves both passes, which is why it is reset rather than
    // prepared again between them.
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (_item: String in _mapKeySet) {
      _stmt.bindText(_argIndex, _item)
      _argIndex++
    }
    try {
      // identity_id is looked up by name even though the SELECT places it at position 1. A -1
      // result ends the method before either pass, leaving the document lists empty.
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "identity_id")
      if (_itemKeyIndex == -1) {
        return
      }
      // Fixed positions: 0 to 20 are flat Document fields, 21 to 39 the Passport group, 40 to 63
      // the Barcode group, 64 to 77 the IdText group and 78 to 102 the EPassport group.
      val _cursorIndexOfDocumentId: Int = 0
      val _cursorIndexOfIdentityId: Int = 1
      val _cursorIndexOfPath: Int = 2
      val _cursorIndexOfDocument: Int = 3
      val _cursorIndexOfDocumentType: Int = 4
      val _cursorIndexOfIdType: Int = 5
      val _cursorIndexOfAutoCapture: Int = 6
      val _cursorIndexOfFaceIdDetected: Int = 7
      val _cursorIndexOfFaceSelfieDetected: Int = 8
      val _cursorIndexOfDocumentCentered: Int = 9
      val _cursorIndexOfBarcodeDetected: Int = 10
      val _cursorIndexOfTextMrzReadable: Int = 11
      val _cursorIndexOfIdTextReadable: Int = 12
      val _cursorIndexOfNumberOfTries: Int = 13
      val _cursorIndexOfLivenessScore: Int = 14
      val _cursorIndexOfIsLive: Int = 15
      val _cursorIndexOfIsLightCorrect: Int = 16
      val _cursorIndexOfIsGlareCorrect: Int = 17
      val _cursorIndexOfProceededWithValidationIssues: Int = 18
      val _cursorIndexOfEPassportSkipReason: Int = 19
      val _cursorIndexOfHasNfcPassport: Int = 20
      val _cursorIndexOfIsValid: Int = 21
      val _cursorIndexOfConfidence: Int = 22
      val _cursorIndexOfText: Int = 23
      val _cursorIndexOfPassportType: Int = 24
      val _cursorIndexOfCountryCode: Int = 25
      val _cursorIndexOfLastName: Int = 26
      val _cursorIndexOfFirstName: Int = 27
      val _cursorIndexOfPassportNumber: Int = 28
      val _cursorIndexOfPassportNumberDigitCheck: Int = 29
      val _cursorIndexOfNationality: Int = 30
      val _cursorIndexOfBirthDate: Int = 31
      val _cursorIndexOfBirthDateDigitCheck: Int = 32
      val _cursorIndexOfGender: Int = 33
      val _cursorIndexOfExpirationDate: Int = 34
      val _cursorIndexOfExpirationDateDigitCheck: Int = 35
      val _cursorIndexOfPersonalNumber: Int = 36
      val _cursorIndexOfPersonalNumberDigitCheck: Int = 37
      val _cursorIndexOfStringDigitCheck: Int = 38
      val _cursorIndexOfDigitCheck: Int = 39
      val _cursorIndexOfRawValue: Int = 40
      val _cursorIndexOfDisplayValue: Int = 41
      val _cursorIndexOfValueFormat: Int = 42
      val _cursorIndexOfDlDocumentType: Int = 43
      val _cursorIndexOfDlDocumentDiscriminator: Int = 44
      val _cursorIndexOfDlFirstName: Int = 45
      val _cursorIndexOfDlMiddleName: Int = 46
      val _cursorIndexOfDlLastName: Int = 47
      val _cursorIndexOfDlGender: Int = 48
      val _cursorIndexOfDlPlaceOfBirth: Int = 49
      val _cursorIndexOfDlAddressStreet: Int = 50
      val _cursorIndexOfDlAddressUnit: Int = 51
      val _cursorIndexOfDlAddressCity: Int = 52
      val _cursorIndexOfDlAddressState: Int = 53
      val _cursorIndexOfDlAddressZip: Int = 54
      val _cursorIndexOfDlLicenseNumber: Int = 55
      val _cursorIndexOfDlIssueDate: Int = 56
      val _cursorIndexOfDlExpiryDate: Int = 57
      val _cursorIndexOfDlBirthDate: Int = 58
      val _cursorIndexOfDlHeight: Int = 59
      val _cursorIndexOfDlEyeColor: Int = 60
      val _cursorIndexOfDlHairColor: Int = 61
      val _cursorIndexOfDlWeight: Int = 62
      val _cursorIndexOfDlIssuingCountry: Int = 63
      val _cursorIndexOfIsValidIdText: Int = 64
      val _cursorIndexOfConfidenceIdText: Int = 65
      val _cursorIndexOfRawIdText: Int = 66
      // The column called id sits at position 67, inside the IdText group. It is text read as a
      // nullable String, not the document's document_id.
      val _cursorIndexOfId: Int = 67
      val _cursorIndexOfFirstNameIdText: Int = 68
      val _cursorIndexOfLastNameIdText: Int = 69
      val _cursorIndexOfGenderIdText: Int = 70
      val _cursorIndexOfIsBornInCountryIdText: Int = 71
      val _cursorIndexOfDateOfBirthIdText: Int = 72
      val _cursorIndexOfPlaceOfBirthIdText: Int = 73
      val _cursorIndexOfDateOfIssueIdText: Int = 74
      val _cursorIndexOfPlaceOfIssueIdText: Int = 75
      val _cursorIndexOfDateOfExpirationIdText: Int = 76
      val _cursorIndexOfIdentificationIdText: Int = 77
      val _cursorIndexOfIsValidEPassport: Int = 78
      val _cursorIndexOfDocumentCodeEPassport: Int = 79
      val _cursorIndexOfIssuingStateEPassport: Int = 80
      val _cursorIndexOfPrimaryIdentifierEPassport: Int = 81
      val _cursorIndexOfSecondaryIdentifierEPassport: Int = 82
      val _cursorIndexOfNationalityEPassport: Int = 83
      val _cursorIndexOfDocumentNumberEPassport: Int = 84
      val _cursorIndexOfDateOfBirthEPassport: Int = 85
      val _cursorIndexOfGenderEPassport: Int = 86
      val _cursorIndexOfDateOfExpiryEPassport: Int = 87
      val _cursorIndexOfOptionalData1EPassport: Int = 88
      val _cursorIndexOfOptionalData2EPassport: Int = 89
      val _cursorIndexOfFaceImagePath: Int = 90
      val _cursorIndexOfNameOfHolderAD: Int = 91
      val _cursorIndexOfCustodyInformationAD: Int = 92
      val _cursorIndexOfOtherValidTDNumbersAD: Int = 93
      val _cursorIndexOfPermanentAddressAD: Int = 94
      val _cursorIndexOfPersonalNumberAD: Int = 95
      val _cursorIndexOfPlaceOfBirthAD: Int = 96
      val _cursorIndexOfTelephoneAD: Int = 97
      val _cursorIndexOfProfessionAD: Int = 98
      val _cursorIndexOfTitleAD: Int = 99
      val _cursorIndexOfPersonalSummaryAD: Int = 100
      val _cursorIndexOfProofOfCitizenshipAD: Int = 101
      val _cursorIndexOfTdNumbersAD: Int = 102
      // Maps each document id to the list the attempt fetcher will fill. The same list object is
      // later given to DocumentWithLiveness, so the attempts appear there without copying.
      val _collectionLivenessActionAttempt: ArrayMap<String, ArrayList<LivenessActionAttempt>> = ArrayMap<String, ArrayList<LivenessActionAttempt>>()
      // The first pass reads only document_id, to learn which attempt lists are needed before any
      // Document is decoded.
      while (_stmt.step()) {
        val _tmpKey_1: String
        _tmpKey_1 = _stmt.getText(_cursorIndexOfDocumentId)
        // The containsKey check keeps one list per document id. If two rows reported the same id,
        // they would share a list rather than one replacing the other.
        if (!_collectionLivenessActionAttempt.containsKey(_tmpKey_1)) {
          _collectionLivenessActionAttempt.put(_tmpKey_1, ArrayList<LivenessActionAttempt>())
        }
      }
      // reset rewinds the statement to before its first row and keeps the bound identity ids, so
      // the second pass sees the same rows again.
      _stmt.reset()
      // Runs on the same connection between the two passes. By the time the second pass needs a
      // list, every attempt for every collected document is already in it.
      __fetchRelationshipLivenessActionAttempt(_connection, _collectionLivenessActionAttempt)
      // The second pass builds one DocumentWithLiveness for each row that belongs to a requested
      // identity.
      while (_stmt.step()) {
        // The grouping key is read through the index found by name, while the fixed positions
        // below decode the other columns.
        val _tmpKey_2: String = _stmt.getText(_itemKeyIndex)
        // Documents are grouped into the caller's lists by identity id, while the attempt lists
        // are keyed by document id.
        val _tmpRelation: ArrayList<DocumentWithLiveness>? = _map[_tmpKey_2]
        if (_tmpRelation != null) {
          val _item_1: DocumentWithLiveness
          val _tmpDocument: Document
          val _tmpDocumentId: String
          // document_id and identity_id are read without null checks, matching their non-null
          // model types. The same document_id is read again below to find the attempt list.
          _tmpDocumentId = _stmt.getText(_cursorIndexOfDocumentId)
          val _tmpIdentityId: String
          _tmpIdentityId = _stmt.getText(_cursorIndexOfIdentityId)
          val _tmpPath: String?
          if (_stmt.isNull(_cursorIndexOfPath)) {
            _tmpPath = null
          } else {
            _tmpPath = _stmt.getText(_cursorIndexOfPath)
          }
          val _tmpDocument_1: String?
          if (_stmt.isNull(_cursorIndexOfDocument)) {
            _tmpDocument_1 = null
          } else {
            _tmpDocument_1 = _stmt.getText(_cursorIndexOfDocument)
          }
          val _tmpDocumentType: String
          // document_type and id_type are also read as non-null text, while path and document
          // above may be null.
          _tmpDocumentType = _stmt.getText(_cursorIndexOfDocumentType)
          val _tmpIdType: String
          _tmpIdType = _stmt.getText(_cursorIndexOfIdType)
          val _tmpAutoCapture: Boolean?
          val _tmp: Int?
          if (_stmt.isNull(_cursorIndexOfAutoCapture)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(_cursorIndexOfAutoCapture).toInt()
          }
          // This flag and the ten that follow use the same three-way mapping: NULL stays null, 0
          // gives false, and anything else gives true. For example, a stored 1 for auto_capture
          // yields true.
          _tmpAutoCapture = _tmp?.let { it != 0 }
          val _tmpFaceIdDetected: Boolean?
          val _tmp_1: Int?
          if (_stmt.isNull(_cursorIndexOfFaceIdDetected)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getLong(_cursorIndexOfFaceIdDetected).toInt()
          }
          _tmpFaceIdDetected = _tmp_1?.let { it != 0 }
          val _tmpFaceSelfieDetected: Boolean?
          val _tmp_2: Int?
          if (_stmt.isNull(_cursorIndexOfFaceSelfieDetected)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getLong(_cursorIndexOfFaceSelfieDetected).toInt()
          }
          _tmpFaceSelfieDetected = _tmp_2?.let { it != 0 }
          val _tmpDocumentCentered: Boolean?
          val _tmp_3: Int?
          if (_stmt.isNull(_cursorIndexOfDocumentCentered)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _stmt.getLong(_cursorIndexOfDocumentCentered).toInt()
          }
          _tmpDocumentCentered = _tmp_3?.let { it != 0 }
          val _tmpBarcodeDetected: Boolean?
          val _tmp_4: Int?
          if (_stmt.isNull(_cursorIndexOfBarcodeDetected)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.getLong(_cursorIndexOfBarcodeDetected).toInt()
          }
          _tmpBarcodeDetected = _tmp_4?.let { it != 0 }
          val _tmpTextMrzReadable: Boolean?
          val _tmp_5: Int?
          if (_stmt.isNull(_cursorIndexOfTextMrzReadable)) {
            _tmp_5 = null
          } else {
            _tmp_5 = _stmt.getLong(_cursorIndexOfTextMrzReadable).toInt()
          }
          _tmpTextMrzReadable = _tmp_5?.let { it != 0 }
          val _tmpIdTextReadable: Boolean?
          val _tmp_6: Int?
          if (_stmt.isNull(_cursorIndexOfIdTextReadable)) {
            _tmp_6 = null
          } else {
            _tmp_6 = _stmt.getLong(_cursorIndexOfIdTextReadable).toInt()
          }
          _tmpIdTextReadable = _tmp_6?.let { it != 0 }
          // number_of_tries is a plain nullable integer, narrowed from the 64-bit column value to
          // Int, with no boolean mapping.
          val _tmpNumberOfTries: Int?
          if (_stmt.isNull(_cursorIndexOfNumberOfTries)) {
            _tmpNumberOfTries = null
          } else {
            _tmpNumberOfTries = _stmt.getLong(_cursorIndexOfNumberOfTries).toInt()
          }
          val _tmpLivenessScore: Float?
          if (_stmt.isNull(_cursorIndexOfLivenessScore)) {
            _tmpLivenessScore = null
          } else {
            // liveness_score is read as a double and narrowed to Float, so only about seven
            // significant digits survive. A stored 0.123456789 comes back as about 0.12345679.
            _tmpLivenessScore = _stmt.getDouble(_cursorIndexOfLivenessScore).toFloat()
          }
          val _tmpIsLive: Boolean?
          val _tmp_7: Int?
          if (_stmt.isNull(_cursorIndexOfIsLive)) {
            _tmp_7 = null
          } else {
            _tmp_7 = _stmt.getLong(_cursorIndexOfIsLive).toInt()
          }
          _tmpIsLive = _tmp_7?.let { it != 0 }
          val _tmpIsLightCorrect: Boolean?
          val _tmp_8: Int?
          if (_stmt.isNull(_cursorIndexOfIsLightCorrect)) {
            _tmp_8 = null
          } else {
            _tmp_8 = _stmt.getLong(_cursorIndexOfIsLightCorrect).toInt()
          }
          _tmpIsLightCorrect = _tmp_8?.let { it != 0 }
          val _tmpIsGlareCorrect: Boolean?
          val _tmp_9: Int?
          if (_stmt.isNull(_cursorIndexOfIsGlareCorrect)) {
            _tmp_9 = null
          } else {
            _tmp_9 = _stmt.getLong(_cursorIndexOfIsGlareCorrect).toInt()
          }
          _tmpIsGlareCorrect = _tmp_9?.let { it != 0 }
          val _tmpProceededWithValidationIssues: Boolean?
          val _tmp_10: Int?
          if (_stmt.isNull(_cursorIndexOfProceededWithValidationIssues)) {
            _tmp_10 = null
          } else {
            _tmp_10 = _stmt.getLong(_cursorIndexOfProceededWithValidationIssues).toInt()
          }
          _tmpProceededWithValidationIssues = _tmp_10?.let { it != 0 }
          // ePassportSkipReason is kept as raw text; unlike the e-passport gender below, it is not
          // converted to an enum.
          val _tmpEPassportSkipReason: String?
          if (_stmt.isNull(_cursorIndexOfEPassportSkipReason)) {
            _tmpEPassportSkipReason = null
          } else {
            _tmpEPassportSkipReason = _stmt.getText(_cursorIndexOfEPassportSkipReason)
          }
          val _tmpHasNfcPassport: Boolean?
          val _tmp_11: Int?
          if (_stmt.isNull(_cursorIndexOfHasNfcPassport)) {
            _tmp_11 = null
          } else {
            _tmp_11 = _stmt.getLong(_cursorIndexOfHasNfcPassport).toInt()
          }
          // has_nfc_passport is the last flat column, at position 20; everything after it belongs
          // to an embedded group.
          _tmpHasNfcPassport = _tmp_11?.let { it != 0 }
          // An embedded object is null only when all of its columns are null
          val _tmpPassport: Passport?
          if (
              _stmt.isNull(_cursorIndexOfIsValid) && _stmt.isNull(_cursorIndexOfConfidence) &&
              _stmt.isNull(_cursorIndexOfText) && _stmt.isNull(_cursorIndexOfPassportType) &&
              _stmt.isNull(_cursorIndexOfCountryCode) && _stmt.isNull(_cursorIndexOfLastName) &&
              _stmt.isNull(_cursorIndexOfFirstName) && _stmt.isNull(_cursorIndexOfPassportNumber) &&
              _stmt.isNull(_cursorIndexOfPassportNumberDigitCheck) &&
              _stmt.isNull(_cursorIndexOfNationality) && _stmt.isNull(_cursorIndexOfBirthDate) &&
              _stmt.isNull(_cursorIndexOfBirthDateDigitCheck) && _stmt.isNull(_cursorIndexOfGender)
              && _stmt.isNull(_cursorIndexOfExpirationDate) &&
              _stmt.isNull(_cursorIndexOfExpirationDateDigitCheck) &&
              _stmt.isNull(_cursorIndexOfPersonalNumber) &&
              _stmt.isNull(_cursorIndexOfPersonalNumberDigitCheck) &&
              _stmt.isNull(_cursorIndexOfStringDigitCheck) &&
              _stmt.isNull(_cursorIndexOfDigitCheck)
          ) {
            // A document saved without passport data has all nineteen columns from 21 to 39 NULL,
            // so it gets a null Passport. A single stored countryCode is enough for a Passport to
            // be built, with every other field null.
            _tmpPassport = null
          } else {
            val _tmpIsValid: Boolean
            val _tmp_12: Int
            // Inside a built Passport, isValid and confidence are read without a null check and
            // map to a non-nullable Boolean and Float. Any non-zero integer counts as valid, and
            // confidence is narrowed from double.
            _tmp_12 = _stmt.getLong(_cursorIndexOfIsValid).toInt()
            _tmpIsValid = _tmp_12 != 0
            val _tmpConfidence: Float
            _tmpConfidence = _stmt.getDouble(_cursorIndexOfConfidence).toFloat()
            val _tmpText: String?
            if (_stmt.isNull(_cursorIndexOfText)) {
              _tmpText = null
            } else {
              _tmpText = _stmt.getText(_cursorIndexOfText)
            }
            val _tmpPassportType: String?
            if (_stmt.isNull(_cursorIndexOfPassportType)) {
              _tmpPassportType = null
            } else {
              _tmpPassportType = _stmt.getText(_cursorIndexOfPassportType)
            }
            val _tmpCountryCode: String?
            if (_stmt.isNull(_cursorIndexOfCountryCode)) {
              _tmpCountryCode = null
            } else {
              _tmpCountryCode = _stmt.getText(_cursorIndexOfCountryCode)
            }
            val _tmpLastName: String?
            if (_stmt.isNull(_cursorIndexOfLastName)) {
              _tmpLastName = null
            } else {
              _tmpLastName = _stmt.getText(_cursorIndexOfLastName)
            }
            val _tmpFirstName: String?
            if (_stmt.isNull(_cursorIndexOfFirstName)) {
              _tmpFirstName = null
            } else {
              _tmpFirstName = _stmt.getText(_cursorIndexOfFirstName)
            }
            val _tmpPassportNumber: String?
            if (_stmt.isNull(_cursorIndexOfPassportNumber)) {
              _tmpPassportNumber = null
            } else {
              _tmpPassportNumber = _stmt.getText(_cursorIndexOfPassportNumber)
            }
            val _tmpPassportNumberDigitCheck: String?
            if (_stmt.isNull(_cursorIndexOfPassportNumberDigitCheck)) {
              _tmpPassportNumberDigitCheck = null
            } else {
              _tmpPassportNumberDigitCheck = _stmt.getText(_cursorIndexOfPassportNumberDigitCheck)
            }
            val _tmpNationality: String?
            if (_stmt.isNull(_cursorIndexOfNationality)) {
              _tmpNationality = null
            } else {
              _tmpNationality = _stmt.getText(_cursorIndexOfNationality)
            }
            val _tmpBirthDate: String?
            if (_stmt.isNull(_cursorIndexOfBirthDate)) {
              _tmpBirthDate = null
            } else {
              _tmpBirthDate = _stmt.getText(_cursorIndexOfBirthDate)
            }
            val _tmpBirthDateDigitCheck: String?
            if (_stmt.isNull(_cursorIndexOfBirthDateDigitCheck)) {
              _tmpBirthDateDigitCheck = null
            } else {
              _tmpBirthDateDigitCheck = _stmt.getText(_cursorIndexOfBirthDateDigitCheck)
            }
            val _tmpGender: String?
            if (_stmt.isNull(_cursorIndexOfGender)) {
              _tmpGender = null
            } else {
              _tmpGender = _stmt.getText(_cursorIndexOfGender)
            }
            val _tmpExpirationDate: String?
            if (_stmt.isNull(_cursorIndexOfExpirationDate)) {
              _tmpExpirationDate = null
            } else {
              _tmpExpirationDate = _stmt.getText(_cursorIndexOfExpirationDate)
            }
            val _tmpExpirationDateDigitCheck: String?
            if (_stmt.isNull(_cursorIndexOfExpirationDateDigitCheck)) {
              _tmpExpirationDateDigitCheck = null
            } else {
              _tmpExpirationDateDigitCheck = _stmt.getText(_cursorIndexOfExpirationDateDigitCheck)
            }
            val _tmpPersonalNumber: String?
            if (_stmt.isNull(_cursorIndexOfPersonalNumber)) {
              _tmpPersonalNumber = null
            } else {
              _tmpPersonalNumber = _stmt.getText(_cursorIndexOfPersonalNumber)
            }
            val _tmpPersonalNumberDigitCheck: String?
            if (_stmt.isNull(_cursorIndexOfPersonalNumberDigitCheck)) {
              _tmpPersonalNumberDigitCheck = null
            } else {
              _tmpPersonalNumberDigitCheck = _stmt.getText(_cursorIndexOfPersonalNumberDigitCheck)
            }
            val _tmpStringDigitCheck: String?
            if (_stmt.isNull(_cursorIndexOfStringDigitCheck)) {
              _tmpStringDigitCheck = null
            } else {
              _tmpStringDigitCheck = _stmt.getText(_cursorIndexOfStringDigitCheck)
            }
            val _tmpDigitCheck: String?
            if (_stmt.isNull(_cursorIndexOfDigitCheck)) {
              _tmpDigitCheck = null
            } else {
              _tmpDigitCheck = _stmt.getText(_cursorIndexOfDigitCheck)
            }
            // The arguments follow the SELECT order of positions 21 to 39, with isValid first and
            // digitCheck last.
            _tmpPassport = Passport(_tmpIsValid,_tmpConfidence,_tmpText,_tmpPassportType,_tmpCountryCode,_tmpLastName,_tmpFirstName,_tmpPassportNumber,_tmpPassportNumberDigitCheck,_tmpNationality,_tmpBirthDate,_tmpBirthDateDigitCheck,_tmpGender,_tmpExpirationDate,_tmpExpirationDateDigitCheck,_tmpPersonalNumber,_tmpPersonalNumberDigitCheck,_tmpStringDigitCheck,_tmpDigitCheck)
          }
          // The barcode group spans the twenty-four columns 40 to 63. If all are NULL the document
          // carries no Barcode; otherwise one is built, with NULL members kept as null.
          val _tmpBarcode: Barcode?
          if (
              _stmt.isNull(_cursorIndexOfRawValue) && _stmt.isNull(_cursorIndexOfDisplayValue) &&
              _stmt.isNull(_cursorIndexOfValueFormat) &&
              _stmt.isNull(_cursorIndexOfDlDocumentType) &&
              _stmt.isNull(_cursorIndexOfDlDocumentDiscriminator) &&
              _stmt.isNull(_cursorIndexOfDlFirstName) && _stmt.isNull(_cursorIndexOfDlMiddleName) &&
              _stmt.isNull(_cursorIndexOfDlLastName) && _stmt.isNull(_cursorIndexOfDlGender) &&
              _stmt.isNull(_cursorIndexOfDlPlaceOfBirth) &&
              _stmt.isNull(_cursorIndexOfDlAddressStreet) &&
              _stmt.isNull(_cursorIndexOfDlAddressUnit) &&
              _stmt.isNull(_cursorIndexOfDlAddressCity) &&
              _stmt.isNull(_cursorIndexOfDlAddressState) &&
              _stmt.isNull(_cursorIndexOfDlAddressZip) &&
              _stmt.isNull(_cursorIndexOfDlLicenseNumber) &&
              _stmt.isNull(_cursorIndexOfDlIssueDate) && _stmt.isNull(_cursorIndexOfDlExpiryDate) &&
              _stmt.isNull(_cursorIndexOfDlBirthDate) && _stmt.isNull(_cursorIndexOfDlHeight) &&
              _stmt.isNull(_cursorIndexOfDlEyeColor) && _stmt.isNull(_cursorIndexOfDlHairColor) &&
              _stmt.isNull(_cursorIndexOfDlWeight) && _stmt.isNull(_cursorIndexOfDlIssuingCountry)
          ) {
            _tmpBarcode = null
          } else {
            val _tmpRawValue: String?
            if (_stmt.isNull(_cursorIndexOfRawValue)) {
              _tmpRawValue = null
            } else {
              _tmpRawValue = _stmt.getText(_cursorIndexOfRawValue)
            }
            val _tmpDisplayValue: String?
            if (_stmt.isNull(_cursorIndexOfDisplayValue)) {
              _tmpDisplayValue = null
            } else {
              _tmpDisplayValue = _stmt.getText(_cursorIndexOfDisplayValue)
            }
            val _tmpValueFormat: Int?
            if (_stmt.isNull(_cursorIndexOfValueFormat)) {
              _tmpValueFormat = null
            } else {
              // valueFormat is the only numeric member of the barcode group and is narrowed from
              // the 64-bit column to Int; every dl-prefixed member is nullable text.
              _tmpValueFormat = _stmt.getLong(_cursorIndexOfValueFormat).toInt()
            }
            val _tmpDlDocumentType: String?
            if (_stmt.isNull(_cursorIndexOfDlDocumentType)) {
              _tmpDlDocumentType = null
            } else {
              _tmpDlDocumentType = _stmt.getText(_cursorIndexOfDlDocumentType)
            }
            val _tmpDlDocumentDiscriminator: String?
            if (_stmt.isNull(_cursorIndexOfDlDocumentDiscriminator)) {
              _tmpDlDocumentDiscriminator = null
            } else {
              _tmpDlDocumentDiscriminator = _stmt.getText(_cursorIndexOfDlDocumentDiscriminator)
            }
            val _tmpDlFirstName: String?
            if (_stmt.isNull(_cursorIndexOfDlFirstName)) {
              _tmpDlFirstName = null
            } else {
              _tmpDlFirstName = _stmt.getText(_cursorIndexOfDlFirstName)
            }
            val _tmpDlMiddleName: String?
            if (_stmt.isNull(_cursorIndexOfDlMiddleName)) {
              _tmpDlMiddleName = null
            } else {
              _tmpDlMiddleName = _stmt.getText(_cursorIndexOfDlMiddleName)
            }
            val _tmpDlLastName: String?
            if (_stmt.isNull(_cursorIndexOfDlLastName)) {
              _tmpDlLastName = null
            } else {
              _tmpDlLastName = _stmt.getText(_cursorIndexOfDlLastName)
            }
            val _tmpDlGender: String?
            if (_stmt.isNull(_cursorIndexOfDlGender)) {
              _tmpDlGender = null
            } else {
              _tmpDlGender = _stmt.getText(_cursorIndexOfDlGender)
            }
            val _tmpDlPlaceOfBirth: String?
            if (_stmt.isNull(_cursorIndexOfDlPlaceOfBirth)) {
              _tmpDlPlaceOfBirth = null
            } else {
              _tmpDlPlaceOfBirth = _stmt.getText(_cursorIndexOfDlPlaceOfBirth)
            }
            val _tmpDlAddressStreet: String?
            if (_stmt.isNull(_cursorIndexOfDlAddressStreet)) {
              _tmpDlAddressStreet = null
            } else {
              _tmpDlAddressStreet = _stmt.getText(_cursorIndexOfDlAddressStreet)
            }
            val _tmpDlAddressUnit: String?
            if (_stmt.isNull(_cursorIndexOfDlAddressUnit)) {
              _tmpDlAddressUnit = null
            } else {
              _tmpDlAddressUnit = _stmt.getText(_cursorIndexOfDlAddressUnit)
            }
            val _tmpDlAddressCity: String?
            if (_stmt.isNull(_cursorIndexOfDlAddressCity)) {
              _tmpDlAddressCity = null
            } else {
              _tmpDlAddressCity = _stmt.getText(_cursorIndexOfDlAddressCity)
            }
            val _tmpDlAddressState: String?
            if (_stmt.isNull(_cursorIndexOfDlAddressState)) {
              _tmpDlAddressState = null
            } else {
              _tmpDlAddressState = _stmt.getText(_cursorIndexOfDlAddressState)
            }
            val _tmpDlAddressZip: String?
            if (_stmt.isNull(_cursorIndexOfDlAddressZip)) {
              _tmpDlAddressZip = null
            } else {
              _tmpDlAddressZip = _stmt.getText(_cursorIndexOfDlAddressZip)
            }
            val _tmpDlLicenseNumber: String?
            if (_stmt.isNull(_cursorIndexOfDlLicenseNumber)) {
              _tmpDlLicenseNumber = null
            } else {
              _tmpDlLicenseNumber = _stmt.getText(_cursorIndexOfDlLicenseNumber)
            }
            val _tmpDlIssueDate: String?
            if (_stmt.isNull(_cursorIndexOfDlIssueDate)) {
              _tmpDlIssueDate = null
            } else {
              _tmpDlIssueDate = _stmt.getText(_cursorIndexOfDlIssueDate)
            }
            val _tmpDlExpiryDate: String?
            if (_stmt.isNull(_cursorIndexOfDlExpiryDate)) {
              _tmpDlExpiryDate = null
            } else {
              _tmpDlExpiryDate = _stmt.getText(_cursorIndexOfDlExpiryDate)
            }
            val _tmpDlBirthDate: String?
            if (_stmt.isNull(_cursorIndexOfDlBirthDate)) {
              _tmpDlBirthDate = null
            } else {
              _tmpDlBirthDate = _stmt.getText(_cursorIndexOfDlBirthDate)
            }
            val _tmpDlHeight: String?
            if (_stmt.isNull(_cursorIndexOfDlHeight)) {
              _tmpDlHeight = null
            } else {
              _tmpDlHeight = _stmt.getText(_cursorIndexOfDlHeight)
            }
            val _tmpDlEyeColor: String?
            if (_stmt.isNull(_cursorIndexOfDlEyeColor)) {
              _tmpDlEyeColor = null
            } else {
              _tmpDlEyeColor = _stmt.getText(_cursorIndexOfDlEyeColor)
            }
            val _tmpDlHairColor: String?
            if (_stmt.isNull(_cursorIndexOfDlHairColor)) {
              _tmpDlHairColor = null
            } else {
              _tmpDlHairColor = _stmt.getText(_cursorIndexOfDlHairColor)
            }
            val _tmpDlWeight: String?
            if (_stmt.isNull(_cursorIndexOfDlWeight)) {
              _tmpDlWeight = null
            } else {
              _tmpDlWeight = _stmt.getText(_cursorIndexOfDlWeight)
            }
            val _tmpDlIssuingCountry: String?
            if (_stmt.isNull(_cursorIndexOfDlIssuingCountry)) {
              _tmpDlIssuingCountry = null
            } else {
              _tmpDlIssuingCountry = _stmt.getText(_cursorIndexOfDlIssuingCountry)
            }
            // Barcode receives its twenty-four values in column order, from rawValue to
            // dlIssuingCountry.
            _tmpBarcode =
                Barcode(_tmpRawValue,_tmpDisplayValue,_tmpValueFormat,_tmpDlDocumentType,_tmpDlDocumentDiscriminator,_tmpDlFirstName,_tmpDlMiddleName,_tmpDlLastName,_tmpDlGender,_tmpDlPlaceOfBirth,_tmpDlAddressStreet,_tmpDlAddressUnit,_tmpDlAddressCity,_tmpDlAddressState,_tmpDlAddressZip,_tmpDlLicenseNumber,_tmpDlIssueDate,_tmpDlExpiryDate,_tmpDlBirthDate,_tmpDlHeight,_tmpDlEyeColor,_tmpDlHairColor,_tmpDlWeight,_tmpDlIssuingCountry)
          }
          // IdText covers positions 64 to 77, including the column named id. All fourteen must be
          // NULL for the group to be null.
          val _tmpIdText: IdText?
          if (
              _stmt.isNull(_cursorIndexOfIsValidIdText) &&
              _stmt.isNull(_cursorIndexOfConfidenceIdText) && _stmt.isNull(_cursorIndexOfRawIdText)
              && _stmt.isNull(_cursorIndexOfId) && _stmt.isNull(_cursorIndexOfFirstNameIdText) &&
              _stmt.isNull(_cursorIndexOfLastNameIdText) && _stmt.isNull(_cursorIndexOfGenderIdText)
              && _stmt.isNull(_cursorIndexOfIsBornInCountryIdText) &&
              _stmt.isNull(_cursorIndexOfDateOfBirthIdText) &&
              _stmt.isNull(_cursorIndexOfPlaceOfBirthIdText) &&
              _stmt.isNull(_cursorIndexOfDateOfIssueIdText) &&
              _stmt.isNull(_cursorIndexOfPlaceOfIssueIdText) &&
              _stmt.isNull(_cursorIndexOfDateOfExpirationIdText) &&
              _stmt.isNull(_cursorIndexOfIdentificationIdText)
          ) {
            // A document without readable ID text keeps IdText null, because every column from 64
            // to 77 is NULL for it.
            _tmpIdText = null
          } else {
            // As in Passport, the group's validity flag and confidence are read as non-nullable
            // once the group exists.
            val _tmpIsValidIdText: Boolean
            val _tmp_13: Int
            _tmp_13 = _stmt.getLong(_cursorIndexOfIsValidIdText).toInt()
            _tmpIsValidIdText = _tmp_13 != 0
            val _tmpConfidenceIdText: Float
            _tmpConfidenceIdText = _stmt.getDouble(_cursorIndexOfConfidenceIdText).toFloat()
            val _tmpRawIdText: String?
            if (_stmt.isNull(_cursorIndexOfRawIdText)) {
              _tmpRawIdText = null
            } else {
              _tmpRawIdText = _stmt.getText(_cursorIndexOfRawIdText)
            }
            val _tmpId: String?
            if (_stmt.isNull(_cursorIndexOfId)) {
              _tmpId = null
            } else {
              _tmpId = _stmt.getText(_cursorIndexOfId)
            }
            val _tmpFirstNameIdText: String?
            if (_stmt.isNull(_cursorIndexOfFirstNameIdText)) {
              _tmpFirstNameIdText = null
            } else {
              _tmpFirstNameIdText = _stmt.getText(_cursorIndexOfFirstNameIdText)
            }
            val _tmpLastNameIdText: String?
            if (_stmt.isNull(_cursorIndexOfLastNameIdText)) {
              _tmpLastNameIdText = null
            } else {
              _tmpLastNameIdText = _stmt.getText(_cursorIndexOfLastNameIdText)
            }
            val _tmpGenderIdText: String?
            if (_stmt.isNull(_cursorIndexOfGenderIdText)) {
              _tmpGenderIdText = null
            } else {
              _tmpGenderIdText = _stmt.getText(_cursorIndexOfGenderIdText)
            }
            val _tmpIsBornInCountryIdText: Boolean?
            val _tmp_14: Int?
            if (_stmt.isNull(_cursorIndexOfIsBornInCountryIdText)) {
              _tmp_14 = null
            } else {
              _tmp_14 = _stmt.getLong(_cursorIndexOfIsBornInCountryIdText).toInt()
            }
            // isBornInCountryIdText is the one nullable flag inside IdText. It uses the same null,
            // zero and non-zero rule as the document flags.
            _tmpIsBornInCountryIdText = _tmp_14?.let { it != 0 }
            val _tmpDateOfBirthIdText: String?
            if (_stmt.isNull(_cursorIndexOfDateOfBirthIdText)) {
              _tmpDateOfBirthIdText = null
            } else {
              _tmpDateOfBirthIdText = _stmt.getText(_cursorIndexOfDateOfBirthIdText)
            }
            val _tmpPlaceOfBirthIdText: String?
            if (_stmt.isNull(_cursorIndexOfPlaceOfBirthIdText)) {
              _tmpPlaceOfBirthIdText = null
            } else {
              _tmpPlaceOfBirthIdText = _stmt.getText(_cursorIndexOfPlaceOfBirthIdText)
            }
            val _tmpDateOfIssueIdText: String?
            if (_stmt.isNull(_cursorIndexOfDateOfIssueIdText)) {
              _tmpDateOfIssueIdText = null
            } else {
              _tmpDateOfIssueIdText = _stmt.getText(_cursorIndexOfDateOfIssueIdText)
            }
            val _tmpPlaceOfIssueIdText: String?
            if (_stmt.isNull(_cursorIndexOfPlaceOfIssueIdText)) {
              _tmpPlaceOfIssueIdText = null
            } else {
              _tmpPlaceOfIssueIdText = _stmt.getText(_cursorIndexOfPlaceOfIssueIdText)
            }
            val _tmpDateOfExpirationIdText: String?
            if (_stmt.isNull(_cursorIndexOfDateOfExpirationIdText)) {
              _tmpDateOfExpirationIdText = null
            } else {
              _tmpDateOfExpirationIdText = _stmt.getText(_cursorIndexOfDateOfExpirationIdText)
            }
            val _tmpIdentificationIdText: String?
            if (_stmt.isNull(_cursorIndexOfIdentificationIdText)) {
              _tmpIdentificationIdText = null
            } else {
              _tmpIdentificationIdText = _stmt.getText(_cursorIndexOfIdentificationIdText)
            }
            _tmpIdText = IdText(_tmpIsValidIdText,_tmpConfidenceIdText,_tmpRawIdText,_tmpId,_tmpFirstNameIdText,_tmpLastNameIdText,_tmpGenderIdText,_tmpIsBornInCountryIdText,_tmpDateOfBirthIdText,_tmpPlaceOfBirthIdText,_tmpDateOfIssueIdText,_tmpPlaceOfIssueIdText,_tmpDateOfExpirationIdText,_tmpIdentificationIdText)
          }
          // The EPassport group runs from 78 to 102 and also includes faceImagePath and the
          // AD-suffixed columns. If any one of those twenty-five is non-NULL, an EPassport is
          // built.
          val _tmpEPassport: EPassport?
          if (
              _stmt.isNull(_cursorIndexOfIsValidEPassport) &&
              _stmt.isNull(_cursorIndexOfDocumentCodeEPassport) &&
              _stmt.isNull(_cursorIndexOfIssuingStateEPassport) &&
              _stmt.isNull(_cursorIndexOfPrimaryIdentifierEPassport) &&
              _stmt.isNull(_cursorIndexOfSecondaryIdentifierEPassport) &&
              _stmt.isNull(_cursorIndexOfNationalityEPassport) &&
              _stmt.isNull(_cursorIndexOfDocumentNumberEPassport) &&
              _stmt.isNull(_cursorIndexOfDateOfBirthEPassport) &&
              _stmt.isNull(_cursorIndexOfGenderEPassport) &&
              _stmt.isNull(_cursorIndexOfDateOfExpiryEPassport) &&
              _stmt.isNull(_cursorIndexOfOptionalData1EPassport) &&
              _stmt.isNull(_cursorIndexOfOptionalData2EPassport) &&
              _stmt.isNull(_cursorIndexOfFaceImagePath) && _stmt.isNull(_cursorIndexOfNameOfHolderAD)
              && _stmt.isNull(_cursorIndexOfCustodyInformationAD) &&
              _stmt.isNull(_cursorIndexOfOtherValidTDNumbersAD) &&
              _stmt.isNull(_cursorIndexOfPermanentAddressAD) &&
              _stmt.isNull(_cursorIndexOfPersonalNumberAD) &&
              _stmt.isNull(_cursorIndexOfPlaceOfBirthAD) && _stmt.isNull(_cursorIndexOfTelephoneAD)
              && _stmt.isNull(_cursorIndexOfProfessionAD) && _stmt.isNull(_cursorIndexOfTitleAD) &&
              _stmt.isNull(_cursorIndexOfPersonalSummaryAD) &&
              _stmt.isNull(_cursorIndexOfProofOfCitizenshipAD) &&
              _stmt.isNull(_cursorIndexOfTdNumbersAD)
          ) {
            _tmpEPassport = null
          } else {
            // isValidEPassport is the group's only non-nullable member, so a built EPassport
            // always has a definite Boolean validity.
            val _tmpIsValidEPassport: Boolean
            val _tmp_15: Int
            _tmp_15 = _stmt.getLong(_cursorIndexOfIsValidEPassport).toInt()
            _tmpIsValidEPassport = _tmp_15 != 0
            val _tmpDocumentCodeEPassport: String?
            if (_stmt.isNull(_cursorIndexOfDocumentCodeEPassport)) {
              _tmpDocumentCodeEPassport = null
            } else {
              _tmpDocumentCodeEPassport = _stmt.getText(_cursorIndexOfDocumentCodeEPassport)
            }
            val _tmpIssuingStateEPassport: String?
            if (_stmt.isNull(_cursorIndexOfIssuingStateEPassport)) {
              _tmpIssuingStateEPassport = null
            } else {
              _tmpIssuingStateEPassport = _stmt.getText(_cursorIndexOfIssuingStateEPassport)
            }
            val _tmpPrimaryIdentifierEPassport: String?
            if (_stmt.isNull(_cursorIndexOfPrimaryIdentifierEPassport)) {
              _tmpPrimaryIdentifierEPassport = null
            } else {
              _tmpPrimaryIdentifierEPassport = _stmt.getText(_cursorIndexOfPrimaryIdentifierEPassport)
            }
            val _tmpSecondaryIdentifierEPassport: String?
            if (_stmt.isNull(_cursorIndexOfSecondaryIdentifierEPassport)) {
              _tmpSecondaryIdentifierEPassport = null
            } else {
              _tmpSecondaryIdentifierEPassport = _stmt.getText(_cursorIndexOfSecondaryIdentifierEPassport)
            }
            val _tmpNationalityEPassport: String?
            if (_stmt.isNull(_cursorIndexOfNationalityEPassport)) {
              _tmpNationalityEPassport = null
            } else {
              _tmpNationalityEPassport = _stmt.getText(_cursorIndexOfNationalityEPassport)
            }
            val _tmpDocumentNumberEPassport: String?
            if (_stmt.isNull(_cursorIndexOfDocumentNumberEPassport)) {
              _tmpDocumentNumberEPassport = null
            } else {
              _tmpDocumentNumberEPassport = _stmt.getText(_cursorIndexOfDocumentNumberEPassport)
            }
            val _tmpDateOfBirthEPassport: String?
            if (_stmt.isNull(_cursorIndexOfDateOfBirthEPassport)) {
              _tmpDateOfBirthEPassport = null
            } else {
              _tmpDateOfBirthEPassport = _stmt.getText(_cursorIndexOfDateOfBirthEPassport)
            }
            val _tmpGenderEPassport: Gender?
            val _tmp_16: String?
            if (_stmt.isNull(_cursorIndexOfGenderEPassport)) {
              _tmp_16 = null
            } else {
              _tmp_16 = _stmt.getText(_cursorIndexOfGenderEPassport)
            }
            // Stored gender text is converted with parseGender only when present. An unexpected
            // value throws IllegalArgumentException, which aborts the whole read, though the
            // finally block still closes the statement.
            _tmpGenderEPassport = _tmp_16?.let { parseGender(it) }
            val _tmpDateOfExpiryEPassport: String?
            if (_stmt.isNull(_cursorIndexOfDateOfExpiryEPassport)) {
              _tmpDateOfExpiryEPassport = null
            } else {
              _tmpDateOfExpiryEPassport = _stmt.getText(_cursorIndexOfDateOfExpiryEPassport)
            }
            val _tmpOptionalData1EPassport: String?
            if (_stmt.isNull(_cursorIndexOfOptionalData1EPassport)) {
              _tmpOptionalData1EPassport = null
            } else {
              _tmpOptionalData1EPassport = _stmt.getText(_cursorIndexOfOptionalData1EPassport)
            }
            val _tmpOptionalData2EPassport: String?
            if (_stmt.isNull(_cursorIndexOfOptionalData2EPassport)) {
              _tmpOptionalData2EPassport = null
            } else {
              _tmpOptionalData2EPassport = _stmt.getText(_cursorIndexOfOptionalData2EPassport)
            }
            val _tmpFaceImagePath: String?
            if (_stmt.isNull(_cursorIndexOfFaceImagePath)) {
              _tmpFaceImagePath = null
            } else {
              _tmpFaceImagePath = _stmt.getText(_cursorIndexOfFaceImagePath)
            }
            val _tmpNameOfHolderAD: String?
            if (_stmt.isNull(_cursorIndexOfNameOfHolderAD)) {
              _tmpNameOfHolderAD = null
            } else {
              _tmpNameOfHolderAD = _stmt.getText(_cursorIndexOfNameOfHolderAD)
            }
            val _tmpCustodyInformationAD: String?
            if (_stmt.isNull(_cursorIndexOfCustodyInformationAD)) {
              _tmpCustodyInformationAD = null
            } else {
              _tmpCustodyInformationAD = _stmt.getText(_cursorIndexOfCustodyInformationAD)
            }
            val _tmpOtherValidTDNumbersAD: String?
            if (_stmt.isNull(_cursorIndexOfOtherValidTDNumbersAD)) {
              _tmpOtherValidTDNumbersAD = null
            } else {
              _tmpOtherValidTDNumbersAD = _stmt.getText(_cursorIndexOfOtherValidTDNumbersAD)
            }
            val _tmpPermanentAddressAD: String?
            if (_stmt.isNull(_cursorIndexOfPermanentAddressAD)) {
              _tmpPermanentAddressAD = null
            } else {
              _tmpPermanentAddressAD = _stmt.getText(_cursorIndexOfPermanentAddressAD)
            }
            val _tmpPersonalNumberAD: String?
            if (_stmt.isNull(_cursorIndexOfPersonalNumberAD)) {
              _tmpPersonalNumberAD = null
            } else {
              _tmpPersonalNumberAD = _stmt.getText(_cursorIndexOfPersonalNumberAD)
            }
            val _tmpPlaceOfBirthAD: String?
            if (_stmt.isNull(_cursorIndexOfPlaceOfBirthAD)) {
              _tmpPlaceOfBirthAD = null
            } else {
              _tmpPlaceOfBirthAD = _stmt.getText(_cursorIndexOfPlaceOfBirthAD)
            }
            val _tmpTelephoneAD: String?
            if (_stmt.isNull(_cursorIndexOfTelephoneAD)) {
              _tmpTelephoneAD = null
            } else {
              _tmpTelephoneAD = _stmt.getText(_cursorIndexOfTelephoneAD)
            }
            val _tmpProfessionAD: String?
            if (_stmt.isNull(_cursorIndexOfProfessionAD)) {
              _tmpProfessionAD = null
            } else {
              _tmpProfessionAD = _stmt.getText(_cursorIndexOfProfessionAD)
            }
            val _tmpTitleAD: String?
            if (_stmt.isNull(_cursorIndexOfTitleAD)) {
              _tmpTitleAD = null
            } else {
              _tmpTitleAD = _stmt.getText(_cursorIndexOfTitleAD)
            }
            val _tmpPersonalSummaryAD: String?
            if (_stmt.isNull(_cursorIndexOfPersonalSummaryAD)) {
              _tmpPersonalSummaryAD = null
            } else {
              _tmpPersonalSummaryAD = _stmt.getText(_cursorIndexOfPersonalSummaryAD)
            }
            val _tmpProofOfCitizenshipAD: String?
            if (_stmt.isNull(_cursorIndexOfProofOfCitizenshipAD)) {
              _tmpProofOfCitizenshipAD = null
            } else {
              _tmpProofOfCitizenshipAD = _stmt.getText(_cursorIndexOfProofOfCitizenshipAD)
            }
            val _tmpTdNumbersAD: String?
            if (_stmt.isNull(_cursorIndexOfTdNumbersAD)) {
              _tmpTdNumbersAD = null
            } else {
              _tmpTdNumbersAD = _stmt.getText(_cursorIndexOfTdNumbersAD)
            }
            // EPassport takes its twenty-five values in column order, with the converted Gender in
            // ninth place.
            _tmpEPassport = EPassport(_tmpIsValidEPassport,_tmpDocumentCodeEPassport,_tmpIssuingStateEPassport,_tmpPrimaryIdentifierEPassport,_tmpSecondaryIdentifierEPassport,_tmpNationalityEPassport,_tmpDocumentNumberEPassport,_tmpDateOfBirthEPassport,_tmpGenderEPassport,_tmpDateOfExpiryEPassport,_tmpOptionalData1EPassport,_tmpOptionalData2EPassport,_tmpFaceImagePath,_tmpNameOfHolderAD,_tmpCustodyInformationAD,_tmpOtherValidTDNumbersAD,_tmpPermanentAddressAD,_tmpPersonalNumberAD,_tmpPlaceOfBirthAD,_tmpTelephoneAD,_tmpProfessionAD,_tmpTitleAD,_tmpPersonalSummaryAD,_tmpProofOfCitizenshipAD,_tmpTdNumbersAD)
          }
          // Document takes the twenty-one flat fields in column order, followed by the four
          // embedded groups, any of which may be null.
          _tmpDocument = Document(_tmpDocumentId,_tmpIdentityId,_tmpPath,_tmpDocument_1,_tmpDocumentType,_tmpIdType,_tmpAutoCapture,_tmpFaceIdDetected,_tmpFaceSelfieDetected,_tmpDocumentCentered,_tmpBarcodeDetected,_tmpTextMrzReadable,_tmpIdTextReadable,_tmpNumberOfTries,_tmpLivenessScore,_tmpIsLive,_tmpIsLightCorrect,_tmpIsGlareCorrect,_tmpProceededWithValidationIssues,_tmpEPassportSkipReason,_tmpHasNfcPassport,_tmpPassport,_tmpBarcode,_tmpIdText,_tmpEPassport)
          // getValue throws for an absent key, but this id was seeded from the same column of the
          // same rows in the first pass, so a list is always found. A document with no attempts
          // gets the empty list seeded for it.
          val _tmpLivenessAttemptsRelation: ArrayList<LivenessActionAttempt> =
              _collectionLivenessActionAttempt.getValue(_stmt.getText(_cursorIndexOfDocumentId))
          // DocumentWithLiveness pairs the decoded Document with the shared attempt list for its
          // id.
          _item_1 = DocumentWithLiveness(_tmpDocument,_tmpLivenessAttemptsRelation)
          // The finished item is appended to the identity's list passed in by the caller;
          // documents reach the result only through this change to the list.
          _tmpRelation.add(_item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Loads the key/value BusinessMetadata rows for each seeded identity id into the caller's lists.
   * It uses the same chunking, the name-checked key column and the close in finally as the other
   * identity-keyed fetchers.
   */
  private fun __fetchRelationshipBusinessMetadata(_connection: SQLiteConnection, _map: ArrayMap<String, ArrayList<BusinessMetadata>>) {
    val _mapKeySet: Set<String> = _map.keys
    if (_mapKeySet.isEmpty()) {
      return
    }
    // Business metadata maps are chunked the same way, and each chunk's lists are the caller's
    // own.
    if (_map.size > 999) {
      recursiveFetchArrayMap(_map, true) { _tmpMap ->
        __fetchRelationshipBusinessMetadata(_connection, _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    // Four columns are selected, which fixes the positions: id 0, identity_id 1, key 2, value 3.
    // If one identity has duplicate keys, all of them are returned; nothing here merges them.
    _stringBuilder.append("SELECT `id`,`identity_id`,`key`,`value` FROM `BusinessMetadata` WHERE `identity_id` IN (")
    val _inputSize: Int = _mapKeySet.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (_item: String in _mapKeySet) {
      _stmt.bindText(_argIndex, _item)
      _argIndex++
    }
    try {
      // If identity_id were absent from the result, the method would return before reading any row
      // and the lists would stay empty.
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "identity_id")
      if (_itemKeyIndex == -1) {
        return
      }
      val _cursorIndexOfId: Int = 0
      val _cursorIndexOfIdentityId: Int = 1
      val _cursorIndexOfKey: Int = 2
      val _cursorIndexOfValue: Int = 3
      while (_stmt.step()) {
        // Rows are routed by identity_id, so every metadata pair stays with the identity it
        // belongs to.
        val _tmpKey: String = _stmt.getText(_itemKeyIndex)
        val _tmpRelation: ArrayList<BusinessMetadata>? = _map[_tmpKey]
        if (_tmpRelation != null) {
          val _item_1: BusinessMetadata
          val _tmpId: Int
          _tmpId = _stmt.getLong(_cursorIndexOfId).toInt()
          val _tmpIdentityId: String
          _tmpIdentityId = _stmt.getText(_cursorIndexOfIdentityId)
          val _tmpKey_1: String
          _tmpKey_1 = _stmt.getText(_cursorIndexOfKey)
          val _tmpValue: String
          _tmpValue = _stmt.getText(_cursorIndexOfValue)
          // BusinessMetadata takes row id, identity id, key and value in SELECT order; key and
          // value are both read as non-null text.
          _item_1 = BusinessMetadata(_tmpId,_tmpIdentityId,_tmpKey_1,_tmpValue)
          _tmpRelation.add(_item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Inserts one identity row in a write transaction opened by performSuspending. The suspend call
   * returns once that transaction has ended, and a constraint failure surfaces as an exception
   * from this call.
   */
  public override suspend fun saveIdentity(identity: Identity): Unit = performSuspending(__db, false,
      true) { _connection ->
    __insertAdapterOfIdentity2.insert(_connection, identity)
  }

  /**
   * Inserts a single PhoneNumber. Nothing here checks that its identity_id matches a stored
   * identity; that link is only used when loadAll groups numbers by identity_id.
   */
  public override suspend fun savePhoneNumber(phoneNumber: PhoneNumber): Unit = performSuspending(__db,
      false, true) { _connection ->
    __insertAdapterOfPhoneNumber.insert(_connection, phoneNumber)
  }

  /**
   * Writes one Email row in its own transaction. Several emails need one call each, unlike
   * addresses, which insertAddresses writes as a batch.
   */
  public override suspend fun saveEmail(email: Email): Unit = performSuspending(__db, false, true) {
      _connection ->
    __insertAdapterOfEmail.insert(_connection, email)
  }

  /**
   * Inserts one Document, embedded groups included, through the document insert adapter in a write
   * transaction. updateDocument is the matching update path.
   */
  public override suspend fun insertDocument(document: Document): Unit = performSuspending(__db,
      false, true) { _connection ->
    __insertAdapterOfDocument.insert(_connection, document)
  }

  /**
   * Writes every address of the list in one transaction. If one insert fails, the exception rolls
   * back the whole batch.
   */
  public override suspend fun insertAddresses(addresses: List<Address>): Unit = performSuspending(__db,
      false, true) { _connection ->
    __insertAdapterOfAddress.insert(_connection, addresses)
  }

  /**
   * Inserts the given liveness attempts and returns their new row ids in list order. It writes no
   * DocumentLivenessCrossRef rows, so the document fetch returns these attempts only once junction
   * rows link them to a document.
   */
  public override suspend fun insertLivenessActionAttempts(attempts: List<LivenessActionAttempt>): List<Long> =
      performSuspending(__db, false, true) { _connection ->
    val _result: List<Long> = __insertAdapterOfLivenessActionAttempt.insertAndReturnIdsList(_connection, attempts)
    // The ids list has one entry per attempt, in the same order as attempts; an empty input
    // gives an empty list.
    _result
  }

  /**
   * Inserts all business metadata entries of the list in one write transaction; an empty list
   * writes no rows.
   */
  public override suspend fun insertList(businessMetadata: List<BusinessMetadata>): Unit =
      performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfBusinessMetadata.insert(_connection, businessMetadata)
  }

  /**
   * Runs the Identity update adapter in a write transaction, changing the stored row whose
   * primary key matches. If no row matches, nothing is written and no error is raised.
   */
  public override suspend fun updateIdentity(identity: Identity): Unit = performSuspending(__db,
      false, true) { _connection ->
    __updateAdapterOfIdentity2.handle(_connection, identity)
  }

  /**
   * Overwrites an existing Document row matched by its primary key, embedded group columns
   * included. A Document whose id is not stored leaves the table unchanged.
   */
  public override suspend fun updateDocument(document: Document): Unit = performSuspending(__db,
      false, true) { _connection ->
    __updateAdapterOfDocument.handle(_connection, document)
  }

  /**
   * Reads the identity row together with its phone numbers, emails, addresses, documents with
   * liveness attempts and business metadata, all in one read-only transaction. It first steps the
   * row only to seed relation keys and runs every relation fetch. Then it rewinds and steps again
   * to decode the identity itself. An empty identity table ends in IllegalStateException rather
   * than a null result.
   */
  public override suspend fun loadAll(): TransactionIdentity {
    // LIMIT 1 has no ORDER BY, so if the table held several identities, SQLite would choose which
    // single row comes back.
    val _sql: String = "SELECT * FROM identity LIMIT 1"
    // The true, true arguments request a read-only connection inside a transaction, so the
    // identity query and every relation query see one consistent state of the database.
    return performSuspending(__db, true, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // SELECT * gives no fixed column order, so every identity column is found by name, and
        // getColumnIndexOrThrow fails at once if a column is absent.
        val _cursorIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _cursorIndexOfInvestorType: Int = getColumnIndexOrThrow(_stmt, "investor_type")
        val _cursorIndexOfIsAccreditedInvestor: Int = getColumnIndexOrThrow(_stmt, "is_accredited_investor")
        val _cursorIndexOfIsPhoneValidated: Int = getColumnIndexOrThrow(_stmt, "is_phone_validated")
        val _cursorIndexOfFirstName: Int = getColumnIndexOrThrow(_stmt, "first_name")
        val _cursorIndexOfLastName: Int = getColumnIndexOrThrow(_stmt, "last_name")
        val _cursorIndexOfMiddleName: Int = getColumnIndexOrThrow(_stmt, "middle_name")
        val _cursorIndexOfAlias: Int = getColumnIndexOrThrow(_stmt, "alias")
        val _cursorIndexOfClientGuid: Int = getColumnIndexOrThrow(_stmt, "client_guid")
        val _cursorIndexOfGender: Int = getColumnIndexOrThrow(_stmt, "gender")
        val _cursorIndexOfCountryCode: Int = getColumnIndexOrThrow(_stmt, "country_code")
        val _cursorIndexOfDocumentType: Int = getColumnIndexOrThrow(_stmt, "document_type")
        val _cursorIndexOfBirthDate: Int = getColumnIndexOrThrow(_stmt, "birth_date")
        val _cursorIndexOfDeathDate: Int = getColumnIndexOrThrow(_stmt, "death_date")
        val _cursorIndexOfBirthLocation: Int = getColumnIndexOrThrow(_stmt, "birth_location")
        val _cursorIndexOfMedicalLicense: Int = getColumnIndexOrThrow(_stmt, "medical_license")
        val _cursorIndexOfSSN: Int = getColumnIndexOrThrow(_stmt, "ssn")
        val _cursorIndexOfTIN: Int = getColumnIndexOrThrow(_stmt, "tin")
        val _cursorIndexOfLat: Int = getColumnIndexOrThrow(_stmt, "lat")
        val _cursorIndexOfLon: Int = getColumnIndexOrThrow(_stmt, "lon")
        // There is one map per relation, each keyed by identity id; with LIMIT 1, each ends up
        // holding at most one key.
        val _collectionPhoneNumber: ArrayMap<String, ArrayList<PhoneNumber>> = ArrayMap<String, ArrayList<PhoneNumber>>()
        val _collectionEmail: ArrayMap<String, ArrayList<Email>> = ArrayMap<String, ArrayList<Email>>()
        val _collectionAddress: ArrayMap<String, ArrayList<Address>> = ArrayMap<String, ArrayList<Address>>()
        val _collectionDocument: ArrayMap<String, ArrayList<DocumentWithLiveness>> = ArrayMap<String, ArrayList<DocumentWithLiveness>>()
        val _collectionBusinessMetadata: ArrayMap<String, ArrayList<BusinessMetadata>> = ArrayMap<String, ArrayList<BusinessMetadata>>()
        // The first pass only reads id, to seed the relation maps before any relation query runs.
        while (_stmt.step()) {
          val _tmpKey: String
          _tmpKey = _stmt.getText(_cursorIndexOfId)
          // Every map gets its own empty list under the same id, so the five lists are separate
          // objects, one per relation.
          if (!_collectionPhoneNumber.containsKey(_tmpKey)) {
            _collectionPhoneNumber.put(_tmpKey, ArrayList<PhoneNumber>())
          }
          val _tmpKey_1: String
          _tmpKey_1 = _stmt.getText(_cursorIndexOfId)
          if (!_collectionEmail.containsKey(_tmpKey_1)) {
            _collectionEmail.put(_tmpKey_1, ArrayList<Email>())
          }
          val _tmpKey_2: String
          _tmpKey_2 = _stmt.getText(_cursorIndexOfId)
          if (!_collectionAddress.containsKey(_tmpKey_2)) {
            _collectionAddress.put(_tmpKey_2, ArrayList<Address>())
          }
          val _tmpKey_3: String
          _tmpKey_3 = _stmt.getText(_cursorIndexOfId)
          if (!_collectionDocument.containsKey(_tmpKey_3)) {
            _collectionDocument.put(_tmpKey_3, ArrayList<DocumentWithLiveness>())
          }
          val _tmpKey_4: String
          _tmpKey_4 = _stmt.getText(_cursorIndexOfId)
          if (!_collectionBusinessMetadata.containsKey(_tmpKey_4)) {
            _collectionBusinessMetadata.put(_tmpKey_4, ArrayList<BusinessMetadata>())
          }
        }
        // Rewinds the identity statement so it can be stepped again after the relation fetchers
        // have prepared and closed their own statements on this connection.
        _stmt.reset()
        // Phone numbers, emails and addresses are fetched first. Their order does not matter,
        // because each fetcher only touches its own map.
        __fetchRelationshipPhoneNumber(_connection, _collectionPhoneNumber)
        __fetchRelationshipEmail(_connection, _collectionEmail)
        __fetchRelationshipAddress(_connection, _collectionAddress)
        // The document fetch runs two queries of its own, the Document select and the liveness
        // join, before it returns.
        __fetchRelationshipDocumentWithLiveness(_connection, _collectionDocument)
        __fetchRelationshipBusinessMetadata(_connection, _collectionBusinessMetadata)
        val _result: TransactionIdentity
        // On the second step, an empty table gives false and the else branch throws. If a row is
        // present, the identity is decoded and joined with the filled lists.
        if (_stmt.step()) {
          val _tmpIdentity: Identity
          val _tmpId: String
          _tmpId = _stmt.getText(_cursorIndexOfId)
          val _tmpInvestorType: String?
          if (_stmt.isNull(_cursorIndexOfInvestorType)) {
            _tmpInvestorType = null
          } else {
            _tmpInvestorType = _stmt.getText(_cursorIndexOfInvestorType)
          }
          // is_accredited_investor is kept as nullable text and is not mapped to a Boolean, unlike
          // is_phone_validated below.
          val _tmpIsAccreditedInvestor: String?
          if (_stmt.isNull(_cursorIndexOfIsAccreditedInvestor)) {
            _tmpIsAccreditedInvestor = null
          } else {
            _tmpIsAccreditedInvestor = _stmt.getText(_cursorIndexOfIsAccreditedInvestor)
          }
          val _tmpIsPhoneValidated: Boolean?
          val _tmp_1: Int?
          if (_stmt.isNull(_cursorIndexOfIsPhoneValidated)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getLong(_cursorIndexOfIsPhoneValidated).toInt()
          }
          // is_phone_validated is the identity's only flag column: NULL stays null, 0 is false,
          // and any other integer is true.
          _tmpIsPhoneValidated = _tmp_1?.let { it != 0 }
          val _tmpFirstName: String?
          if (_stmt.isNull(_cursorIndexOfFirstName)) {
            _tmpFirstName = null
          } else {
            _tmpFirstName = _stmt.getText(_cursorIndexOfFirstName)
          }
          val _tmpLastName: String?
          if (_stmt.isNull(_cursorIndexOfLastName)) {
            _tmpLastName = null
          } else {
            _tmpLastName = _stmt.getText(_cursorIndexOfLastName)
          }
          val _tmpMiddleName: String?
          if (_stmt.isNull(_cursorIndexOfMiddleName)) {
            _tmpMiddleName = null
          } else {
            _tmpMiddleName = _stmt.getText(_cursorIndexOfMiddleName)
          }
          val _tmpAlias: String?
          if (_stmt.isNull(_cursorIndexOfAlias)) {
            _tmpAlias = null
          } else {
            _tmpAlias = _stmt.getText(_cursorIndexOfAlias)
          }
          val _tmpClientGuid: String?
          if (_stmt.isNull(_cursorIndexOfClientGuid)) {
            _tmpClientGuid = null
          } else {
            _tmpClientGuid = _stmt.getText(_cursorIndexOfClientGuid)
          }
          val _tmpGender: String?
          if (_stmt.isNull(_cursorIndexOfGender)) {
            _tmpGender = null
          } else {
            _tmpGender = _stmt.getText(_cursorIndexOfGender)
          }
          val _tmpCountryCode: String?
          if (_stmt.isNull(_cursorIndexOfCountryCode)) {
            _tmpCountryCode = null
          } else {
            _tmpCountryCode = _stmt.getText(_cursorIndexOfCountryCode)
          }
          val _tmpDocumentType: String?
          if (_stmt.isNull(_cursorIndexOfDocumentType)) {
            _tmpDocumentType = null
          } else {
            _tmpDocumentType = _stmt.getText(_cursorIndexOfDocumentType)
          }
          val _tmpBirthDate: String?
          if (_stmt.isNull(_cursorIndexOfBirthDate)) {
            _tmpBirthDate = null
          } else {
            _tmpBirthDate = _stmt.getText(_cursorIndexOfBirthDate)
          }
          val _tmpDeathDate: String?
          if (_stmt.isNull(_cursorIndexOfDeathDate)) {
            _tmpDeathDate = null
          } else {
            _tmpDeathDate = _stmt.getText(_cursorIndexOfDeathDate)
          }
          val _tmpBirthLocation: String?
          if (_stmt.isNull(_cursorIndexOfBirthLocation)) {
            _tmpBirthLocation = null
          } else {
            _tmpBirthLocation = _stmt.getText(_cursorIndexOfBirthLocation)
          }
          val _tmpMedicalLicense: String?
          if (_stmt.isNull(_cursorIndexOfMedicalLicense)) {
            _tmpMedicalLicense = null
          } else {
            _tmpMedicalLicense = _stmt.getText(_cursorIndexOfMedicalLicense)
          }
          val _tmpSSN: String?
          if (_stmt.isNull(_cursorIndexOfSSN)) {
            _tmpSSN = null
          } else {
            _tmpSSN = _stmt.getText(_cursorIndexOfSSN)
          }
          val _tmpTIN: String?
          if (_stmt.isNull(_cursorIndexOfTIN)) {
            _tmpTIN = null
          } else {
            _tmpTIN = _stmt.getText(_cursorIndexOfTIN)
          }
          // lat and lon are stored and returned as nullable text, not numbers, so this read does
          // not round them.
          val _tmpLat: String?
          if (_stmt.isNull(_cursorIndexOfLat)) {
            _tmpLat = null
          } else {
            _tmpLat = _stmt.getText(_cursorIndexOfLat)
          }
          val _tmpLon: String?
          if (_stmt.isNull(_cursorIndexOfLon)) {
            _tmpLon = null
          } else {
            _tmpLon = _stmt.getText(_cursorIndexOfLon)
          }
          // Identity takes its twenty values in the order the locals are declared, from id to
          // lon. Because the positions came from name lookups, this order does not depend on the
          // table's column order.
          _tmpIdentity = Identity(_tmpId,_tmpInvestorType,_tmpIsAccreditedInvestor,_tmpIsPhoneValidated,_tmpFirstName,_tmpLastName,_tmpMiddleName,_tmpAlias,_tmpClientGuid,_tmpGender,_tmpCountryCode,_tmpDocumentType,_tmpBirthDate,_tmpDeathDate,_tmpBirthLocation,_tmpMedicalLicense,_tmpSSN,_tmpTIN,_tmpLat,_tmpLon)
          // Each relation list is fetched by the same id that was used to seed it, so getValue
          // always succeeds; an identity without related rows gets empty lists.
          val _tmpPhoneNumberRelation: ArrayList<PhoneNumber> = _collectionPhoneNumber.getValue(_stmt.getText(_cursorIndexOfId))
          val _tmpEmailRelation: ArrayList<Email> = _collectionEmail.getValue(_stmt.getText(_cursorIndexOfId))
          val _tmpAddressRelation: ArrayList<Address> = _collectionAddress.getValue(_stmt.getText(_cursorIndexOfId))
          val _tmpDocumentsRelation: ArrayList<DocumentWithLiveness> = _collectionDocument.getValue(_stmt.getText(_cursorIndexOfId))
          val _tmpBusinessMetadataRelation: ArrayList<BusinessMetadata> = _collectionBusinessMetadata.getValue(_stmt.getText(_cursorIndexOfId))
          // TransactionIdentity bundles the identity with its five relation lists, which are the
          // same objects the fetchers filled.
          _result=TransactionIdentity(_tmpIdentity,_tmpPhoneNumberRelation,_tmpEmailRelation,_tmpAddressRelation,_tmpDocumentsRelation,_tmpBusinessMetadataRelation)
        }  else  {
// An empty identity table is reported as IllegalStateException, so callers need a stored identity
// before calling loadAll, or must catch this.
throw IllegalStateException("The query result was empty, but expected a single row to return a NON-NULL object of type <com.syrono.`data`.transactions.datasource.`impl`.local.entities.TransactionIdentity>.")
        }
        // The labelled return leaves only the lambda. The finally below still closes the statement
        // before performSuspending ends the transaction.
        return@performSuspending _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Reads one Document by its document_id in a read-only transaction and returns it without
   * liveness attempts. Columns are found by name, so their order in the table does not matter. The
   * embedded groups are rebuilt with the same all-NULL rule as in the document fetcher. An unknown
   * id ends in IllegalStateException rather than null.
   */
  public override suspend fun getDocument(documentId: String): Document {
    // Filters on document_id with one bound parameter and no join, so only the document table is
    // read.
    val _sql: String = "SELECT * FROM document WHERE document_id = ?"
    // The true, true flags request a read-only transaction for this single query.
    return performSuspending(__db, true, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // This is the only parameter, bound at index 1 to the single ? in the WHERE clause.
        _stmt.bindText(_argIndex, documentId)
        // SELECT * gives no guaranteed order, so each of the 103 document columns is found by
        // name; an absent column throws before any row is read.
        val _cursorIndexOfDocumentId: Int = getColumnIndexOrThrow(_stmt, "document_id")
        val _cursorIndexOfIdentityId: Int = getColumnIndexOrThrow(_stmt, "identity_id")
        val _cursorIndexOfPath: Int = getColumnIndexOrThrow(_stmt, "path")
        val _cursorIndexOfDocument: Int = getColumnIndexOrThrow(_stmt, "document")
        val _cursorIndexOfDocumentType: Int = getColumnIndexOrThrow(_stmt, "document_type")
        val _cursorIndexOfIdType: Int = getColumnIndexOrThrow(_stmt, "id_type")
        val _cursorIndexOfAutoCapture: Int = getColumnIndexOrThrow(_stmt, "auto_capture")
        val _cursorIndexOfFaceIdDetected: Int = getColumnIndexOrThrow(_stmt, "face_id_detected")
        val _cursorIndexOfFaceSelfieDetected: Int = getColumnIndexOrThrow(_stmt, "face_selfie_detected")
        val _cursorIndexOfDocumentCentered: Int = getColumnIndexOrThrow(_stmt, "document_centered")
        val _cursorIndexOfBarcodeDetected: Int = getColumnIndexOrThrow(_stmt, "barcode_detected")
        val _cursorIndexOfTextMrzReadable: Int = getColumnIndexOrThrow(_stmt, "text_mrz_readable")
        val _cursorIndexOfIdTextReadable: Int = getColumnIndexOrThrow(_stmt, "id_text_readable")
        val _cursorIndexOfNumberOfTries: Int = getColumnIndexOrThrow(_stmt, "number_of_tries")
        val _cursorIndexOfLivenessScore: Int = getColumnIndexOrThrow(_stmt, "liveness_score")
        val _cursorIndexOfIsLive: Int = getColumnIndexOrThrow(_stmt, "is_live")
        val _cursorIndexOfIsLightCorrect: Int = getColumnIndexOrThrow(_stmt, "is_light_correct")
        val _cursorIndexOfIsGlareCorrect: Int = getColumnIndexOrThrow(_stmt, "is_glare_correct")
        val _cursorIndexOfProceededWithValidationIssues: Int = getColumnIndexOrThrow(_stmt, "proceededWithValidationIssues")
        val _cursorIndexOfEPassportSkipReason: Int = getColumnIndexOrThrow(_stmt, "ePassportSkipReason")
        val _cursorIndexOfHasNfcPassport: Int = getColumnIndexOrThrow(_stmt, "has_nfc_passport")
        val _cursorIndexOfIsValid: Int = getColumnIndexOrThrow(_stmt, "isValid")
        val _cursorIndexOfConfidence: Int = getColumnIndexOrThrow(_stmt, "confidence")
        val _cursorIndexOfText: Int = getColumnIndexOrThrow(_stmt, "text")
        val _cursorIndexOfPassportType: Int = getColumnIndexOrThrow(_stmt, "passportType")
        val _cursorIndexOfCountryCode: Int = getColumnIndexOrThrow(_stmt, "countryCode")
        val _cursorIndexOfLastName: Int = getColumnIndexOrThrow(_stmt, "lastName")
        val _cursorIndexOfFirstName: Int = getColumnIndexOrThrow(_stmt, "firstName")
        val _cursorIndexOfPassportNumber: Int = getColumnIndexOrThrow(_stmt, "passportNumber")
        val _cursorIndexOfPassportNumberDigitCheck: Int = getColumnIndexOrThrow(_stmt, "passportNumberDigitCheck")
        val _cursorIndexOfNationality: Int = getColumnIndexOrThrow(_stmt, "nationality")
        val _cursorIndexOfBirthDate: Int = getColumnIndexOrThrow(_stmt, "birthDate")
        val _cursorIndexOfBirthDateDigitCheck: Int = getColumnIndexOrThrow(_stmt, "birthDateDigitCheck")
        val _cursorIndexOfGender: Int = getColumnIndexOrThrow(_stmt, "gender")
        val _cursorIndexOfExpirationDate: Int = getColumnIndexOrThrow(_stmt, "expirationDate")
        val _cursorIndexOfExpirationDateDigitCheck: Int = getColumnIndexOrThrow(_stmt, "expirationDateDigitCheck")
        val _cursorIndexOfPersonalNumber: Int = getColumnIndexOrThrow(_stmt, "personalNumber")
        val _cursorIndexOfPersonalNumberDigitCheck: Int = getColumnIndexOrThrow(_stmt, "personalNumberDigitCheck")
        val _cursorIndexOfStringDigitCheck: Int = getColumnIndexOrThrow(_stmt, "stringDigitCheck")
        val _cursorIndexOfDigitCheck: Int = getColumnIndexOrThrow(_stmt, "digitCheck")
        val _cursorIndexOfRawValue: Int = getColumnIndexOrThrow(_stmt, "rawValue")
        val _cursorIndexOfDisplayValue: Int = getColumnIndexOrThrow(_stmt, "displayValue")
        val _cursorIndexOfValueFormat: Int = getColumnIndexOrThrow(_stmt, "valueFormat")
        val _cursorIndexOfDlDocumentType: Int = getColumnIndexOrThrow(_stmt, "dlDocumentType")
        val _cursorIndexOfDlDocumentDiscriminator: Int = getColumnIndexOrThrow(_stmt, "dlDocumentDiscriminator")
        val _cursorIndexOfDlFirstName: Int = getColumnIndexOrThrow(_stmt, "dlFirstName")
        val _cursorIndexOfDlMiddleName: Int = getColumnIndexOrThrow(_stmt, "dlMiddleName")
        val _cursorIndexOfDlLastName: Int = getColumnIndexOrThrow(_stmt, "dlLastName")
        val _cursorIndexOfDlGender: Int = getColumnIndexOrThrow(_stmt, "dlGender")
        val _cursorIndexOfDlPlaceOfBirth: Int = getColumnIndexOrThrow(_stmt, "dlPlaceOfBirth")
        val _cursorIndexOfDlAddressStreet: Int = getColumnIndexOrThrow(_stmt, "dlAddressStreet")
        val _cursorIndexOfDlAddressUnit: Int = getColumnIndexOrThrow(_stmt, "dlAddressUnit")
        val _cursorIndexOfDlAddressCity: Int = getColumnIndexOrThrow(_stmt, "dlAddressCity")
        val _cursorIndexOfDlAddressState: Int = getColumnIndexOrThrow(_stmt, "dlAddressState")
        val _cursorIndexOfDlAddressZip: Int = getColumnIndexOrThrow(_stmt, "dlAddressZip")
        val _cursorIndexOfDlLicenseNumber: Int = getColumnIndexOrThrow(_stmt, "dlLicenseNumber")
        val _cursorIndexOfDlIssueDate: Int = getColumnIndexOrThrow(_stmt, "dlIssueDate")
        val _cursorIndexOfDlExpiryDate: Int = getColumnIndexOrThrow(_stmt, "dlExpiryDate")
        val _cursorIndexOfDlBirthDate: Int = getColumnIndexOrThrow(_stmt, "dlBirthDate")
        val _cursorIndexOfDlHeight: Int = getColumnIndexOrThrow(_stmt, "dlHeight")
        val _cursorIndexOfDlEyeColor: Int = getColumnIndexOrThrow(_stmt, "dlEyeColor")
        val _cursorIndexOfDlHairColor: Int = getColumnIndexOrThrow(_stmt, "dlHairColor")
        val _cursorIndexOfDlWeight: Int = getColumnIndexOrThrow(_stmt, "dlWeight")
        val _cursorIndexOfDlIssuingCountry: Int = getColumnIndexOrThrow(_stmt, "dlIssuingCountry")
        val _cursorIndexOfIsValidIdText: Int = getColumnIndexOrThrow(_stmt, "isValidIdText")
        val _cursorIndexOfConfidenceIdText: Int = getColumnIndexOrThrow(_stmt, "confidenceIdText")
        val _cursorIndexOfRawIdText: Int = getColumnIndexOrThrow(_stmt, "rawIdText")
        // The column named id belongs to the IdText group, as in the fetcher; it is not the
        // document's document_id.
        val _cursorIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _cursorIndexOfFirstNameIdText: Int = getColumnIndexOrThrow(_stmt, "firstNameIdText")
        val _cursorIndexOfLastNameIdText: Int = getColumnIndexOrThrow(_stmt, "lastNameIdText")
        val _cursorIndexOfGenderIdText: Int = getColumnIndexOrThrow(_stmt, "genderIdText")
        val _cursorIndexOfIsBornInCountryIdText: Int = getColumnIndexOrThrow(_stmt, "isBornInCountryIdText")
        val _cursorIndexOfDateOfBirthIdText: Int = getColumnIndexOrThrow(_stmt, "dateOfBirthIdText")
        val _cursorIndexOfPlaceOfBirthIdText: Int = getColumnIndexOrThrow(_stmt, "placeOfBirthIdText")
        val _cursorIndexOfDateOfIssueIdText: Int = getColumnIndexOrThrow(_stmt, "dateOfIssueIdText")
        val _cursorIndexOfPlaceOfIssueIdText: Int = getColumnIndexOrThrow(_stmt, "placeOfIssueIdText")
        val _cursorIndexOfDateOfExpirationIdText: Int = getColumnIndexOrThrow(_stmt, "dateOfExpirationIdText")
        val _cursorIndexOfIdentificationIdText: Int = getColumnIndexOrThrow(_stmt, "identificationIdText")
        val _cursorIndexOfIsValidEPassport: Int = getColumnIndexOrThrow(_stmt, "isValidEPassport")
        val _cursorIndexOfDocumentCodeEPassport: Int = getColumnIndexOrThrow(_stmt, "documentCodeEPassport")
        val _cursorIndexOfIssuingStateEPassport: Int = getColumnIndexOrThrow(_stmt, "issuingStateEPassport")
        val _cursorIndexOfPrimaryIdentifierEPassport: Int = getColumnIndexOrThrow(_stmt, "primaryIdentifierEPassport")
        val _cursorIndexOfSecondaryIdentifierEPassport: Int = getColumnIndexOrThrow(_stmt, "secondaryIdentifierEPassport")
        val _cursorIndexOfNationalityEPassport: Int = getColumnIndexOrThrow(_stmt, "nationalityEPassport")
        val _cursorIndexOfDocumentNumberEPassport: Int = getColumnIndexOrThrow(_stmt, "documentNumberEPassport")
        val _cursorIndexOfDateOfBirthEPassport: Int = getColumnIndexOrThrow(_stmt, "dateOfBirthEPassport")
        val _cursorIndexOfGenderEPassport: Int = getColumnIndexOrThrow(_stmt, "genderEPassport")
        val _cursorIndexOfDateOfExpiryEPassport: Int = getColumnIndexOrThrow(_stmt, "dateOfExpiryEPassport")
        val _cursorIndexOfOptionalData1EPassport: Int = getColumnIndexOrThrow(_stmt, "optionalData1EPassport")
        val _cursorIndexOfOptionalData2EPassport: Int = getColumnIndexOrThrow(_stmt, "optionalData2EPassport")
        val _cursorIndexOfFaceImagePath: Int = getColumnIndexOrThrow(_stmt, "faceImagePath")
        val _cursorIndexOfNameOfHolderAD: Int = getColumnIndexOrThrow(_stmt, "nameOfHolderAD")
        val _cursorIndexOfCustodyInformationAD: Int = getColumnIndexOrThrow(_stmt, "custodyInformationAD")
        val _cursorIndexOfOtherValidTDNumbersAD: Int = getColumnIndexOrThrow(_stmt, "otherValidTDNumbersAD")
        val _cursorIndexOfPermanentAddressAD: Int = getColumnIndexOrThrow(_stmt, "permanentAddressAD")
        val _cursorIndexOfPersonalNumberAD: Int = getColumnIndexOrThrow(_stmt, "personalNumberAD")
        val _cursorIndexOfPlaceOfBirthAD: Int = getColumnIndexOrThrow(_stmt, "placeOfBirthAD")
        val _cursorIndexOfTelephoneAD: Int = getColumnIndexOrThrow(_stmt, "telephoneAD")
        val _cursorIndexOfProfessionAD: Int = getColumnIndexOrThrow(_stmt, "professionAD")
        val _cursorIndexOfTitleAD: Int = getColumnIndexOrThrow(_stmt, "titleAD")
        val _cursorIndexOfPersonalSummaryAD: Int = getColumnIndexOrThrow(_stmt, "personalSummaryAD")
        val _cursorIndexOfProofOfCitizenshipAD: Int = getColumnIndexOrThrow(_stmt, "proofOfCitizenshipAD")
        val _cursorIndexOfTdNumbersAD: Int = getColumnIndexOrThrow(_stmt, "tdNumbersAD")
        val _result: Document
        // Only the first matching row is decoded; step is called once, so any further matches
        // would be ignored.
        if (_stmt.step()) {
          val _tmpDocumentId: String
          _tmpDocumentId = _stmt.getText(_cursorIndexOfDocumentId)
          val _tmpIdentityId: String
          _tmpIdentityId = _stmt.getText(_cursorIndexOfIdentityId)
          val _tmpPath: String?
          if (_stmt.isNull(_cursorIndexOfPath)) {
            _tmpPath = null
          } else {
            _tmpPath = _stmt.getText(_cursorIndexOfPath)
          }
          val _tmpDocument: String?
          if (_stmt.isNull(_cursorIndexOfDocument)) {
            _tmpDocument = null
          } else {
            _tmpDocument = _stmt.getText(_cursorIndexOfDocument)
          }
          // document_type and id_type are the flat text fields read without a null check, matching
          // their non-null model types.
          val _tmpDocumentType: String
          _tmpDocumentType = _stmt.getText(_cursorIndexOfDocumentType)
          val _tmpIdType: String
          _tmpIdType = _stmt.getText(_cursorIndexOfIdType)
          val _tmpAutoCapture: Boolean?
          val _tmp: Int?
          if (_stmt.isNull(_cursorIndexOfAutoCapture)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(_cursorIndexOfAutoCapture).toInt()
          }
          // Flag columns here use the same NULL, zero and non-zero mapping as in the document
          // fetcher, but through indexes found by name.
          _tmpAutoCapture = _tmp?.let { it != 0 }
          val _tmpFaceIdDetected: Boolean?
          val _tmp_1: Int?
          if (_stmt.isNull(_cursorIndexOfFaceIdDetected)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getLong(_cursorIndexOfFaceIdDetected).toInt()
          }
          _tmpFaceIdDetected = _tmp_1?.let { it != 0 }
          val _tmpFaceSelfieDetected: Boolean?
          val _tmp_2: Int?
          if (_stmt.isNull(_cursorIndexOfFaceSelfieDetected)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getLong(_cursorIndexOfFaceSelfieDetected).toInt()
          }
          _tmpFaceSelfieDetected = _tmp_2?.let { it != 0 }
          val _tmpDocumentCentered: Boolean?
          val _tmp_3: Int?
          if (_stmt.isNull(_cursorIndexOfDocumentCentered)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _stmt.getLong(_cursorIndexOfDocumentCentered).toInt()
          }
          _tmpDocumentCentered = _tmp_3?.let { it != 0 }
          val _tmpBarcodeDetected: Boolean?
          val _tmp_4: Int?
          if (_stmt.isNull(_cursorIndexOfBarcodeDetected)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.getLong(_cursorIndexOfBarcodeDetected).toInt()
          }
          _tmpBarcodeDetected = _tmp_4?.let { it != 0 }
          val _tmpTextMrzReadable: Boolean?
          val _tmp_5: Int?
          if (_stmt.isNull(_cursorIndexOfTextMrzReadable)) {
            _tmp_5 = null
          } else {
            _tmp_5 = _stmt.getLong(_cursorIndexOfTextMrzReadable).toInt()
          }
          _tmpTextMrzReadable = _tmp_5?.let { it != 0 }
          val _tmpIdTextReadable: Boolean?
          val _tmp_6: Int?
          if (_stmt.isNull(_cursorIndexOfIdTextReadable)) {
            _tmp_6 = null
          } else {
            _tmp_6 = _stmt.getLong(_cursorIndexOfIdTextReadable).toInt()
          }
          _tmpIdTextReadable = _tmp_6?.let { it != 0 }
          val _tmpNumberOfTries: Int?
          if (_stmt.isNull(_cursorIndexOfNumberOfTries)) {
            _tmpNumberOfTries = null
          } else {
            _tmpNumberOfTries = _stmt.getLong(_cursorIndexOfNumberOfTries).toInt()
          }
          // liveness_score is narrowed from double to Float here too, so this single-document read
          // and the loadAll path return equal values.
          val _tmpLivenessScore: Float?
          if (_stmt.isNull(_cursorIndexOfLivenessScore)) {
            _tmpLivenessScore = null
          } else {
            _tmpLivenessScore = _stmt.getDouble(_cursorIndexOfLivenessScore).toFloat()
          }
          val _tmpIsLive: Boolean?
          val _tmp_7: Int?
          if (_stmt.isNull(_cursorIndexOfIsLive)) {
            _tmp_7 = null
          } else {
            _tmp_7 = _stmt.getLong(_cursorIndexOfIsLive).toInt()
          }
          _tmpIsLive = _tmp_7?.let { it != 0 }
          val _tmpIsLightCorrect: Boolean?
          val _tmp_8: Int?
          if (_stmt.isNull(_cursorIndexOfIsLightCorrect)) {
            _tmp_8 = null
          } else {
            _tmp_8 = _stmt.getLong(_cursorIndexOfIsLightCorrect).toInt()
          }
          _tmpIsLightCorrect = _tmp_8?.let { it != 0 }
          val _tmpIsGlareCorrect: Boolean?
          val _tmp_9: Int?
          if (_stmt.isNull(_cursorIndexOfIsGlareCorrect)) {
            _tmp_9 = null
          } else {
            _tmp_9 = _stmt.getLong(_cursorIndexOfIsGlareCorrect).toInt()
          }
          _tmpIsGlareCorrect = _tmp_9?.let { it != 0 }
          val _tmpProceededWithValidationIssues: Boolean?
          val _tmp_10: Int?
          if (_stmt.isNull(_cursorIndexOfProceededWithValidationIssues)) {
            _tmp_10 = null
          } else {
            _tmp_10 = _stmt.getLong(_cursorIndexOfProceededWithValidationIssues).toInt()
          }
          _tmpProceededWithValidationIssues = _tmp_10?.let { it != 0 }
          val _tmpEPassportSkipReason: String?
          if (_stmt.isNull(_cursorIndexOfEPassportSkipReason)) {
            _tmpEPassportSkipReason = null
          } else {
            _tmpEPassportSkipReason = _stmt.getText(_cursorIndexOfEPassportSkipReason)
          }
          val _tmpHasNfcPassport: Boolean?
          val _tmp_11: Int?
          if (_stmt.isNull(_cursorIndexOfHasNfcPassport)) {
            _tmp_11 = null
          } else {
            _tmp_11 = _stmt.getLong(_cursorIndexOfHasNfcPassport).toInt()
          }
          _tmpHasNfcPassport = _tmp_11?.let { it != 0 }
          val _tmpPassport: Passport?
          if (
              _stmt.isNull(_cursorIndexOfIsValid) && _stmt.isNull(_cursorIndexOfConfidence) &&
              _stmt.isNull(_cursorIndexOfText) && _stmt.isNull(_cursorIndexOfPassportType) &&
              _stmt.isNull(_cursorIndexOfCountryCode) && _stmt.isNull(_cursorIndexOfLastName) &&
              _stmt.isNull(_cursorIndexOfFirstName) && _stmt.isNull(_cursorIndexOfPassportNumber) &&
              _stmt.isNull(_cursorIndexOfPassportNumberDigitCheck) &&
              _stmt.isNull(_cursorIndexOfNationality) && _stmt.isNull(_cursorIndexOfBirthDate) &&
              _stmt.isNull(_cursorIndexOfBirthDateDigitCheck) && _stmt.isNull(_cursorIndexOfGender)
              && _stmt.isNull(_cursorIndexOfExpirationDate) &&
              _stmt.isNull(_cursorIndexOfExpirationDateDigitCheck) &&
              _stmt.isNull(_cursorIndexOfPersonalNumber) &&
              _stmt.isNull(_cursorIndexOfPersonalNumberDigitCheck) &&
              _stmt.isNull(_cursorIndexOfStringDigitCheck) &&
              _stmt.isNull(_cursorIndexOfDigitCheck)
          ) {
            // The passport group is null only when all nineteen of its named columns are NULL; the
            // check above chains one isNull call per column.
            _tmpPassport = null
          } else {
            val _tmpIsValid: Boolean
            val _tmp_12: Int
            // isValid is read as non-nullable inside the group, the same as in the identity load.
            _tmp_12 = _stmt.getLong(_cursorIndexOfIsValid).toInt()
            _tmpIsValid = _tmp_12 != 0
            val _tmpConfidence: Float
            _tmpConfidence = _stmt.getDouble(_cursorIndexOfConfidence).toFloat()
            val _tmpText: String?
            if (_stmt.isNull(_cursorIndexOfText)) {
              _tmpText = null
            } else {
              _tmpText = _stmt.getText(_cursorIndexOfText)
            }
            val _tmpPassportType: String?
            if (_stmt.isNull(_cursorIndexOfPassportType)) {
              _tmpPassportType = null
            } else {
              _tmpPassportType = _stmt.getText(_cursorIndexOfPassportType)
            }
            val _tmpCountryCode: String?
            if (_stmt.isNull(_cursorIndexOfCountryCode)) {
              _tmpCountryCode = null
            } else {
              _tmpCountryCode = _stmt.getText(_cursorIndexOfCountryCode)
            }
            val _tmpLastName: String?
            if (_stmt.isNull(_cursorIndexOfLastName)) {
              _tmpLastName = null
            } else {
              _tmpLastName = _stmt.getText(_cursorIndexOfLastName)
            }
            val _tmpFirstName: String?
            if (_stmt.isNull(_cursorIndexOfFirstName)) {
              _tmpFirstName = null
            } else {
              _tmpFirstName = _stmt.getText(_cursorIndexOfFirstName)
            }
            val _tmpPassportNumber: String?
            if (_stmt.isNull(_cursorIndexOfPassportNumber)) {
              _tmpPassportNumber = null
            } else {
              _tmpPassportNumber = _stmt.getText(_cursorIndexOfPassportNumber)
            }
            val _tmpPassportNumberDigitCheck: String?
            if (_stmt.isNull(_cursorIndexOfPassportNumberDigitCheck)) {
              _tmpPassportNumberDigitCheck = null
            } else {
              _tmpPassportNumberDigitCheck = _stmt.getText(_cursorIndexOfPassportNumberDigitCheck)
            }
            val _tmpNationality: String?
            if (_stmt.isNull(_cursorIndexOfNationality)) {
              _tmpNationality = null
            } else {
              _tmpNationality = _stmt.getText(_cursorIndexOfNationality)
            }
            val _tmpBirthDate: String?
            if (_stmt.isNull(_cursorIndexOfBirthDate)) {
              _tmpBirthDate = null
            } else {
              _tmpBirthDate = _stmt.getText(_cursorIndexOfBirthDate)
            }
            val _tmpBirthDateDigitCheck: String?
            if (_stmt.isNull(_cursorIndexOfBirthDateDigitCheck)) {
              _tmpBirthDateDigitCheck = null
            } else {
              _tmpBirthDateDigitCheck = _stmt.getText(_cursorIndexOfBirthDateDigitCheck)
            }
            val _tmpGender: String?
            if (_stmt.isNull(_cursorIndexOfGender)) {
              _tmpGender = null
            } else {
              _tmpGender = _stmt.getText(_cursorIndexOfGender)
            }
            val _tmpExpirationDate: String?
            if (_stmt.isNull(_cursorIndexOfExpirationDate)) {
              _tmpExpirationDate = null
            } else {
              _tmpExpirationDate = _stmt.getText(_cursorIndexOfExpirationDate)
            }
            val _tmpExpirationDateDigitCheck: String?
            if (_stmt.isNull(_cursorIndexOfExpirationDateDigitCheck)) {
              _tmpExpirationDateDigitCheck = null
            } else {
              _tmpExpirationDateDigitCheck = _stmt.getText(_cursorIndexOfExpirationDateDigitCheck)
            }
            val _tmpPersonalNumber: String?
            if (_stmt.isNull(_cursorIndexOfPersonalNumber)) {
              _tmpPersonalNumber = null
            } else {
              _tmpPersonalNumber = _stmt.getText(_cursorIndexOfPersonalNumber)
            }
            val _tmpPersonalNumberDigitCheck: String?
            if (_stmt.isNull(_cursorIndexOfPersonalNumberDigitCheck)) {
              _tmpPersonalNumberDigitCheck = null
            } else {
              _tmpPersonalNumberDigitCheck = _stmt.getText(_cursorIndexOfPersonalNumberDigitCheck)
            }
            val _tmpStringDigitCheck: String?
            if (_stmt.isNull(_cursorIndexOfStringDigitCheck)) {
              _tmpStringDigitCheck = null
            } else {
              _tmpStringDigitCheck = _stmt.getText(_cursorIndexOfStringDigitCheck)
            }
            val _tmpDigitCheck: String?
            if (_stmt.isNull(_cursorIndexOfDigitCheck)) {
              _tmpDigitCheck = null
            } else {
              _tmpDigitCheck = _stmt.getText(_cursorIndexOfDigitCheck)
            }
            _tmpPassport = Passport(_tmpIsValid,_tmpConfidence,_tmpText,_tmpPassportType,_tmpCountryCode,_tmpLastName,_tmpFirstName,_tmpPassportNumber,_tmpPassportNumberDigitCheck,_tmpNationality,_tmpBirthDate,_tmpBirthDateDigitCheck,_tmpGender,_tmpExpirationDate,_tmpExpirationDateDigitCheck,_tmpPersonalNumber,_tmpPersonalNumberDigitCheck,_tmpStringDigitCheck,_tmpDigitCheck)
          }
          val _tmpBarcode: Barcode?
          if (
              _stmt.isNull(_cursorIndexOfRawValue) && _stmt.isNull(_cursorIndexOfDisplayValue) &&
              _stmt.isNull(_cursorIndexOfValueFormat) &&
              _stmt.isNull(_cursorIndexOfDlDocumentType) &&
              _stmt.isNull(_cursorIndexOfDlDocumentDiscriminator) &&
              _stmt.isNull(_cursorIndexOfDlFirstName) && _stmt.isNull(_cursorIndexOfDlMiddleName) &&
              _stmt.isNull(_cursorIndexOfDlLastName) && _stmt.isNull(_cursorIndexOfDlGender) &&
              _stmt.isNull(_cursorIndexOfDlPlaceOfBirth) &&
              _stmt.isNull(_cursorIndexOfDlAddressStreet) &&
              _stmt.isNull(_cursorIndexOfDlAddressUnit) &&
              _stmt.isNull(_cursorIndexOfDlAddressCity) &&
              _stmt.isNull(_cursorIndexOfDlAddressState) &&
              _stmt.isNull(_cursorIndexOfDlAddressZip) &&
              _stmt.isNull(_cursorIndexOfDlLicenseNumber) &&
              _stmt.isNull(_cursorIndexOfDlIssueDate) && _stmt.isNull(_cursorIndexOfDlExpiryDate) &&
              _stmt.isNull(_cursorIndexOfDlBirthDate) && _stmt.isNull(_cursorIndexOfDlHeight) &&
              _stmt.isNull(_cursorIndexOfDlEyeColor) && _stmt.isNull(_cursorIndexOfDlHairColor) &&
              _stmt.isNull(_cursorIndexOfDlWeight) && _stmt.isNull(_cursorIndexOfDlIssuingCountry)
          ) {
            // With every barcode column NULL, the returned Document has no Barcode at all, rather
            // than one with empty members.
            _tmpBarcode = null
          } else {
            val _tmpRawValue: String?
            if (_stmt.isNull(_cursorIndexOfRawValue)) {
              _tmpRawValue = null
            } else {
              _tmpRawValue = _stmt.getText(_cursorIndexOfRawValue)
            }
            val _tmpDisplayValue: String?
            if (_stmt.isNull(_cursorIndexOfDisplayValue)) {
              _tmpDisplayValue = null
            } else {
              _tmpDisplayValue = _stmt.getText(_cursorIndexOfDisplayValue)
            }
            val _tmpValueFormat: Int?
            if (_stmt.isNull(_cursorIndexOfValueFormat)) {
              _tmpValueFormat = null
            } else {
              // valueFormat is again narrowed to Int; it is the group's only integer column.
              _tmpValueFormat = _stmt.getLong(_cursorIndexOfValueFormat).toInt()
            }
            val _tmpDlDocumentType: String?
            if (_stmt.isNull(_cursorIndexOfDlDocumentType)) {
              _tmpDlDocumentType = null
            } else {
              _tmpDlDocumentType = _stmt.getText(_cursorIndexOfDlDocumentType)
            }
            val _tmpDlDocumentDiscriminator: String?
            if (_stmt.isNull(_cursorIndexOfDlDocumentDiscriminator)) {
              _tmpDlDocumentDiscriminator = null
            } else {
              _tmpDlDocumentDiscriminator = _stmt.getText(_cursorIndexOfDlDocumentDiscriminator)
            }
            val _tmpDlFirstName: String?
            if (_stmt.isNull(_cursorIndexOfDlFirstName)) {
              _tmpDlFirstName = null
            } else {
              _tmpDlFirstName = _stmt.getText(_cursorIndexOfDlFirstName)
            }
            val _tmpDlMiddleName: String?
            if (_stmt.isNull(_cursorIndexOfDlMiddleName)) {
              _tmpDlMiddleName = null
            } else {
              _tmpDlMiddleName = _stmt.getText(_cursorIndexOfDlMiddleName)
            }
            val _tmpDlLastName: String?
            if (_stmt.isNull(_cursorIndexOfDlLastName)) {
              _tmpDlLastName = null
            } else {
              _tmpDlLastName = _stmt.getText(_cursorIndexOfDlLastName)
            }
            val _tmpDlGender: String?
            if (_stmt.isNull(_cursorIndexOfDlGender)) {
              _tmpDlGender = null
            } else {
              _tmpDlGender = _stmt.getText(_cursorIndexOfDlGender)
            }
            val _tmpDlPlaceOfBirth: String?
            if (_stmt.isNull(_cursorIndexOfDlPlaceOfBirth)) {
              _tmpDlPlaceOfBirth = null
            } else {
              _tmpDlPlaceOfBirth = _stmt.getText(_cursorIndexOfDlPlaceOfBirth)
            }
            val _tmpDlAddressStreet: String?
            if (_stmt.isNull(_cursorIndexOfDlAddressStreet)) {
              _tmpDlAddressStreet = null
            } else {
              _tmpDlAddressStreet = _stmt.getText(_cursorIndexOfDlAddressStreet)
            }
            val _tmpDlAddressUnit: String?
            if (_stmt.isNull(_cursorIndexOfDlAddressUnit)) {
              _tmpDlAddressUnit = null
            } else {
              _tmpDlAddressUnit = _stmt.getText(_cursorIndexOfDlAddressUnit)
            }
            val _tmpDlAddressCity: String?
            if (_stmt.isNull(_cursorIndexOfDlAddressCity)) {
              _tmpDlAddressCity = null
            } else {
              _tmpDlAddressCity = _stmt.getText(_cursorIndexOfDlAddressCity)
            }
            val _tmpDlAddressState: String?
            if (_stmt.isNull(_cursorIndexOfDlAddressState)) {
              _tmpDlAddressState = null
            } else {
              _tmpDlAddressState = _stmt.getText(_cursorIndexOfDlAddressState)
            }
            val _tmpDlAddressZip: String?
            if (_stmt.isNull(_cursorIndexOfDlAddressZip)) {
              _tmpDlAddressZip = null
            } else {
              _tmpDlAddressZip = _stmt.getText(_cursorIndexOfDlAddressZip)
            }
            val _tmpDlLicenseNumber: String?
            if (_stmt.isNull(_cursorIndexOfDlLicenseNumber)) {
              _tmpDlLicenseNumber = null
            } else {
              _tmpDlLicenseNumber = _stmt.getText(_cursorIndexOfDlLicenseNumber)
            }
            val _tmpDlIssueDate: String?
            if (_stmt.isNull(_cursorIndexOfDlIssueDate)) {
              _tmpDlIssueDate = null
            } else {
              _tmpDlIssueDate = _stmt.getText(_cursorIndexOfDlIssueDate)
            }
            val _tmpDlExpiryDate: String?
            if (_stmt.isNull(_cursorIndexOfDlExpiryDate)) {
              _tmpDlExpiryDate = null
            } else {
              _tmpDlExpiryDate = _stmt.getText(_cursorIndexOfDlExpiryDate)
            }
            val _tmpDlBirthDate: String?
            if (_stmt.isNull(_cursorIndexOfDlBirthDate)) {
              _tmpDlBirthDate = null
            } else {
              _tmpDlBirthDate = _stmt.getText(_cursorIndexOfDlBirthDate)
            }
            val _tmpDlHeight: String?
            if (_stmt.isNull(_cursorIndexOfDlHeight)) {
              _tmpDlHeight = null
            } else {
              _tmpDlHeight = _stmt.getText(_cursorIndexOfDlHeight)
            }
            val _tmpDlEyeColor: String?
            if (_stmt.isNull(_cursorIndexOfDlEyeColor)) {
              _tmpDlEyeColor = null
            } else {
              _tmpDlEyeColor = _stmt.getText(_cursorIndexOfDlEyeColor)
            }
            val _tmpDlHairColor: String?
            if (_stmt.isNull(_cursorIndexOfDlHairColor)) {
              _tmpDlHairColor = null
            } else {
              _tmpDlHairColor = _stmt.getText(_cursorIndexOfDlHairColor)
            }
            val _tmpDlWeight: String?
            if (_stmt.isNull(_cursorIndexOfDlWeight)) {
              _tmpDlWeight = null
            } else {
              _tmpDlWeight = _stmt.getText(_cursorIndexOfDlWeight)
            }
            val _tmpDlIssuingCountry: String?
            if (_stmt.isNull(_cursorIndexOfDlIssuingCountry)) {
              _tmpDlIssuingCountry = null
            } else {
              _tmpDlIssuingCountry = _stmt.getText(_cursorIndexOfDlIssuingCountry)
            }
            _tmpBarcode =
                Barcode(_tmpRawValue,_tmpDisplayValue,_tmpValueFormat,_tmpDlDocumentType,_tmpDlDocumentDiscriminator,_tmpDlFirstName,_tmpDlMiddleName,_tmpDlLastName,_tmpDlGender,_tmpDlPlaceOfBirth,_tmpDlAddressStreet,_tmpDlAddressUnit,_tmpDlAddressCity,_tmpDlAddressState,_tmpDlAddressZip,_tmpDlLicenseNumber,_tmpDlIssueDate,_tmpDlExpiryDate,_tmpDlBirthDate,_tmpDlHeight,_tmpDlEyeColor,_tmpDlHairColor,_tmpDlWeight,_tmpDlIssuingCountry)
          }
          // IdText nullness is decided by the same fourteen columns as in the document fetcher,
          // including the id column.
          val _tmpIdText: IdText?
          if (
              _stmt.isNull(_cursorIndexOfIsValidIdText) &&
              _stmt.isNull(_cursorIndexOfConfidenceIdText) && _stmt.isNull(_cursorIndexOfRawIdText)
              && _stmt.isNull(_cursorIndexOfId) && _stmt.isNull(_cursorIndexOfFirstNameIdText) &&
              _stmt.isNull(_cursorIndexOfLastNameIdText) && _stmt.isNull(_cursorIndexOfGenderIdText)
              && _stmt.isNull(_cursorIndexOfIsBornInCountryIdText) &&
              _stmt.isNull(_cursorIndexOfDateOfBirthIdText) &&
              _stmt.isNull(_cursorIndexOfPlaceOfBirthIdText) &&
              _stmt.isNull(_cursorIndexOfDateOfIssueIdText) &&
              _stmt.isNull(_cursorIndexOfPlaceOfIssueIdText) &&
              _stmt.isNull(_cursorIndexOfDateOfExpirationIdText) &&
              _stmt.isNull(_cursorIndexOfIdentificationIdText)
          ) {
            _tmpIdText = null
          } else {
            val _tmpIsValidIdText: Boolean
            val _tmp_13: Int
            _tmp_13 = _stmt.getLong(_cursorIndexOfIsValidIdText).toInt()
            _tmpIsValidIdText = _tmp_13 != 0
            val _tmpConfidenceIdText: Float
            _tmpConfidenceIdText = _stmt.getDouble(_cursorIndexOfConfidenceIdText).toFloat()
            val _tmpRawIdText: String?
            if (_stmt.isNull(_cursorIndexOfRawIdText)) {
              _tmpRawIdText = null
            } else {
              _tmpRawIdText = _stmt.getText(_cursorIndexOfRawIdText)
            }
            val _tmpId: String?
            if (_stmt.isNull(_cursorIndexOfId)) {
              _tmpId = null
            } else {
              _tmpId = _stmt.getText(_cursorIndexOfId)
            }
            val _tmpFirstNameIdText: String?
            if (_stmt.isNull(_cursorIndexOfFirstNameIdText)) {
              _tmpFirstNameIdText = null
            } else {
              _tmpFirstNameIdText = _stmt.getText(_cursorIndexOfFirstNameIdText)
            }
            val _tmpLastNameIdText: String?
            if (_stmt.isNull(_cursorIndexOfLastNameIdText)) {
              _tmpLastNameIdText = null
            } else {
              _tmpLastNameIdText = _stmt.getText(_cursorIndexOfLastNameIdText)
            }
            val _tmpGenderIdText: String?
            if (_stmt.isNull(_cursorIndexOfGenderIdText)) {
              _tmpGenderIdText = null
            } else {
              _tmpGenderIdText = _stmt.getText(_cursorIndexOfGenderIdText)
            }
            val _tmpIsBornInCountryIdText: Boolean?
            val _tmp_14: Int?
            if (_stmt.isNull(_cursorIndexOfIsBornInCountryIdText)) {
              _tmp_14 = null
            } else {
              _tmp_14 = _stmt.getLong(_cursorIndexOfIsBornInCountryIdText).toInt()
            }
            // isBornInCountryIdText keeps its three states: null when unknown, false for 0, and
            // true otherwise.
            _tmpIsBornInCountryIdText = _tmp_14?.let { it != 0 }
            val _tmpDateOfBirthIdText: String?
            if (_stmt.isNull(_cursorIndexOfDateOfBirthIdText)) {
              _tmpDateOfBirthIdText = null
            } else {
              _tmpDateOfBirthIdText = _stmt.getText(_cursorIndexOfDateOfBirthIdText)
            }
            val _tmpPlaceOfBirthIdText: String?
            if (_stmt.isNull(_cursorIndexOfPlaceOfBirthIdText)) {
              _tmpPlaceOfBirthIdText = null
            } else {
              _tmpPlaceOfBirthIdText = _stmt.getText(_cursorIndexOfPlaceOfBirthIdText)
            }
            val _tmpDateOfIssueIdText: String?
            if (_stmt.isNull(_cursorIndexOfDateOfIssueIdText)) {
              _tmpDateOfIssueIdText = null
            } else {
              _tmpDateOfIssueIdText = _stmt.getText(_cursorIndexOfDateOfIssueIdText)
            }
            val _tmpPlaceOfIssueIdText: String?
            if (_stmt.isNull(_cursorIndexOfPlaceOfIssueIdText)) {
              _tmpPlaceOfIssueIdText = null
            } else {
              _tmpPlaceOfIssueIdText = _stmt.getText(_cursorIndexOfPlaceOfIssueIdText)
            }
            val _tmpDateOfExpirationIdText: String?
            if (_stmt.isNull(_cursorIndexOfDateOfExpirationIdText)) {
              _tmpDateOfExpirationIdText = null
            } else {
              _tmpDateOfExpirationIdText = _stmt.getText(_cursorIndexOfDateOfExpirationIdText)
            }
            val _tmpIdentificationIdText: String?
            if (_stmt.isNull(_cursorIndexOfIdentificationIdText)) {
              _tmpIdentificationIdText = null
            } else {
              _tmpIdentificationIdText = _stmt.getText(_cursorIndexOfIdentificationIdText)
            }
            _tmpIdText = IdText(_tmpIsValidIdText,_tmpConfidenceIdText,_tmpRawIdText,_tmpId,_tmpFirstNameIdText,_tmpLastNameIdText,_tmpGenderIdText,_tmpIsBornInCountryIdText,_tmpDateOfBirthIdText,_tmpPlaceOfBirthIdText,_tmpDateOfIssueIdText,_tmpPlaceOfIssueIdText,_tmpDateOfExpirationIdText,_tmpIdentificationIdText)
          }
          // EPassport is null only when the twenty-five e-passport and AD columns are all NULL.
          val _tmpEPassport: EPassport?
          if (
              _stmt.isNull(_cursorIndexOfIsValidEPassport) &&
              _stmt.isNull(_cursorIndexOfDocumentCodeEPassport) &&
              _stmt.isNull(_cursorIndexOfIssuingStateEPassport) &&
              _stmt.isNull(_cursorIndexOfPrimaryIdentifierEPassport) &&
              _stmt.isNull(_cursorIndexOfSecondaryIdentifierEPassport) &&
              _stmt.isNull(_cursorIndexOfNationalityEPassport) &&
              _stmt.isNull(_cursorIndexOfDocumentNumberEPassport) &&
              _stmt.isNull(_cursorIndexOfDateOfBirthEPassport) &&
              _stmt.isNull(_cursorIndexOfGenderEPassport) &&
              _stmt.isNull(_cursorIndexOfDateOfExpiryEPassport) &&
              _stmt.isNull(_cursorIndexOfOptionalData1EPassport) &&
              _stmt.isNull(_cursorIndexOfOptionalData2EPassport) &&
              _stmt.isNull(_cursorIndexOfFaceImagePath) && _stmt.isNull(_cursorIndexOfNameOfHolderAD)
              && _stmt.isNull(_cursorIndexOfCustodyInformationAD) &&
              _stmt.isNull(_cursorIndexOfOtherValidTDNumbersAD) &&
              _stmt.isNull(_cursorIndexOfPermanentAddressAD) &&
              _stmt.isNull(_cursorIndexOfPersonalNumberAD) &&
              _stmt.isNull(_cursorIndexOfPlaceOfBirthAD) && _stmt.isNull(_cursorIndexOfTelephoneAD)
              && _stmt.isNull(_cursorIndexOfProfessionAD) && _stmt.isNull(_cursorIndexOfTitleAD) &&
              _stmt.isNull(_cursorIndexOfPersonalSummaryAD) &&
              _stmt.isNull(_cursorIndexOfProofOfCitizenshipAD) &&
              _stmt.isNull(_cursorIndexOfTdNumbersAD)
          ) {
            _tmpEPassport = null
          } else {
            val _tmpIsValidEPassport: Boolean
            val _tmp_15: Int
            // The validity of a built EPassport is read as non-nullable.
            _tmp_15 = _stmt.getLong(_cursorIndexOfIsValidEPassport).toInt()
            _tmpIsValidEPassport = _tmp_15 != 0
            val _tmpDocumentCodeEPassport: String?
            if (_stmt.isNull(_cursorIndexOfDocumentCodeEPassport)) {
              _tmpDocumentCodeEPassport = null
            } else {
              _tmpDocumentCodeEPassport = _stmt.getText(_cursorIndexOfDocumentCodeEPassport)
            }
            val _tmpIssuingStateEPassport: String?
            if (_stmt.isNull(_cursorIndexOfIssuingStateEPassport)) {
              _tmpIssuingStateEPassport = null
            } else {
              _tmpIssuingStateEPassport = _stmt.getText(_cursorIndexOfIssuingStateEPassport)
            }
            val _tmpPrimaryIdentifierEPassport: String?
            if (_stmt.isNull(_cursorIndexOfPrimaryIdentifierEPassport)) {
              _tmpPrimaryIdentifierEPassport = null
            } else {
              _tmpPrimaryIdentifierEPassport =
                  _stmt.getText(_cursorIndexOfPrimaryIdentifierEPassport)
            }
            val _tmpSecondaryIdentifierEPassport: String?
            if (_stmt.isNull(_cursorIndexOfSecondaryIdentifierEPassport)) {
              _tmpSecondaryIdentifierEPassport = null
            } else {
              _tmpSecondaryIdentifierEPassport =
                  _stmt.getText(_cursorIndexOfSecondaryIdentifierEPassport)
            }
            val _tmpNationalityEPassport: String?
            if (_stmt.isNull(_cursorIndexOfNationalityEPassport)) {
              _tmpNationalityEPassport = null
            } else {
              _tmpNationalityEPassport = _stmt.getText(_cursorIndexOfNationalityEPassport)
            }
            val _tmpDocumentNumberEPassport: String?
            if (_stmt.isNull(_cursorIndexOfDocumentNumberEPassport)) {
              _tmpDocumentNumberEPassport = null
            } else {
              _tmpDocumentNumberEPassport = _stmt.getText(_cursorIndexOfDocumentNumberEPassport)
            }
            val _tmpDateOfBirthEPassport: String?
            if (_stmt.isNull(_cursorIndexOfDateOfBirthEPassport)) {
              _tmpDateOfBirthEPassport = null
            } else {
              _tmpDateOfBirthEPassport = _stmt.getText(_cursorIndexOfDateOfBirthEPassport)
            }
            val _tmpGenderEPassport: Gender?
            val _tmp_16: String?
            if (_stmt.isNull(_cursorIndexOfGenderEPassport)) {
              _tmp_16 = null
            } else {
              _tmp_16 = _stmt.getText(_cursorIndexOfGenderEPassport)
            }
            // Gender text goes through the same parseGender converter. An unknown value throws,
            // and the document cannot be read while that value is stored.
            _tmpGenderEPassport = _tmp_16?.let { parseGender(it) }
            val _tmpDateOfExpiryEPassport: String?
            if (_stmt.isNull(_cursorIndexOfDateOfExpiryEPassport)) {
              _tmpDateOfExpiryEPassport = null
            } else {
              _tmpDateOfExpiryEPassport = _stmt.getText(_cursorIndexOfDateOfExpiryEPassport)
            }
            val _tmpOptionalData1EPassport: String?
            if (_stmt.isNull(_cursorIndexOfOptionalData1EPassport)) {
              _tmpOptionalData1EPassport = null
            } else {
              _tmpOptionalData1EPassport = _stmt.getText(_cursorIndexOfOptionalData1EPassport)
            }
            val _tmpOptionalData2EPassport: String?
            if (_stmt.isNull(_cursorIndexOfOptionalData2EPassport)) {
              _tmpOptionalData2EPassport = null
            } else {
              _tmpOptionalData2EPassport = _stmt.getText(_cursorIndexOfOptionalData2EPassport)
            }
            val _tmpFaceImagePath: String?
            if (_stmt.isNull(_cursorIndexOfFaceImagePath)) {
              _tmpFaceImagePath = null
            } else {
              _tmpFaceImagePath = _stmt.getText(_cursorIndexOfFaceImagePath)
            }
            val _tmpNameOfHolderAD: String?
            if (_stmt.isNull(_cursorIndexOfNameOfHolderAD)) {
              _tmpNameOfHolderAD = null
            } else {
              _tmpNameOfHolderAD = _stmt.getText(_cursorIndexOfNameOfHolderAD)
            }
            val _tmpCustodyInformationAD: String?
            if (_stmt.isNull(_cursorIndexOfCustodyInformationAD)) {
              _tmpCustodyInformationAD = null
            } else {
              _tmpCustodyInformationAD = _stmt.getText(_cursorIndexOfCustodyInformationAD)
            }
            val _tmpOtherValidTDNumbersAD: String?
            if (_stmt.isNull(_cursorIndexOfOtherValidTDNumbersAD)) {
              _tmpOtherValidTDNumbersAD = null
            } else {
              _tmpOtherValidTDNumbersAD = _stmt.getText(_cursorIndexOfOtherValidTDNumbersAD)
            }
            val _tmpPermanentAddressAD: String?
            if (_stmt.isNull(_cursorIndexOfPermanentAddressAD)) {
              _tmpPermanentAddressAD = null
            } else {
              _tmpPermanentAddressAD = _stmt.getText(_cursorIndexOfPermanentAddressAD)
            }
            val _tmpPersonalNumberAD: String?
            if (_stmt.isNull(_cursorIndexOfPersonalNumberAD)) {
              _tmpPersonalNumberAD = null
            } else {
              _tmpPersonalNumberAD = _stmt.getText(_cursorIndexOfPersonalNumberAD)
            }
            val _tmpPlaceOfBirthAD: String?
            if (_stmt.isNull(_cursorIndexOfPlaceOfBirthAD)) {
              _tmpPlaceOfBirthAD = null
            } else {
              _tmpPlaceOfBirthAD = _stmt.getText(_cursorIndexOfPlaceOfBirthAD)
            }
            val _tmpTelephoneAD: String?
            if (_stmt.isNull(_cursorIndexOfTelephoneAD)) {
              _tmpTelephoneAD = null
            } else {
              _tmpTelephoneAD = _stmt.getText(_cursorIndexOfTelephoneAD)
            }
            val _tmpProfessionAD: String?
            if (_stmt.isNull(_cursorIndexOfProfessionAD)) {
              _tmpProfessionAD = null
            } else {
              _tmpProfessionAD = _stmt.getText(_cursorIndexOfProfessionAD)
            }
            val _tmpTitleAD: String?
            if (_stmt.isNull(_cursorIndexOfTitleAD)) {
              _tmpTitleAD = null
            } else {
              _tmpTitleAD = _stmt.getText(_cursorIndexOfTitleAD)
            }
            val _tmpPersonalSummaryAD: String?
            if (_stmt.isNull(_cursorIndexOfPersonalSummaryAD)) {
              _tmpPersonalSummaryAD = null
            } else {
              _tmpPersonalSummaryAD = _stmt.getText(_cursorIndexOfPersonalSummaryAD)
            }
            val _tmpProofOfCitizenshipAD: String?
            if (_stmt.isNull(_cursorIndexOfProofOfCitizenshipAD)) {
              _tmpProofOfCitizenshipAD = null
            } else {
              _tmpProofOfCitizenshipAD = _stmt.getText(_cursorIndexOfProofOfCitizenshipAD)
            }
            val _tmpTdNumbersAD: String?
            if (_stmt.isNull(_cursorIndexOfTdNumbersAD)) {
              _tmpTdNumbersAD = null
            } else {
              _tmpTdNumbersAD = _stmt.getText(_cursorIndexOfTdNumbersAD)
            }
            _tmpEPassport = EPassport(_tmpIsValidEPassport,_tmpDocumentCodeEPassport,_tmpIssuingStateEPassport,_tmpPrimaryIdentifierEPassport,_tmpSecondaryIdentifierEPassport,_tmpNationalityEPassport,_tmpDocumentNumberEPassport,_tmpDateOfBirthEPassport,_tmpGenderEPassport,_tmpDateOfExpiryEPassport,_tmpOptionalData1EPassport,_tmpOptionalData2EPassport,_tmpFaceImagePath,_tmpNameOfHolderAD,_tmpCustodyInformationAD,_tmpOtherValidTDNumbersAD,_tmpPermanentAddressAD,_tmpPersonalNumberAD,_tmpPlaceOfBirthAD,_tmpTelephoneAD,_tmpProfessionAD,_tmpTitleAD,_tmpPersonalSummaryAD,_tmpProofOfCitizenshipAD,_tmpTdNumbersAD)
          }
          // The result is a bare Document; unlike loadAll, this attaches no liveness list and
          // queries no related table.
          _result=Document(_tmpDocumentId,_tmpIdentityId,_tmpPath,_tmpDocument,_tmpDocumentType,_tmpIdType,_tmpAutoCapture,_tmpFaceIdDetected,_tmpFaceSelfieDetected,_tmpDocumentCentered,_tmpBarcodeDetected,_tmpTextMrzReadable,_tmpIdTextReadable,_tmpNumberOfTries,_tmpLivenessScore,_tmpIsLive,_tmpIsLightCorrect,_tmpIsGlareCorrect,_tmpProceededWithValidationIssues,_tmpEPassportSkipReason,_tmpHasNfcPassport,_tmpPassport,_tmpBarcode,_tmpIdText,_tmpEPassport)
        }  else  {
// Thrown when no document has the given id, so callers must handle the exception rather than test
// for null.
throw IllegalStateException("The query result was empty, but expected a single row to return a NON-NULL object of type <com.syrono.`data`.transactions.datasource.`impl`.local.entities.Document>.")
        }
        // Returns the decoded Document from the lambda, and performSuspending hands it back to the
        // suspended caller.
        return@performSuspending _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Deletes every Document row whose document_type equals the argument, in a write transaction. A
   * type with no rows deletes nothing and raises no error.
   */
  public override suspend fun deleteDocumentsOfType(documentType: String): Unit = performSuspending(__db,
      false, true) { _connection ->
    val _sql: String = "DELETE FROM document WHERE document_type = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, documentType)
      // A DELETE yields no result rows, so one step runs the whole statement; the number of
      // deleted rows is not returned.
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Removes every row of the document table in a write transaction. This statement leaves
   * identities, addresses and the other tables as they are.
   */
  public override suspend fun deleteDocuments(): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM document"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Deletes every LivenessActionAttempt row; the junction rows in DocumentLivenessCrossRef are
   * cleared separately, by deleteLivenessCrossRefs.
   */
  public override suspend fun deleteLivenessActionAttempts(): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM LivenessActionAttempt"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Deletes every DocumentLivenessCrossRef row, which detaches all attempts from their documents.
   * After this, the document fetch returns empty attempt lists even if attempt rows remain stored.
   */
  public override suspend fun deleteLivenessCrossRefs(): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM DocumentLivenessCrossRef"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Inserts the links between a document and its liveness attempts in one write transaction.
   */
  public override suspend fun insertLivenessCrossRefs(crossRefs: List<DocumentLivenessCrossRef>): Unit =
      performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfDocumentLivenessCrossRef.insert(_connection, crossRefs)
  }

  /**
   * Reads the newest BusinessMetadata row stored under key. No row ends in IllegalStateException,
   * like the other single-row reads.
   */
  public override suspend fun findBusinessMetadata(key: String): BusinessMetadata {
    val _sql: String = "SELECT `id`,`identity_id`,`key`,`value` FROM `BusinessMetadata` WHERE `key` = ? ORDER BY `id` DESC LIMIT 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindText(1, key)
        if (_stmt.step()) {
          BusinessMetadata(_stmt.getLong(0).toInt(), _stmt.getText(1), _stmt.getText(2), _stmt.getText(3))
        } else {
          throw IllegalStateException("No BusinessMetadata stored under the key ${key}.")
        }
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * The composite writes of IdentityDao run in one transaction each (Room's
   * @Transaction): deleteDocumentsWithLivenessBlock and insertDocumentWithLivenessBlock hand the
   * inherited bodies to IdentityDaoSuperCalls.
   */
  public override suspend fun insertDocumentWithLiveness(documentWithLiveness: DocumentWithLiveness): Unit =
      performInTransactionSuspending(__db, insertDocumentWithLivenessBlock(documentWithLiveness))

  public override suspend fun deleteDocumentsWithLiveness(): Unit = performInTransactionSuspending(__db, deleteDocumentsWithLivenessBlock)

  internal suspend fun superInsertDocumentWithLiveness(documentWithLiveness: DocumentWithLiveness) = super.insertDocumentWithLiveness(documentWithLiveness)

  internal suspend fun superDeleteDocumentsWithLiveness() = super.deleteDocumentsWithLiveness()

  /**
   * Private companion that holds the gender converter shared by both document readers; it keeps no
   * state.
   */
  private companion object {
    /**
     * Maps stored gender text back to the Gender enum by an exact, case-sensitive match on the
     * four names. "MALE" converts, but "male" throws IllegalArgumentException. Both callers call
     * it only for non-NULL text.
     */
    private fun parseGender(__value: String): Gender {
      when (__value) {
        "MALE" -> return Gender.MALE
        "FEMALE" -> return Gender.FEMALE
        "UNSPECIFIED" -> return Gender.UNSPECIFIED
        "UNKNOWN" -> return Gender.UNKNOWN
        else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: ${__value}")
      }
    }
  }
}
