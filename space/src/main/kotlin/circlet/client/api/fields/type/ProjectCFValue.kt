package circlet.client.api.fields.type

import circlet.client.api.PR_Project
import circlet.client.api.fields.CFValue
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

/**
 * The value of a project custom field: the project, if one is set.
 */
@ApiSerializable
class ProjectCFValue(val project: Ref<PR_Project>?) : CFValue()
