/*
 * Carries optional details about the calling client: OS, browser, IDE, device, their versions and
 * a client version, each defaulting to null. The companion names the query parameters that carry
 * these values. isSpaceCode has no parameter name here and is tied to the
 * ClientInfoFlags.IsSpaceCode flag.
 */
package circlet.platform.api

import circlet.platform.api.serialization.ApiSerializable
import platform.common.ApiFlagAnnotation

@ApiSerializable
data class ClientInfo(
    val os: ClientOS? = null,
    val osVersion: String? = null,
    val browser: ClientBrowser? = null,
    val browserVersion: String? = null,
    val ide: ClientIDE? = null,
    val ideVersion: String? = null,
    val device: String? = null,
    val deviceType: ClientDeviceType? = null,
    val version: String? = null,
    @ApiFlagAnnotation(cls = ClientInfoFlags.IsSpaceCode::class)
    val isSpaceCode: Boolean? = null
) {
    /**
     * Each constant is the query parameter name for one field, e.g. os travels as client_os.
     */
    companion object {
        const val OS_QUERY_PARAMETER = "client_os"
        const val OS_VERSION_QUERY_PARAMETER = "client_os_ver"
        const val BROWSER_QUERY_PARAMETER = "client_browser"
        const val BROWSER_VERSION_QUERY_PARAMETER = "client_browser_ver"
        const val IDE_QUERY_PARAMETER = "client_ide"
        const val IDE_VERSION_QUERY_PARAMETER = "client_ide_ver"
        const val DEVICE_QUERY_PARAMETER = "client_device"
        const val DEVICE_TYPE_QUERY_PARAMETER = "client_device_type"
        const val CLIENT_VERSION_QUERY_PARAMETER = "client_ver"
    }
}
