package circlet.gotoEverything.providers

import circlet.client.api.GoToEverythingApplicationData
import circlet.gotoEverything.GotoItemSerializableDetails

/**
 * Serializable details of an application's go-to item; [hasChatBot] tells whether the item opens
 * the application's chat or its page.
 */
class GotoApplication(
    override val key: String,
    override val details: GoToEverythingApplicationData,
    val hasChatBot: Boolean
) : GotoItemSerializableDetails<GoToEverythingApplicationData>
