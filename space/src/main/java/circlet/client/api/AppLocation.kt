/*
 * Builds locations for an application's pages. Each tab property is built lazily by tab(), which
 * appends the tab's segment name. The other helpers nest project authorizations, webhooks and
 * authorization contexts under the fixed segment names kept in the companion.
 */
package circlet.client.api

import runtime.routing.Location

public class AppLocation internal constructor(location: String) : Location(location) {
    public val authentication: Location by lazy { tab(AppTab.Authentication) }
    public val authorizations: Location by lazy { tab(AppTab.Authorizations) }
    public val endpoint: Location by lazy { tab(AppTab.Endpoint) }
    public val homepage: Location by lazy { tab(AppTab.Homepage) }
    public val messagesHistory: Location by lazy { tab(AppTab.MessagesHistory) }
    public val overview: Location by lazy { tab(AppTab.Overview) }
    public val permanentTokens: Location by lazy { tab(AppTab.PermanentTokens) }
    public val rights: Location by lazy { tab(AppTab.Rights) }
    public val sshKeys: Location by lazy { tab(AppTab.SshKeys) }
    public val unfurls: Location by lazy { tab(AppTab.Unfurls) }
    public val webhooks: Location by lazy { tab(AppTab.Webhooks) }

    /**
     * Appends AUTHORIZATIONS, then appends "project:" followed by the project id.
     */
    public fun projectAuth(projectId: String): Location = Location(Location(append(AUTHORIZATIONS)).append("project:$projectId"))
    /**
     * The webhook name goes through removeForbiddenSymbols and is then joined to the id with a
     * hyphen, so name "hook" and id "42" yield the segment hook-42 under webhooks.
     */
    public fun webhook(webhookName: String, webhookId: String): WebhookLocation =
        WebhookLocation(Location(append(WEBHOOKS)).append("${webhookName.removeForbiddenSymbols()}-$webhookId"))

    public fun authorization(context: String): WebhookLocation = WebhookLocation(Location(append(AUTHORIZATIONS)).append(context))

    /**
     * Builds an AppLocation even though the declared return type is Location.
     */
    public fun tab(tab: AppTab): Location = AppLocation(append(tab.segmentName))

    public companion object {
        public const val WEBHOOKS: String = "webhooks"
        public const val AUTHORIZATIONS: String = "authorizations"
    }
}
