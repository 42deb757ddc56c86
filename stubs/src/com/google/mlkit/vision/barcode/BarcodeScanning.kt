/* Stand-in for ML Kit's barcode scanner on this machine, handing the work to ZXing's PDF417 reader. */
package com.google.mlkit.vision.barcode

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.NotFoundException
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.pdf417.PDF417Reader

class BarcodeScannerOptions private constructor(val format: Int) {
    class Builder {
        private var format = 0
        fun setBarcodeFormats(format: Int): Builder = apply { this.format = format }
        fun build() = BarcodeScannerOptions(format)
    }
}

object BarcodeScanning {
    @JvmStatic
    fun getClient(options: BarcodeScannerOptions) = BarcodeScanner(options)
}

class BarcodeScanner(private val options: BarcodeScannerOptions) {
    fun process(image: InputImage): Task<List<Barcode>> {
        // Only an exact match with PDF417 yields results here, unlike ML Kit, where the format is
        // a bitmask and PDF417 combined with other formats still finds PDF417 codes.
        if (options.format != Barcode.FORMAT_PDF417) return Tasks.forResult(emptyList())
        // The rotation in the InputImage is ignored here, unlike ML Kit, which reads the image
        // turned by that rotation.
        val bitmap = image.bitmap
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        val binary = BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bitmap.width, bitmap.height, pixels)))
        val results = try {
            PDF417Reader().decodeMultiple(binary, mapOf(DecodeHintType.TRY_HARDER to true))
        } catch (e: NotFoundException) {
            emptyArray()
        }
        return Tasks.forResult(results.map { Barcode(Barcode.FORMAT_PDF417, it.text, it.text, driverLicense(it.text)) })
    }

    /** The AAMVA elements (three letters, then the value) of the DL or ID subfile, one a line. */
    private fun driverLicense(raw: String): Barcode.DriverLicense? {
        val subfile = Regex("ANSI .*?(DL|ID)(D[A-Z]{2}.*)").find(raw) ?: return null
        val lines = listOf(subfile.groupValues[2]) + raw.substring(subfile.range.last + 1).split('\n', '\r')
        val elements = lines.filter { it.length > 3 }.associate { it.substring(0, 3) to it.substring(3).trim() }
        return Barcode.DriverLicense(
            documentType = subfile.groupValues[1],
            firstName = elements["DAC"] ?: elements["DCT"],
            middleName = elements["DAD"],
            lastName = elements["DCS"] ?: elements["DAB"],
            gender = elements["DBC"],
            addressStreet = elements["DAG"],
            addressCity = elements["DAI"],
            addressState = elements["DAJ"],
            addressZip = elements["DAK"],
            licenseNumber = elements["DAQ"],
            issueDate = elements["DBD"],
            expiryDate = elements["DBA"],
            birthDate = elements["DBB"],
            issuingCountry = elements["DCG"],
        )
    }
}
