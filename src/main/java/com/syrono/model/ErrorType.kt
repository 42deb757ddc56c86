/*
 * Why an SDK call or flow failed; returned in ResultInfo and as the activities' error extra.
 */
package com.syrono.model

import java.io.Serializable

enum class ErrorType : Serializable {
    INVALID_DATA,
    INVALID_TOKEN,
    INVALID_ACCESS_CODE,
    INVALID_PHONE_NUMBER,
    INVALID_CONFIRMATION_CODE,
    TRANSACTION_NOT_FOUND,
    NO_INTERNET,
    UNEXPECTED_ERROR,
    CONFIGURATION_ERROR,
    USER_CANCEL_IDENTIFICATION
}
