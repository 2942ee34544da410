/*
 * Creates a webhook for an app from one custom subscription and then passes the webhook's name and
 * id to the `redirectOnComplete` callback. `addSubscription` builds the name, calls the webhooks
 * service through the inherited client, and redirects once the call returns.
 */
package circlet.subscriptions

import circlet.client.api.CustomGenericSubscriptionIn
import circlet.client.api.SubscriptionDTO
import circlet.client.api.SubscriptionDefinition
import circlet.client.api.WebhookValidation
import circlet.client.api.apps.ES_App
import circlet.client.api.apps.getIdentifier
import circlet.client.api.impl.webhooksService
import circlet.workspaces.Workspace

class NewWebhookSubscriptionsVmHost(
    workspace: Workspace,
    val app: ES_App,
    val redirectOnComplete: suspend (name: String, webhookId: String) -> Unit
) : SubscriptionsVmHost(workspace.client, workspace.apiVersionsVm) {

    override suspend fun getSubscriptions(): List<SubscriptionDTO> {
        throw IllegalStateException("Not implemented")
    }

    override suspend fun requestMissingRights(id: String) {
        throw IllegalStateException("Not implemented")
    }

    override suspend fun deleteSubscription(id: String) {
        throw IllegalStateException("Not implemented")
    }

    override suspend fun updateSubscription(
        id: String,
        name: String?,
        enabled: Boolean?,
        subjectCode: String?,
        subscription: CustomGenericSubscriptionIn?
    ) {
        throw IllegalStateException("Not implemented")
    }

    override suspend fun addSubscription(name: String, subjectCode: String, subscription: CustomGenericSubscriptionIn, eventNames: List<String>) {

        // The webhook name is capped at the upper bound of the allowed name-length range.
        val webhookNameLen = WebhookValidation.nameLengthRange.last
        // The name joins the subscription's own subject code with the event names, for example
        // "Issue" and ["Created","Updated"] give "Issue: Created, Updated". Any characters past
        // the cap are cut off.
        val webhookName = (subscription.subjectCode + ": " + eventNames.joinToString(", ")).take(webhookNameLen)

        // The same truncated name labels both the webhook and its single side-input subscription
        // definition.
        val webhook = webhooksService(client.api).createWebhook(
            app.getIdentifier(),
            webhookName,
            null,
            null,
            null,
            true,
            emptyList(),
            true,
            sideInputSubscriptions = listOf(SubscriptionDefinition(webhookName, subscription)),
        )

        // The redirect runs only after `createWebhook` returns, so the id is a real one. If
        // creation throws, the exception propagates and no redirect happens.
        redirectOnComplete(webhookName, webhook.id)
    }
}
