/*
 * Computes a digest of the app's own first signing certificate, using the algorithm named by
 * digestType, and compares it with one of two stored fingerprints. verifySignature calls
 * getSignature, keeps the result in signature, then compares. getSignature reads the certificate
 * from PackageManager, hashes its encoded form and formats the bytes as colon-separated uppercase
 * hex. Any failure leaves the result empty, so verification returns false.
 */
package cn.valratia.util

import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.text.TextUtils

import java.io.ByteArrayInputStream
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.cert.CertificateEncodingException
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate

class SignCheckUtil(private var context: Context, private var digestType: String) {
    private val sha1Signature: String = "F9:A6:E1:B4:F5:10:A2:8D:A9:7B:38:B0:F3:11:9E:E0:41:9E:91:11"
    private val md5Signature: String = "51:95:84:90:6E:AE:B1:F3:E4:D8:2D:17:14:4B:57:94"
    private var signature: String? = null
    /**
     * Each byte becomes exactly two hex digits. toInt sign-extends negative bytes, so -1 gives
     * "ffffffff" and only the last two characters are kept. A single digit such as "a" is padded
     * to "0a". Colons go between bytes, never after the last one.
     */
    private fun bytesToHex(bytes: ByteArray): String {
        val sb = StringBuilder(bytes.size * 2)
        bytes.indices.forEach {
            var hex = Integer.toHexString(bytes[it].toInt())
            var len = hex.length
            if (len == 1) {
                hex = "0$hex"
            }
            if (len > 2) {
                hex = hex.substring(len - 2, len)
            }
            hex = hex.toUpperCase()
            sb.append(hex)
            if (it < bytes.size - 1) {
                sb.append(':')
            }
        }
        return sb.toString()
    }

    /**
     * Because && binds tighter than ||, this is true only for digestType "SHA1" with a matching
     * SHA-1 value or "MD5" with a matching MD5 value. Any other digestType always yields false.
     */
    fun verifySignature():Boolean{
        signature = getSignature()
        // 校验签名
        return TextUtils.equals(digestType,"SHA1") && signature == sha1Signature || TextUtils.equals(digestType,"MD5") && signature == md5Signature
    }
    fun getSignature(): String {
        var str = ""
        val localPackageManager: PackageManager = context.getPackageManager()
        val packageName = context.getPackageName()
        val messageDigest: ByteArray?
        try {
            val arrayOfSignature:Array<Signature>?
            if (android.os.Build.VERSION.SDK_INT > 28) {//Android 10及以上判读签名
                val signingInfo = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_SIGNING_CERTIFICATES)
                arrayOfSignature = signingInfo.signingInfo.apkContentsSigners
            } else {
                arrayOfSignature = localPackageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures
            }
            val byteArray = arrayOfSignature[0].toByteArray()
            val byteArrayInputStream = ByteArrayInputStream(byteArray)
            val certificateFactory = CertificateFactory.getInstance("X509")
            val x509Certificate = certificateFactory.generateCertificate(byteArrayInputStream) as X509Certificate
            // An algorithm name the platform does not know throws NoSuchAlgorithmException, which
            // is caught, so str stays empty.
            val messageDigest1 = MessageDigest.getInstance(digestType)
            messageDigest = messageDigest1.digest(x509Certificate.encoded)
            str = bytesToHex(messageDigest)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        } catch (e: CertificateEncodingException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Trims characters at or below ' ' from both ends. index moves past leading whitespace,
        // then length moves back past trailing whitespace. For an empty str the loop never runs,
        // and subSequence(0, 0) returns "".
        val strArr = str
        var length = strArr.length - 1
        var found = false
        var index = 0
        while (index <= length) {
            // The front character is tested until the first non-whitespace one is found; after
            // that the back character is tested.
            val valueChar = if (found) length else index
            val isWhitespace = strArr[valueChar] <= ' '
            if (!found) {
                if (!isWhitespace) {
                    found = true
                } else {
                    index++
                }
            } else if (!isWhitespace) {
                break
            } else {
                length--
            }
        }
        return strArr.subSequence(index, length + 1).toString()
    }

}
