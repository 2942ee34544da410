package circlet.client.api.auth.mobileTokens

import circlet.client.api.QRCode
import circlet.platform.api.Api
import circlet.platform.api.InitializedChannel
import libraries.coroutines.extra.LifetimeSource

/**
 * QR codes that sign a mobile device in or lead it to a download.
 */
interface AuthorizationQRCodes : Api {
    suspend fun buildAuthorizationQRCode(mobileAuthUrl: String, code: String, scope: String, baseUrl: String): QRCode
    suspend fun buildDownloadQRCode(url: String): QRCode
    /**
     * Takes a LifetimeSource, so the caller decides when the channel stops.
     */
    suspend fun createAuthorizationQRCode(lifetime: LifetimeSource, clientId: String): InitializedChannel<Unit, String>
}

