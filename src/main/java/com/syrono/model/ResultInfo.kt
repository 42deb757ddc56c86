/*
 * The outcome of an SDK call: a success, possibly carrying the server's client data, or an error
 * type with a message. ExtraData names the intent extras the activities return to the host.
 */
package com.syrono.model

import java.io.Serializable

data class ResultInfo(
    val errorType: ErrorType? = null,
    val message: String? = null,
    val clientData: Any? = null
) : Serializable {

    enum class ExtraData(val description: String) {
        PICTURES("pictures"),
        ERROR_TYPE("error_type"),
        MESSAGE("message")
    }

    companion object {
        fun success(): ResultInfo = ResultInfo()

        fun success(clientData: Any?): ResultInfo = ResultInfo(clientData = clientData)

        fun error(errorType: ErrorType, message: String?): ResultInfo = ResultInfo(errorType, message)
    }
}

val ResultInfo.isSuccessful: Boolean
    get() = errorType == null
