/*
 * Returns the SHA-1 digest of a string's bytes as 40 lowercase hex characters.
 */
package app.galrinia.app.util

import java.security.MessageDigest

object CryptoHelper {
	fun sha1(input: String): String {
		val hexChars = "0123456789abcdef"
		val bytes = MessageDigest
				.getInstance("SHA-1")
				.digest(input.toByteArray())
		val result = StringBuilder(bytes.size * 2)

		bytes.forEach {
			val i = it.toInt()

			// Masking with 0x0f undoes the sign extension of negative bytes, so byte 0xA3 gives
			// 'a' and then '3'.
			result.append(hexChars[i shr 4 and 0x0f])
			result.append(hexChars[i and 0x0f])
		}

		return result.toString()
	}
}
