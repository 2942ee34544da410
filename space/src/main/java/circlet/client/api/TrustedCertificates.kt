/*
 * Declares the HTTP API for trusted certificates under the "trusted-certificates" resource, marked
 * deprecated with hidden set: list, create, update and delete calls, plus a read-only info lookup
 * on raw certificate text.
 */
package circlet.client.api

import circlet.platform.api.Api
import circlet.platform.api.annotations.Http
import circlet.platform.api.annotations.HttpApi
import circlet.platform.api.annotations.HttpApiDeprecated
import circlet.platform.api.annotations.HttpApiDoc
import circlet.platform.api.annotations.Rest

@HttpApi(resource = "trusted-certificates")
@HttpApiDeprecated(
        since = "2024-04-03",
        message = "Candidate to be removed from CodeCanvas",
        hidden = true
)
interface TrustedCertificates : Api {
    @Rest.Query
    @HttpApiDoc("")
    suspend fun trustedCertificates(): List<TrustedCertificate>

    /**
     * Returns the stored TrustedCertificate, so the caller gets the created record back from one
     * call.
     */
    @Rest.Create
    @HttpApiDoc("")
    suspend fun addCertificate(alias: String, data: String, archived: Boolean): TrustedCertificate

    /**
     * Every field besides id defaults to null, so a call may pass only some of them.
     */
    @Rest.Update
    @HttpApiDoc("")
    suspend fun updateCertificate(id: String, alias: String? = null, data: String? = null, archived: Boolean? = null)

    /**
     * Takes the same id string that updateCertificate uses.
     */
    @Rest.Delete
    @HttpApiDoc("")
    suspend fun removeCertificate(id: String)

    /**
     * Takes the certificate text itself, not an id, so it can describe data that has not been
     * added yet.
     */
    @Http.Get(path = "/info", displayName = "Get certificate info")
    @HttpApiDoc("")
    suspend fun getInfo(data: String): CertificateInfo
}
