/*
 * Adds the API URL and client credentials to the writable sidecar settings.
 */
package circlet.rd.sidecar.env

interface CommonSidecarEnv : CommonSidecarEnvWrite {
    val apiUrl: String
    val clientId: String
    val clientSecret: String
}
