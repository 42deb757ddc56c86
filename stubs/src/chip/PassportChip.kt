/*
 * Stand-in for an ePassport chip (a device). It holds data groups built with JMRTD and answers the
 * APDUs that JMRTD's PassportService sends for a BAC read: select of the applet, get challenge,
 * external authenticate (BAC with the key from the MRZ of its DG1), then, under 3DES secure
 * messaging, select and read binary (by file id or short file id) of the files it holds. A file it
 * does not hold is answered 6A82, a wrong BAC key 6300, any other instruction 6D00.
 */
package chip

import java.io.ByteArrayOutputStream
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.SecretKey
import javax.crypto.spec.IvParameterSpec
import org.jmrtd.Util
import org.jmrtd.lds.AbstractTaggedLDSFile
import org.jmrtd.lds.LDSFileUtil
import org.jmrtd.lds.icao.DG1File

class PassportChip(dataGroups: List<AbstractTaggedLDSFile>) {
    private val files = dataGroups.associate { LDSFileUtil.lookupFIDByTag(it.tag).toInt() to it.encoded }
    private val keySeed = dataGroups.filterIsInstance<DG1File>().single().mrzInfo.let {
        Util.computeKeySeed(it.documentNumber, it.dateOfBirth, it.dateOfExpiry, "SHA-1", true)
    }
    private val random = SecureRandom()
    private var rndIC = ByteArray(8)
    private var ksEnc: SecretKey? = null
    private var ksMac: SecretKey? = null
    private var ssc = 0L
    private var selected: ByteArray? = null

    /** The chip's answer to one command APDU. */
    fun transceive(apdu: ByteArray): ByteArray {
        val ins = apdu[1].toInt() and 0xFF
        if (ksEnc != null && (apdu[0].toInt() and 0x0C) == 0x0C) return secureMessaging(apdu)
        return when (ins) {
            // Any unprotected select is answered 9000 here, whatever the applet id, unlike a real
            // chip, which answers 6A82 for an application it does not hold.
            0xA4 -> sw(0x9000)
            0x84 -> ByteArray(8).also(random::nextBytes).also { rndIC = it } + sw(0x9000)
            0x82 -> externalAuthenticate(apdu.copyOfRange(5, 5 + (apdu[4].toInt() and 0xFF)))
            else -> sw(0x6D00)
        }
    }

    private fun externalAuthenticate(data: ByteArray): ByteArray {
        val kEnc = Util.deriveKey(keySeed, Util.ENC_MODE)
        val kMac = Util.deriveKey(keySeed, Util.MAC_MODE)
        // Only the first 32 bytes are used: the terminal's MAC over them is not checked here,
        // unlike a chip following ICAO 9303, which refuses BAC on a wrong MAC.
        val s = des(Cipher.DECRYPT_MODE, kEnc, data.copyOfRange(0, 32))
        if (!s.copyOfRange(8, 16).contentEquals(rndIC)) return sw(0x6300)
        val rndIFD = s.copyOfRange(0, 8)
        val kIC = ByteArray(16).also(random::nextBytes)
        val eIC = des(Cipher.ENCRYPT_MODE, kEnc, rndIC + rndIFD + kIC)
        val seed = ByteArray(16) { (s[16 + it].toInt() xor kIC[it].toInt()).toByte() }
        ksEnc = Util.deriveKey(seed, Util.ENC_MODE)
        ksMac = Util.deriveKey(seed, Util.MAC_MODE)
        ssc = (rndIC.copyOfRange(4, 8) + rndIFD.copyOfRange(4, 8)).fold(0L) { a, b -> (a shl 8) or (b.toLong() and 0xFF) }
        return eIC + mac(kMac, eIC) + sw(0x9000)
    }

    private fun secureMessaging(apdu: ByteArray): ByteArray {
        ssc++
        val objects = tlvs(apdu.copyOfRange(5, 5 + (apdu[4].toInt() and 0xFF)))
        val data = objects[0x87]?.let { Util.unpad(des(Cipher.DECRYPT_MODE, ksEnc!!, it.copyOfRange(1, it.size))) }
        val le = objects[0x97]?.let { if (it[0].toInt() == 0) 256 else it[0].toInt() and 0xFF } ?: 256
        val p1 = apdu[2].toInt() and 0xFF
        val p2 = apdu[3].toInt() and 0xFF
        return when (apdu[1].toInt() and 0xFF) {
            0xA4 -> select(((data!![0].toInt() and 0xFF) shl 8) or (data[1].toInt() and 0xFF))?.let { answer(ByteArray(0), 0x9000) }
            0xB0 -> {
                val fromSfi = p1 and 0x80 != 0
                val file = if (fromSfi) select(0x0100 or (p1 and 0x1F)) else selected
                val offset = if (fromSfi) p2 else ((p1 and 0x7F) shl 8) or p2
                file?.let { answer(it.copyOfRange(offset, minOf(it.size, offset + le)), 0x9000) }
            }
            else -> answer(ByteArray(0), 0x6D00)
        } ?: answer(ByteArray(0), 0x6A82)
    }

    private fun select(fid: Int): ByteArray? = files[fid].also { selected = it }

    /** A protected response: the data encrypted (DO87), the status (DO99), their MAC (DO8E). */
    private fun answer(data: ByteArray, status: Int): ByteArray {
        ssc++
        val out = ByteArrayOutputStream()
        if (data.isNotEmpty()) out.write(tlv(0x87, byteArrayOf(1) + des(Cipher.ENCRYPT_MODE, ksEnc!!, Util.pad(data, 8))))
        out.write(tlv(0x99, sw(status)))
        val counter = ByteArray(8) { (ssc shr (56 - 8 * it)).toByte() }
        out.write(tlv(0x8E, mac(ksMac!!, counter + out.toByteArray())))
        return out.toByteArray() + sw(status)
    }

    private fun des(mode: Int, key: SecretKey, data: ByteArray): ByteArray =
        Cipher.getInstance("DESede/CBC/NoPadding").apply { init(mode, key, IvParameterSpec(ByteArray(8))) }.doFinal(data)

    private fun mac(key: SecretKey, data: ByteArray): ByteArray = Util.getMac("ISO9797Alg3Mac", key).doFinal(Util.pad(data, 8))

    private fun sw(status: Int) = byteArrayOf((status shr 8).toByte(), status.toByte())

    private fun tlv(tag: Int, value: ByteArray): ByteArray {
        val length = if (value.size < 0x80) byteArrayOf(value.size.toByte()) else byteArrayOf(0x81.toByte(), value.size.toByte())
        return byteArrayOf(tag.toByte()) + length + value
    }

    private fun tlvs(bytes: ByteArray): Map<Int, ByteArray> {
        val objects = HashMap<Int, ByteArray>()
        var i = 0
        while (i < bytes.size) {
            val tag = bytes[i].toInt() and 0xFF
            var length = bytes[i + 1].toInt() and 0xFF
            i += 2
            if (length == 0x81) length = bytes[i++].toInt() and 0xFF
            objects[tag] = bytes.copyOfRange(i, i + length)
            i += length
        }
        return objects
    }
}
