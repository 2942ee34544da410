package circlet.client.api

import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable
import circlet.client.api.apps.ES_App

/**
 * A full-text search hit of an application: the application, whether the user used it lately and
 * whether it has a chat bot.
 */
@ApiSerializable
class ApplicationHitDetails(
    val ref: Ref<ES_App>,
    val recent: Boolean,
    val hasChatBot: Boolean,
) : EntityHitDetails
