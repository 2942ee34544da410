/*
 * Combines the gateway-specific settings with the common readable sidecar settings.
 */
package circlet.rd.sidecar.env

interface RdGatewaySidecarEnv : RdGatewaySidecarEnvWrite, CommonSidecarEnv
