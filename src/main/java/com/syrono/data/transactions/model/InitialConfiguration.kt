/*
 * Result of the access-code login: the tokens and the business context with its app context,
 * required fields, countries, liveness settings and calling codes.
 */
package com.syrono.data.transactions.model

/**
 * The login result: the two tokens sit at the top level, and everything else about the business
 * lives under businessContext, whose parts are the nested classes below.
 */
data class InitialConfiguration(
    val accessToken: String,
    val refreshToken: String,
    val businessContext: BusinessContext
) {
    /**
     * Only businessType, implementationType, email and countryCode may be null; appContext,
     * countryList, livenessSettings and callingCodes are nested values, and each calling code is a
     * map from string keys to string values.
     */
    data class BusinessContext(
        val id: String,
        val created: String,
        val updated: String,
        val isActive: Boolean,
        val name: String,
        val status: String,
        val isInvestorBusiness: Boolean,
        val isResellerClient: Boolean,
        val businessType: String?,
        val implementationType: String?,
        val email: String?,
        val countryCode: String?,
        val defaultWorkflow: Int,
        val minimumAppVersion: String,
        val isGeolocationEnabled: Boolean,
        val appContext: AppContext,
        val countryList: List<Country>,
        val livenessSettings: LivenessSettings,
        val callingCodes: List<Map<String, String>>
    )

    /**
     * Holds the host-facing texts, most of them nullable, the phone PIN timeout and retry limit as
     * plain integers, and requiredFields, the fields this business asks for.
     */
    data class AppContext(
        val id: Int,
        val hasAmlProvider: Boolean?,
        val created: String?,
        val updated: String?,
        val isActive: Boolean,
        val logoDark: String,
        val logoLight: String,
        val redirectBackLink: String?,
        val accessCodePrefix: String?,
        val phonePinTimeout: Int,
        val phoneRetryAttemptLimit: Int,
        val phoneUseAutomaticBypass: Boolean,
        val accreditedInvestorFlow: String?,
        val business: String,
        val welcomeMessage: String?,
        val completedMessage: String?,
        val smsVerificationMessage: String?,
        val smsCorporateOnBoardMessage: String?,
        val smsAccreditedMessage: String?,
        val invalidAccessCodeMessage: String?,
        val languageCode: String,
        val requiredFields: List<RequiredField>
    )

    /**
     * Every property but id is nullable; options and choices are separate optional lists, so a
     * field can carry either, both or neither.
     */
    data class RequiredField(
        val id: Int,
        val created: String?,
        val updated: String?,
        val isActive: Boolean?,
        val name: String?,
        val dataType: String?,
        val regex: String?,
        val keypad: String?,
        val label: String?,
        val description: String?,
        val languageCode: String?,
        val options: List<Option>?,
        val choices: List<Choice>?
    )

    /**
     * Unlike RequiredField, every property of an option is non-null.
     */
    data class Option(
        val id: Int,
        val created: String,
        val updated: String,
        val isActive: Boolean,
        val key: String,
        val position: Int,
        val label: String,
        val languageCode: String
    )

    /**
     * Repeats RequiredField's own properties without options or choices, so the nesting stops one
     * level down.
     */
    data class Choice(
        val id: Int,
        val created: String?,
        val updated: String?,
        val isActive: Boolean?,
        val name: String?,
        val dataType: String?,
        val regex: String?,
        val keypad: String?,
        val label: String?,
        val description: String?,
        val languageCode: String?
    )
}
