package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The configuration of a mail server: how to reach it, the account to sign in with and the
 * sender address of the mails.
 */
@ApiSerializable
data class SmtpConfiguration(
    val encryption: EmailProtocolEncryption,
    val host: String,
    val port: Int,
    val username: String,
    val fromAddress: String
)
