package circlet.client.api.fields.type

import circlet.client.api.fields.CFInputValue
import circlet.platform.api.serialization.ApiSerializable

/**
 * A new value of a project custom field.
 */
@ApiSerializable
class ProjectCFInputValue : CFInputValue
