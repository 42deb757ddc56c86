/*
 * Runs NFC reader mode while this screen is in the foreground and passes each discovered tag to
 * the IdentificationViewModel that IdentificationActivity placed in IdentificationViewModelHolder.
 * Reader mode is switched on in onResume and off in onPause, onDestroy and when finishing.
 * readerModeEnabled keeps each enable paired with one disable. finishRequested makes finishing
 * one-way: once it is set, lifecycle methods and the tag callback return early, and only the first
 * result code is kept.
 */
package com.syrono.identification

import app.analytics.ErrorLogger
import android.app.Activity
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import com.syrono.identification.viewmodel.IdentificationViewModel
import app.di.config.KoinContext
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.detection.IdentificationViewModelHolder
import app.compose.util.NfcReaderContent

/**
 * Reads an ePassport chip in NFC reader mode and hands the discovered tag
 * to the shared IdentificationViewModel.
 */
internal class NfcReaderActivity : ComponentActivity(), KoinComponent, NfcAdapter.ReaderCallback {
    private var nfcAdapter: NfcAdapter? = null
    private val loggerLazy = inject<ErrorLogger>()
    /**
     * True only between a successful enableReaderMode and its matching disable.
     */
    private var readerModeEnabled = false
    private var finishRequested = false

    companion object {
        // Access IdentificationViewModel instance passed via singleton
        private fun requireViewModel(): IdentificationViewModel {
            return IdentificationViewModelHolder.viewModel
                ?: throw IllegalStateException("IdentificationViewModel not initialized. Call setViewModel() first.")
        }
    }

    /**
     * Lazy, so the holder is read on the first tag rather than at construction. If the holder is
     * empty then, the exception is caught in onTagDiscovered and the activity finishes cancelled.
     */
    val viewModel = lazy { requireViewModel() }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (finishRequested) {
            finish()
            return
        }
        
        // Get NFC adapter
        nfcAdapter = NfcAdapter.getDefaultAdapter(this)
        
        // Check if NFC is available
        if (nfcAdapter == null) {
            // NFC not available, return CANCELED
            finishWithResult(Activity.RESULT_CANCELED)
            return
        }
        
        // Hide action bar
        actionBar?.hide()
        
        // Set up Compose UI
        setContent {
            NfcReaderContent(nfcActivity = this)
        }
    }
    
    override fun onResume() {
        super.onResume()
        if (finishRequested) return
        // The adapter is fetched again here, so NFC turned on while the activity was paused is
        // picked up. If NFC is still missing or disabled, the activity finishes cancelled.
        if (!finishRequested && (nfcAdapter == null || nfcAdapter?.isEnabled == false)) {
            nfcAdapter = NfcAdapter.getDefaultAdapter(this)
            if (nfcAdapter == null || nfcAdapter?.isEnabled == false) {
                finishWithResult(Activity.RESULT_CANCELED)
                return
            }
        }
        
        // Enable reader mode to intercept NFC tags
        // Flags: NFC_A (0x1) | NFC_B (0x2) | SKIP_NDEF_CHECK (0x80) = 0x83
        if (!finishRequested && !readerModeEnabled) {
            try {
                nfcAdapter?.enableReaderMode(
                    this,
                    this,
                    NfcAdapter.FLAG_READER_NFC_A or NfcAdapter.FLAG_READER_NFC_B or NfcAdapter.FLAG_READER_SKIP_NDEF_CHECK,
                    null
                )
                // Set only after the call returns, so a throwing enable leaves nothing for
                // disableReaderMode to undo.
                readerModeEnabled = true
            } catch (e: Exception) {
                loggerLazy.value.reportException("NfcReaderActivity", e)
                // If enabling reader mode fails, finish with CANCELED
                finishWithResult(Activity.RESULT_CANCELED)
            }
        }
    }
    
    /**
     * Disabled before super.onPause, so reader mode never stays on for an activity that is no
     * longer in the foreground.
     */
    override fun onPause() {
        // Disable reader mode to release NFC
        disableReaderMode()
        super.onPause()
    }
    
    override fun onDestroy() {
        disableReaderMode()
        super.onDestroy()
    }
    
    /**
     * NFC callback when a tag is discovered.
     * This method is called on the NFC listener thread via ReaderCallback.
     */
    override fun onTagDiscovered(tag: Tag) {
        if (finishRequested) return

        try {
            // Pass the tag to the IdentificationViewModel instance
            viewModel.value.handleEPassportTag(tag)
        } catch (e: Exception) {
            loggerLazy.value.reportException("NfcReaderActivity", e)
            // If tag handling fails, finish with CANCELED, on the main thread like every other finish
            runOnUiThread { finishWithResult(Activity.RESULT_CANCELED) }
        }
    }

    override fun getKoin(): Koin = KoinContext.get()

    private fun disableReaderMode() {
        if (readerModeEnabled) {
            // Without an adapter there is nothing to release, and the flag stays as it is.
            val adapter = nfcAdapter ?: return
            try {
                adapter.disableReaderMode(this)
                // A throwing disable leaves the flag true, so the next onPause or onDestroy tries
                // again.
                readerModeEnabled = false
            } catch (e: Exception) {
                loggerLazy.value.reportException("NfcReaderActivity", e)
            }
        }
    }

    fun finishWithResult(resultCode: Int) {
        // Repeated calls, for example from onResume and then a failed tag, keep the first result
        // code.
        if (finishRequested) return
        finishRequested = true
        // Reader mode is released before finishing, so no further tags reach the view model.
        disableReaderMode()
        setResult(resultCode)
        finish()
    }
}
