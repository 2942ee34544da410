package circlet.client.api

/**
 * How the connection to a mail server is encrypted.
 */
enum class EmailProtocolEncryption {
    NONE,
    SSL,
    /**
     * The connection starts unencrypted and is upgraded to TLS by the STARTTLS command.
     */
    STARTTLS
}
