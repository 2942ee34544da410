package circlet.client.api

import circlet.platform.api.Api

/**
 * The SSL keystores of the server.
 */
interface SSLKeystoreService : Api {
    /**
     * The keystore's bytes arrive Base64-encoded as text; the password may be null.
     */
    suspend fun addSslKeystore(name: String, dataBase64: String, password: String?)
    /**
     * The signing request comes back as text for the keystore named.
     */
    suspend fun certificateSignRequest(name: String): String
    suspend fun removeSslKeystore(name: String)
    suspend fun sslKeystores(): List<SSLKeystore>
    suspend fun sslKeystoresInfo(): List<SSLKeystoreInfo>
    suspend fun updateCertificateInKeystore(name: String, certificate: String)
}
