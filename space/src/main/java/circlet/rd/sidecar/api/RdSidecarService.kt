/*
 * Declares suspend API calls for the sidecar: most take a report or command and return Unit, while
 * four return values.
 */
package circlet.rd.sidecar.api

import circlet.platform.api.Api
import circlet.platform.api.InitializedChannel
import circlet.platform.api.annotations.OldHttpApi
import libraries.coroutines.extra.LifetimeSource
import platform.common.IgnoreTrackingInApiFlagTest

@OldHttpApi
@IgnoreTrackingInApiFlagTest
interface RdSidecarService : Api {
    suspend fun healthcheck(result: HealthCheckResult)
    suspend fun healthcheck2(result: HealthCheckResult2)
    suspend fun usage(result: UsageCheckResult)
    suspend fun devContainerState(data: DevContainerState)
    /**
     * Returns an initialized channel of RdSidecarEvent subclasses, such as public key updates,
     * opened under the supplied lifetime source.
     */
    suspend fun sidecarEvents(lifetime: LifetimeSource): InitializedChannel<RdSidecarEvent, Unit>
    suspend fun protectedParams(): ProtectedParams
    suspend fun connectionLinks(links: RdConnectionLinks)
    /**
     * The token is nullable, so callers must handle getting no token back.
     */
    suspend fun generateCwmRelayAuthToken(): String?
    suspend fun uploadLogsEndpoint(): UploadLogsEndpoint
    suspend fun saveConnectionData(connectionData: String)
    suspend fun stopEnvironment()
    suspend fun deleteEnvironment()
    suspend fun entrypointTimelineMessage(message: EntrypointTimelineMessage)
}
