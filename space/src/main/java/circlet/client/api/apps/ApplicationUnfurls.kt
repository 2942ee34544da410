/*
 * Declares the applications HTTP API for link previews (unfurls), which serves two roles. A holder
 * of AuthorizeAppUnfurls lists the domains and external ID prefixes an application asked for, then
 * approves or rejects them in bulk. The application itself publishes those lists and, holding
 * ProvideExternalAttachmentUnfurls, works through a queue of links. It reads items starting from
 * an etag and either posts their content or asks a user to sign in to the external system; it can
 * also clear those sign-in requests per user. Domains and patterns each follow matching read and
 * authorize routes.
 */
package circlet.client.api.apps

import circlet.client.api.ProfileIdentifier
import circlet.common.permissions.AuthorizeAppUnfurls
import circlet.common.permissions.ProvideExternalAttachmentUnfurls
import circlet.platform.api.Api
import circlet.platform.api.annotations.DefaultParameterValues
import circlet.platform.api.annotations.Http
import circlet.platform.api.annotations.HttpApi
import circlet.platform.api.annotations.HttpApiDeprecated
import circlet.platform.api.annotations.HttpApiDoc
import circlet.platform.api.annotations.Rest
import circlet.platform.api.annotations.Rights

@HttpApi(resource = "applications")
@HttpApiDeprecated("Candidate to be removed from CodeCanvas", "2024-04-03", hidden = true)
interface ApplicationUnfurls : Api {
    @Rest.Query("{application}/unfurl-domains")
    @HttpApiDoc(doc = """List domains for unfurling by the application""")
    @DefaultParameterValues(params = [])
    suspend fun getUnfurlDomains(application: ApplicationIdentifier): List<ApplicationUnfurlDomain>

    /**
     * One approve flag covers the whole list, so a mixed decision needs two calls: one with true
     * and one with false.
     */
    @Http.Post("{application}/unfurl-domains/authorize", displayName = "Authorize unfurled domains")
    @HttpApiDoc(doc = """Authorize domains for unfurling by the application""")
    @Rights(rights = [AuthorizeAppUnfurls::class])
    @DefaultParameterValues(params = [])
    suspend fun authorizeUnfurlDomains(
        application: ApplicationIdentifier,
        @HttpApiDoc(doc = """List of domains to approve or reject providing link previews for""")
        domains: List<String>,
        @HttpApiDoc(doc = """True for approving or false for denying link previews for the provided list of domains""")
        approve: Boolean
    )

    @Rest.Query("{application}/unfurl-patterns")
    @HttpApiDoc(doc = """List patterns for unfurling by the application""")
    @DefaultParameterValues(params = [])
    suspend fun getUnfurlPatterns(application: ApplicationIdentifier): List<ApplicationUnfurlPattern>

    /**
     * Same shape as authorizeUnfurlDomains, but the entries are external ID prefixes given as
     * plain strings, not the ApplicationUnfurlPatternRequest objects the application sends.
     */
    @Http.Post("{application}/unfurl-patterns/authorize", displayName = "Authorize unfurled patterns")
    @HttpApiDoc(doc = """Authorize patterns for unfurling by the application""")
    @Rights(rights = [AuthorizeAppUnfurls::class])
    @DefaultParameterValues(params = [])
    suspend fun authorizeUnfurlPatterns(
        application: ApplicationIdentifier,
        @HttpApiDoc(doc = """List of external ID prefixes to approve or reject providing link previews for""")
        patterns: List<String>,
        @HttpApiDoc(doc = """True for approving or false for denying link previews for the provided list of external ID prefixes""")
        approve: Boolean
    )

    /**
     * Routes starting with /unfurls carry no {application} placeholder; per the doc, the caller is
     * the application providing unfurls.
     */
    @Rest.Update("/unfurls/domains", displayName = "Update unfurled domains")
    @HttpApiDoc(doc = """Update list of domains for unfurling by the application. Method is to be called by the application providing unfurls.""")
    @DefaultParameterValues(params = [])
    suspend fun updateUnfurlDomains(domains: List<String>)

    /**
     * Patterns go in as ApplicationUnfurlPatternRequest objects, while the domains above are bare
     * strings.
     */
    @Rest.Update("/unfurls/patterns", displayName = "Update unfurled patterns")
    @HttpApiDoc(doc = """Update list of external ID prefixes for unfurling by the application. Method is to be called by the application providing unfurls.""")
    @DefaultParameterValues(params = [])
    suspend fun updateUnfurlPatterns(patterns: List<ApplicationUnfurlPatternRequest>)

    /**
     * The queue is read with a nullable fromEtag and an Int batchSize rather than offset paging.
     * Items returned here are answered through postUnfurlsContent or requestExternalAuth.
     */
    @Http.Get("/unfurls/queue", displayName = "Get unfurl queue items")
    @HttpApiDoc(doc = """Get links for unfurling by the application. Method is to be called by the application providing unfurls.""")
    @Rights(rights = [ProvideExternalAttachmentUnfurls::class])
    @DefaultParameterValues(params = [])
    suspend fun getUnfurlQueueItems(fromEtag: Long?, batchSize: Int): List<ApplicationUnfurlQueueItem>

    /**
     * Returns a List<PostUnfurlContentResult>; it is the only queue write that has a result.
     */
    @Http.Post("/unfurls/queue/content", displayName = "Post unfurls content")
    @HttpApiDoc(doc = """Provide Space with unfurls content. Method is to be called by the application providing unfurls.""")
    @Rights(rights = [ProvideExternalAttachmentUnfurls::class])
    @DefaultParameterValues(params = [])
    suspend fun postUnfurlsContent(unfurls: List<ApplicationUnfurl>): List<PostUnfurlContentResult>

    /**
     * Ties the request to one queued item by its String id; the prompt text is an
     * ApplicationUnfurlContent.Message.
     */
    @Http.Post("/unfurls/queue/request-external-auth", displayName = "Request external system authentication")
    @HttpApiDoc(doc = """Request user to authenticate in external system to provide unfurls from it. Method is to be called by the application providing unfurls.""")
    @Rights(rights = [ProvideExternalAttachmentUnfurls::class])
    @DefaultParameterValues(params = [])
    suspend fun requestExternalAuth(queueItemId: String, message: ApplicationUnfurlContent.Message)

    /**
     * Keyed by user, not by queue item, so per the doc it clears every request for that user,
     * whichever item raised it.
     */
    @Http.Post("/unfurls/queue/reset-external-auth-requests", displayName = "Clear external system authentication requests")
    @HttpApiDoc(doc = """Clear all external system authentication requests for the specified user. Method is to be called by the application providing unfurls.""")
    @Rights(rights = [ProvideExternalAttachmentUnfurls::class])
    @DefaultParameterValues(params = [])
    suspend fun resetExternalAuthRequests(userId: ProfileIdentifier)
}
