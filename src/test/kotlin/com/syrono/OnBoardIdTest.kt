/*
 * Exercises the public OnBoardId calls against a BackendServer started for each test on a free
 * port, with its URL set in "onboardid.backend.dev". The first test initialises the SDK and sets
 * the token. It then checks access codes (one rejected, one accepted), requests a phone code and
 * verifies it with the code the server recorded, and lists countries. The second test marks the
 * SDK uninitialised and expects runVerification to return a configuration error result.
 */
package com.syrono

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.koin.OnBoardIdSdk
import backend.BackendServer
import com.syrono.model.Environment
import com.syrono.model.ErrorType
import com.syrono.model.isSuccessful
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The host's calls on OnBoardId, through the SDK's Koin setup, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class OnBoardIdTest {

    private lateinit var backend: BackendServer
    /**
     * One number in international form, used both to request the code and to look it up on the
     * server.
     */
    private val phone = "+15551234567"

    @Before
    fun startBackend() {
        backend = BackendServer.start(0)
        System.setProperty("onboardid.backend.dev", backend.baseUrl())
    }

    @After
    fun stopBackend() {
        backend.stop()
        System.clearProperty("onboardid.backend.dev")
    }

    @Test
    fun aHostInitialisesLogsInVerifiesItsPhoneAndListsTheCountries() = runBlocking<Unit> {
        OnBoardId.shared.initialize(ApplicationProvider.getApplicationContext<Context>(), Environment.DEV)
        OnBoardId.configureWithToken("test-api-key")

        // A wrong access code gives a result whose errorType is INVALID_ACCESS_CODE.
        assertEquals(ErrorType.INVALID_ACCESS_CODE, OnBoardId.verifyAccessCode("ACCESS-0000").errorType)
        assertTrue(OnBoardId.verifyAccessCode("ACCESS-1234").isSuccessful)

        assertTrue(OnBoardId.requestPhoneCode(phone).isSuccessful)
        // lastPhoneCode returns the code the server issued for this number, so verification uses
        // the real value.
        assertTrue(OnBoardId.verifyPhoneCode(phone, backend.lastPhoneCode(phone)).isSuccessful)

        val countries = OnBoardId.getCountries()
        // All five names, in alphabetical order.
        assertEquals(
            listOf("El Salvador", "Germany", "Mexico", "North Korea", "United States"),
            countries.map { it.name }
        )
        // countries[1] is Germany, by the list above, and its flag is compared as a surrogate-pair
        // string.
        assertEquals("\uD83C\uDDE9\uD83C\uDDEA", countries[1].flag)
        // Exactly one country is banned.
        assertEquals(listOf("KP"), countries.filter { it.isBanned }.map { it.alpha2 })
    }

    @Test
    fun runVerificationBeforeInitialisationIsAConfigurationError() {
        // What a process that has not called initialize has.
        OnBoardIdSdk.initialized = false

        // runVerification is called without initialize and still returns a result.
        val result = runBlocking { OnBoardId.runVerification(hashMapOf("customer" to "42")) }

        assertEquals(ErrorType.CONFIGURATION_ERROR, result.errorType)
        // The message names the call the host has to make.
        assertTrue(result.message!!.contains("OnBoardId.shared.initialize()"))
    }
}
