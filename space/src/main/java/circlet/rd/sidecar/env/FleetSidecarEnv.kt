/*
 * Combines the Fleet-specific settings with the common readable sidecar settings.
 */
package circlet.rd.sidecar.env

interface FleetSidecarEnv : FleetSidecarEnvWrite, CommonSidecarEnv
