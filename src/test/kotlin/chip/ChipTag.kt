package chip

import android.nfc.Tag
import android.nfc.tech.IsoDep
import android.os.Bundle
import java.io.ByteArrayInputStream
import net.sf.scuba.data.Gender
import org.jmrtd.lds.icao.DG1File
import org.jmrtd.lds.icao.DG2File
import org.jmrtd.lds.icao.MRZInfo
import org.jmrtd.lds.iso19794.FaceImageInfo
import org.jmrtd.lds.iso19794.FaceInfo
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowIsoDep

/** The test passport: its MRZ, the JPEG in its DG2, and a tag whose IsoDep talks to its chip. */
object ChipTag {
    val mrz = MRZInfo("P<", "UTO", "ERIKSSON", "ANNA MARIA", "L898902C3", "UTO", "740812", Gender.FEMALE, "310415", "ZE184226B")
    val photo = byteArrayOf(0xFF.toByte(), 0xD8.toByte()) + ByteArray(400) { it.toByte() }

    fun passportChip(mrz: MRZInfo = this.mrz) = PassportChip(listOf(DG1File(mrz), DG2File(listOf(FaceInfo(listOf(face()))))))

    /** A tag with ISO-DEP; [ChipIsoDep] answers its APDUs with a fresh chip. */
    fun tag(mrz: MRZInfo = this.mrz): Tag {
        ChipIsoDep.chip = passportChip(mrz)
        return Tag.createMockTag(byteArrayOf(1, 2, 3, 4), intArrayOf(3 /* ISO_DEP */), arrayOf(Bundle()), 0L)
    }

    private fun face() = FaceImageInfo(
        Gender.FEMALE, FaceImageInfo.EyeColor.BLUE, 0, FaceImageInfo.HAIR_COLOR_BLACK,
        FaceImageInfo.EXPRESSION_NEUTRAL.toInt(), intArrayOf(0, 0, 0), intArrayOf(0, 0, 0),
        FaceImageInfo.FACE_IMAGE_TYPE_FULL_FRONTAL, FaceImageInfo.IMAGE_COLOR_SPACE_RGB24,
        FaceImageInfo.SOURCE_TYPE_STATIC_PHOTO_DIGITAL_CAM, 0, 0, arrayOf(), 10, 10,
        ByteArrayInputStream(photo), photo.size, FaceImageInfo.IMAGE_DATA_TYPE_JPEG,
    )
}

/** Robolectric's IsoDep shadow with the chip stand-in behind transceive. */
@Implements(IsoDep::class)
class ChipIsoDep : ShadowIsoDep() {
    @Implementation
    public override fun transceive(data: ByteArray): ByteArray = chip.transceive(data)

    companion object {
        lateinit var chip: PassportChip
    }
}
