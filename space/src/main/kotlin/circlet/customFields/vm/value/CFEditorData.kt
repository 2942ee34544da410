package circlet.customFields.vm.value

import circlet.client.api.fields.AccessType
import circlet.client.api.fields.CFConstraint
import circlet.client.api.fields.CFType
import circlet.client.api.fields.CFValue
import circlet.platform.api.customFields.ExtendedType
import circlet.platform.api.customFields.ExtendedTypeScope

/**
 * Where an editor of a custom field's value is shown: for the field's default value or in the preview of the field.
 */
enum class CustomFieldEditorUsage {
    /**
     * The editor sets the value the field gets by default.
     */
    DEFAULT_VALUE,
    /**
     * The editor shows the field as it is being set up, in its preview rather than on a real item.
     */
    LIVE_PREVIEW
}

/**
 * What an editor of a custom field's value shows: the field (its id, none while it is new), the type it extends
 * and its scope, its value type, name, description, constraint, whether it is required and who may see it, its
 * default value, and where the editor is used.
 */
class CFEditorData(
    val id: String?,
    val extendedType: ExtendedType,
    val scope: ExtendedTypeScope?,
    val type: CFType,
    val name: String,
    val description: String?,
    val constraint: CFConstraint?,
    val required: Boolean,
    val access: AccessType?,
    val defaultValue: CFValue?,
    val usage: CustomFieldEditorUsage
)
