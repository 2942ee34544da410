package circlet.customFields.vm

import circlet.client.api.fields.CFType
import circlet.client.api.fields.type.ProjectCFType
import circlet.client.api.fields.type.StringCFType
import circlet.client.api.fields.type.StringListCFType
import circlet.client.api.fields.type.TeamCFType
import circlet.client.api.fields.type.UrlCFType

// The new field types of the core type options that are not written in place.

object CoreCfTypeOptionsTextClosure : () -> CFType {
    /**
     * Each call builds a new type, so no two fields ever share a type instance.
     */
    override fun invoke(): CFType = StringCFType()
}

/**
 * The second text option makes a list of strings, not a single string.
 */
object CoreCfTypeOptionsTextClosure2 : () -> CFType {
    override fun invoke(): CFType = StringListCFType()
}

object CoreCfTypeOptionsTeamClosure : () -> CFType {
    override fun invoke(): CFType = TeamCFType()
}

object CoreCfTypeOptionsProjectClosure : () -> CFType {
    override fun invoke(): CFType = ProjectCFType()
}

object CoreCfTypeOptionsUrlClosure : () -> CFType {
    override fun invoke(): CFType = UrlCFType()
}
