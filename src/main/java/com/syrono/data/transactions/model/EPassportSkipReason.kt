/*
 * Why the ePassport chip read was skipped; code is the value stored and sent with the document.
 */
package com.syrono.data.transactions.model

enum class EPassportSkipReason(val code: String) {
    NFC_SKIPPED("nfc_skipped"),
    NFC_READ_FAILURE("nfc_read_failure"),
    NFC_UNAVAILABLE("nfc_unavailable"),
    NFC_MRZ_INVALID("nfc_mrz_invalid"),
    UNKNOW("unknown")
}
