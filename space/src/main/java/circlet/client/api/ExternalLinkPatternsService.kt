/*
 * Declares the service that manages prefixes which are expanded into external links. Listing,
 * creating and deleting map to REST operations under "external-link-patterns". Listing needs
 * ViewExternalLinkPatterns, and both changes need ManageExternalLinkPatterns. getAllPatterns has
 * no REST annotation and returns a channel of ExternalEntityPattern lists bound to a
 * caller-supplied lifetime, instead of returning a single list.
 */
package circlet.client.api

import circlet.common.permissions.ManageExternalLinkPatterns
import circlet.common.permissions.ViewExternalLinkPatterns
import circlet.platform.api.Api
import circlet.platform.api.InitializedChannel
import circlet.platform.api.annotations.HttpApi
import circlet.platform.api.annotations.HttpApiDeprecated
import circlet.platform.api.annotations.HttpApiDoc
import circlet.platform.api.annotations.Rest
import circlet.platform.api.annotations.Rights
import libraries.coroutines.extra.LifetimeSource

@HttpApiDeprecated("Candidate to be removed from CodeCanvas", since = "2024-04-03", hidden = true)
@HttpApi(resource = "external-link-patterns")
interface ExternalLinkPatternsService : Api {

    @Rest.Query
    @HttpApiDoc("List all prefixes to be automatically expanded to external links", helpTopic = "external-links.html")
    @Rights(ViewExternalLinkPatterns::class)
    suspend fun getPatterns(): List<ExternalLinkPattern>

    /**
     * According to its docs, linkReplacement must end with the "<?>" placeholder. An id made of
     * the prefix followed by 42 then yields the replacement URL with 42 in place of "<?>".
     */
    @Rest.Create
    @HttpApiDoc("Add a prefix to be expanded to external links", helpTopic = "external-links.html")
    @Rights(ManageExternalLinkPatterns::class)
    suspend fun addPattern(
        @HttpApiDoc("Prefix that is used in the external IDs and that will be recognised by Space to generate links")
        pattern: String,
        @HttpApiDoc("URL of the external resource ending with *<?>* which is a variable for a number that follows the prefix")
        linkReplacement: String
    )

    /**
     * Mapped to the resource's root path, so the pattern string argument alone identifies which
     * entry is removed.
     */
    @Rest.Delete(path = "")
    @HttpApiDoc("Delete prefix for expanding to external links", helpTopic = "external-links.html")
    @Rights(ManageExternalLinkPatterns::class)
    suspend fun deletePattern(pattern: String)

    /**
     * Both type arguments are List<ExternalEntityPattern>, not the ExternalLinkPattern type that
     * getPatterns returns. The caller's LifetimeSource is passed in with the request.
     */
    suspend fun getAllPatterns(lifetime: LifetimeSource): InitializedChannel<List<ExternalEntityPattern>, List<ExternalEntityPattern>>
}
