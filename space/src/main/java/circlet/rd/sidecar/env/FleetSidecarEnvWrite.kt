/*
 * Adds the workspace host and port to the common writable sidecar settings.
 */
package circlet.rd.sidecar.env

import platform.compute.container.EnvVarParams

interface FleetSidecarEnvWrite : EnvVarParams, CommonSidecarEnvWrite {
    val workspaceHost: String
    val workspacePort: Int
}
