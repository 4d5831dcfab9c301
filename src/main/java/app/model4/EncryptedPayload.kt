/*
 * Holds a ciphertext together with its parameters and a nonce that may be null.
 */
package app.model4

import app.brasator.ClockSource

data class EncryptedPayload(
    val parameters: ClockSource,
    val nonce: ByteArray?,
    val ciphertext: ByteArray
)
