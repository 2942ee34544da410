package circlet.client.api.fields.type

import circlet.platform.api.serialization.ApiSerializable

/**
 * A filter by the values of a project custom field.
 */
@ApiSerializable
class ProjectCFFilter
