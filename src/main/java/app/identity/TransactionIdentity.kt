/*
 * Pairs an Identity with its phone numbers, emails, addresses, documents and business metadata.
 */
package app.identity

data class TransactionIdentity(
    val identity: Identity,
    val phoneNumbers: List<PhoneNumber>,
    val emails: List<Email>,
    val addresses: List<Address>,
    val documentWithLiveness: List<DocumentWithLiveness>,
    val businessMetadata: List<BusinessMetadata>
)
