package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The context in which an application's menu action runs: a document.
 */
@ApiSerializable
class DocumentMenuActionContextIn
