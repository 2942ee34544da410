package circlet.customFields.vm

import circlet.client.api.TD_MemberProfile
import circlet.client.api.fields.EnumValueData
import circlet.client.api.fields.EnumValueOrdering
import circlet.client.api.impl.customFieldsService
import circlet.platform.api.customFields.ExtendedTypeScope
import libraries.io.random.Random
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.reactive.getOrNull

/**
 * Loads a batch of the saved values of an open enumeration field for its list of values, with the given author
 * and text filters (a blank text filters nothing), counting them with the first batch; a value edited but not
 * saved yet shows as edited. A field without a scope is queried at organization scope.
 */
internal class OpenEnumCustomFieldVmExtScrollableListVmClosure1x2(
    private val ext: OpenEnumCustomFieldVmExt,
    private val addedByFilter: TD_MemberProfile?,
    private val filterString: String
) : suspend (BatchInfo, Boolean) -> Batch<EnumValueWrapper> {
    override suspend fun invoke(batchInfo: BatchInfo, first: Boolean): Batch<EnumValueWrapper> {
        // The query is built from the saved field's extended type key, id and scope.
        val field = ext.savedCustomField
        // A blank filter is sent as null, so the service filters nothing. A null author sends no
        // author filter.
        val batch = customFieldsService(ext.client.api).openEnumValues(
            batchInfo,
            field.extendedType.key,
            field.id,
            filterString.takeUnless { it.isBlank() },
            EnumValueOrdering.ADDED,
            first,
            addedByFilter?.id,
            field.scope ?: ExtendedTypeScope.Org
        )
        // A value already edited keeps its edited row, looked up by id, so unsaved edits survive a
        // reload. A value without an id gets a random uid, which differs on each load.
        return Batch(batch.next, batch.totalCount, batch.data.map { value ->
            value.id?.let { ext.editedValues.value[it] } ?: EnumValueWrapper(value.id ?: Random.nextUID(), value)
        })
    }
}

/**
 * The values an editor of an open enumeration field's value can choose from: the listed ones (as edited) that are
 * not removed and not blank.
 */
internal class OpenEnumCustomFieldVmExtCfParametersVmOpenEnumEditorDataClosure(
    private val ext: OpenEnumCustomFieldVmExt
) : () -> List<EnumValueData> {
    override fun invoke(): List<EnumValueData> {
        // The removed ids are read once, so each call filters against the ids removed at that
        // moment.
        val removed = ext.idsOfRemovedValues.value
        // Rows that are null or not yet loaded are skipped. A value without an id never counts as
        // removed, and blank values are left out so no empty choice is offered.
        return ext.enumValues.value
            .mapNotNull { loading -> loading?.getOrNull() }
            .map { it.enumValue }
            .filter { (it.id == null || it.id !in removed) && it.value.isNotBlank() }
    }
}
