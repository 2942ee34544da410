package circlet.client.api.fields.type

import circlet.platform.api.serialization.ApiSerializable

/**
 * The type of a project custom field.
 */
@ApiSerializable
class ProjectCFType
