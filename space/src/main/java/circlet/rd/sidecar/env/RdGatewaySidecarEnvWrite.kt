/*
 * Adds IDE, relay, container and toolbox agent settings for gateway sidecars to the common ones.
 */
package circlet.rd.sidecar.env

import platform.compute.container.EnvVarParams

interface RdGatewaySidecarEnvWrite : EnvVarParams, CommonSidecarEnvWrite {
    val ideSecret: String
    /**
     * Implementers get port 5999 unless they override it.
     */
    val ideBuiltinServerPort: Int get() = 5999
    val toolboxAgentPort: Int?
    val devContainerName: String
    val cwmLocalRelayUrl: String?
    val cwmLobbyUrl: String?
    val mockRelayHandler: Boolean?
}
