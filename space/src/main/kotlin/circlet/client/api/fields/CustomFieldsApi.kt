package circlet.client.api.fields

import circlet.platform.api.Api
import platform.common.ApiFlag
import platform.common.ApiFlags

/**
 * The custom fields of a type of entity.
 */
interface CustomFieldsApi : Api {
    suspend fun archiveCustomField(entityType: CFEntityTypeIdentifier, customField: CFIdentifier)
    /**
     * Every setting is given in one call. The nullable ones (parameters, defaultValue, constraint,
     * description, order) may be null.
     */
    suspend fun createCustomField(entityType: CFEntityTypeIdentifier, name: String, type: CustomFieldType, multivalued: Boolean, parameters: CFCreateParameters?, required: Boolean, defaultValue: CFInputValue?, constraint: CFConstraint?, description: String?, order: Int?): CustomFieldData
    suspend fun deleteCustomField(entityType: CFEntityTypeIdentifier, customField: CFIdentifier)
    /**
     * withArchived decides whether archived fields are listed as well.
     */
    suspend fun getCustomFields(entityType: CFEntityTypeIdentifier, withArchived: Boolean): List<CustomFieldData>
    suspend fun getSingleCustomField(entityType: CFEntityTypeIdentifier, customField: CFIdentifier): CustomFieldData
    /**
     * Takes the fields as a list in the wanted order.
     */
    suspend fun reorderCustomFields(entityType: CFEntityTypeIdentifier, customFields: List<CFIdentifier>)
    suspend fun restoreCustomField(entityType: CFEntityTypeIdentifier, customField: CFIdentifier)
    /**
     * Unlike creation, name and required are nullable here, and any null argument may be left out.
     */
    suspend fun updateCustomField(entityType: CFEntityTypeIdentifier, customField: CFIdentifier, name: String?, parameters: CFUpdateParameters?, required: Boolean?, defaultValue: CFInputValue?, constraint: CFConstraint?, description: String?)

    object Flags : ApiFlags("custom_fields_api") {
        object DeployTargets : ApiFlag(1, Flags, null)
    }
}
