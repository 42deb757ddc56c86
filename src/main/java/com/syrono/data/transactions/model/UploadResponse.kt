/*
 * Result of a document upload: the address of the stored document.
 */
package com.syrono.data.transactions.model

data class UploadResponse(
    val url: String?
)
