package circlet.client.api.fields.type

import circlet.client.api.fields.CFInputValue
import circlet.client.api.fields.CFType
import circlet.client.api.fields.CustomFieldType
import circlet.platform.api.serialization.ApiSerializable
import kotlin.reflect.KClass

/**
 * The type of a project custom field.
 */
@ApiSerializable
class ProjectCFType : CFType(projectCFTag, "Project") {
    override fun multivalued(): Boolean = false

    override fun cfValueKClass(): KClass<ProjectCFValue> = ProjectCFValue::class

    override fun customFieldType(): CustomFieldType = CustomFieldType.PROJECT

    /**
     * ProjectCFValue is not a CFInputValue, so input has to come as ProjectCFInputValue.
     */
    override fun cfInputValueKClasses(): List<KClass<out CFInputValue>> = listOf(ProjectCFInputValue::class)

    /**
     * The empty value has no project set.
     */
    override fun emptyValue(): ProjectCFValue = ProjectCFValue(null)

    override fun emptyFilter(): ProjectCFFilter = ProjectCFFilter()

    /**
     * The stored strings are not read; every call gives the same filter as emptyFilter.
     */
    override fun cfFilterDeserialize(stringValues: List<String>): ProjectCFFilter = ProjectCFFilter()
}
