/*
 * Registers webhook records under the "AppWebhooks" prefix, with single set to true.
 */
package circlet.client.api

import circlet.platform.api.Arena

object WebhooksArena : Arena<WebhookRecord> {
    override val prefix: String = "AppWebhooks"

    override val single: Boolean = true
}
