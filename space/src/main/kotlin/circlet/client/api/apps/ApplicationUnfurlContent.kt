package circlet.client.api.apps

import circlet.platform.api.serialization.ApiSerializable

/**
 * The content of an application's unfurl of a link; a [Message] is shown as a message (e.g. the
 * request to sign in to the application's system).
 */
@ApiSerializable
open class ApplicationUnfurlContent {
    /**
     * The only kind shown; it adds no fields and is told apart from its base by its type alone.
     */
    @ApiSerializable
    class Message : ApplicationUnfurlContent()
}
