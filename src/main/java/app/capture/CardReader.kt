/*
 * The ePassport chip reader the identification view model is given (PassportReader): reads the
 * chip on a tag with the credentials from the passport's MRZ, reporting its progress.
 */
package app.capture

import android.nfc.Tag
import com.syrono.data.transactions.model.EPassportContent
import com.syrono.data.transactions.model.EPassportCredentials
import scan.model.EPassportScanProgress

interface CardReader {
    fun readPassport(
        tag: Tag,
        nfcCredentials: EPassportCredentials,
        progress: ((EPassportScanProgress) -> Unit)?
    ): EPassportContent
}
