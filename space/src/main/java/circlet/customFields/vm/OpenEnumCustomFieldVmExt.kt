/*
 * Holds the unsaved edits to an open-enum custom field's values: values added locally, edits to
 * server values keyed by id, and ids marked for removal. A scrollable list view model is rebuilt
 * whenever the author filter or the debounced text filter changes. Its starting items are the
 * local values that pass both filters, and more items come through the list closure. UI callbacks
 * for typing, Enter, add, remove and restore update both the pending-change properties and the
 * current list in place. Before saving, processBeforeSave removes deleted values from the default
 * value, and getOpenEnumValuesModification packs all pending changes into one request object.
 */
package circlet.customFields.vm

import circlet.client.api.CUserPrincipalDetails
import circlet.client.api.TD_MemberProfile
import circlet.client.api.fields.CFEnumValuesModification
import circlet.client.api.fields.CFType
import circlet.client.api.fields.CustomField
import circlet.client.api.fields.EnumValueData
import circlet.client.api.fields.type.OpenEnumCFType
import circlet.client.api.fields.type.OpenEnumCFValue
import circlet.client.api.fields.type.OpenEnumListCFType
import circlet.client.api.fields.type.OpenEnumListCFValue
import circlet.client.api.impl.customFieldsService
import circlet.customFields.vm.value.CFParametersVm
import circlet.platform.api.customFields.ExtendedTypeScope
import circlet.platform.client.KCircletClient
import circlet.platform.client.resolve
import circlet.platform.x.virtualScrollable.XVirtualScrollableListVM
import libraries.collections.deleteAt
import libraries.collections.replaceAt
import libraries.io.random.Random
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.matchers.PatternMatcher
import runtime.reactive.LoadingValue
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.getOrNull
import runtime.reactive.mutableProperty
import runtime.reactive.property.flatMap
import runtime.reactive.property.map
import runtime.reactive.property.scan
import runtime.x.XSearchFieldVM
import runtime.x.XSearchFieldVMImpl

class OpenEnumCustomFieldVmExt(cfVm: CustomFieldVm) : BasicCustomFieldVmExt(cfVm) {

    internal val client: KCircletClient = cfVm.client

    /**
     * Construction fails with an error when the field view model has no saved field, because the
     * server calls below need its key, id and scope.
     */
    internal val savedCustomField: CustomField = cfVm.customField ?: error("OpenEnumCfVmExt cannot be used with unsaved custom field")
    val addedByFilter = mutableProperty<TD_MemberProfile?>(null)
    val enumValueFilter: XSearchFieldVM = XSearchFieldVMImpl(lifetime, 50, "")
    private val enumValueFilterDebounced = enumValueFilter.debounced

    // those 3 properties hold changes (not yet saved) made by user
    val newValues: MutableProperty<List<EnumValueWrapper>> = mutableProperty(emptyList())
    /**
     * A later edit of the same id replaces the earlier entry, so only the latest text for each
     * server value is kept.
     */
    val editedValues: MutableProperty<Map<String, EnumValueWrapper>> = mutableProperty(emptyMap()) // enum value id to wrapper
    /**
     * Removal only marks the id and keeps the row, so restoreValue can undo it until save.
     */
    val idsOfRemovedValues: MutableProperty<Set<String>> = mutableProperty(emptySet())

    /**
     * The type follows the multivalued flag: single-valued fields use OpenEnumCFType and
     * multivalued fields use OpenEnumListCFType.
     */
    override val cfType: Property<CFType> = map(cfVm.isMultivalued) { isMultivalued ->
        if (isMultivalued) OpenEnumListCFType() else OpenEnumCFType()
    }

    /**
     * A null author filter keeps every value. Otherwise a value is kept only if its principal is a
     * user with the same id, so values from addNew (principal null) drop out. The text filter is a
     * case-insensitive substring match, so "ab" keeps "Cabbage", and a blank filter keeps all.
     */
    private val newValuesFiltered: Property<List<LoadingValue.Loaded<EnumValueWrapper>>> =
        map(newValues, addedByFilter, enumValueFilterDebounced) { newValues, addedByFilter, filterString ->
            newValues
                .filter { wrapper -> addedByFilter?.let { addedBy -> addedBy.id == (wrapper.enumValue.principal as? CUserPrincipalDetails)?.user?.id } ?: true }
                .filter { filterString.isBlank() || it.enumValue.value.contains(filterString, true) }
                .map { LoadingValue.Loaded(it) }
        }

    /**
     * newValuesFiltered is read once, when a filter changes, rather than tracked. Adding or
     * removing new values therefore does not rebuild the list, and addNew and removeNewValue push
     * those changes into it directly.
     */
    val scrollableListVm = map(addedByFilter, enumValueFilterDebounced) { addedByFilter, filterString ->
        XVirtualScrollableListVM(
            lifetime,
            newValuesFiltered.value.map { it.value },
            OpenEnumCustomFieldVmExtScrollableListVmClosure1x2(this@OpenEnumCustomFieldVmExt, addedByFilter, filterString)
        )
    }

    val enumValues = flatMap(scrollableListVm) { it.items }

    /**
     * Keeps the first non-null item count it sees and ignores later loads. If the first load
     * yields 20 items, the value stays 20 after more items load.
     */
    val serverRecordsCount = scan(flatMap(scrollableListVm) { it.loadingItems }, init = null as Int?) { prevTotalCount, enumValues ->
        prevTotalCount ?: getOrNull(enumValues)?.value?.size
    }

    /**
     * Fetches one batch of this field's value authors, using org scope when the field has none.
     * Each returned reference is resolved to a profile, and the batch's next and total count are
     * kept.
     */
    suspend fun enumValuesAuthors(matcher: PatternMatcher, batchInfo: BatchInfo): Batch<TD_MemberProfile> {
        return customFieldsService(client.api).enumValuesAuthors(
            batchInfo,
            savedCustomField.extendedType.key,
            savedCustomField.id,
            savedCustomField.scope ?: ExtendedTypeScope.Org,
            matcher.text
        ).let { batch ->
            Batch(
                next = batch.next,
                totalCount = batch.totalCount,
                data = batch.data.map { personId ->
                    personId.resolve()
                }
            )
        }
    }

    /**
     * Returns without change when the slot is empty or still loading. Values with a server id go
     * into editedValues, and new values replace their entry in newValues by uid. In both cases the
     * row is updated so it shows the new text.
     */
    fun onValueTextChanged(index: Int, newText: String) {
        val loadingWrapper = enumValues.value[index] ?: return
        val oldWrapper = getOrNull(loadingWrapper) ?: return
        val valueId = oldWrapper.enumValue.id
        val newWrapper = oldWrapper.withValue(newText)
        valueId?.let { id ->
            editedValues.value += Pair(id, newWrapper)
        } ?: run {
            onNewValueEdited(newWrapper)
        }
        scrollableListVm.value.editItem(index, newWrapper)
    }

    /**
     * On the last row, Enter adds a row, or refocuses the blank last row as addNew does. On other
     * rows it focuses the next row only if that row has loaded.
     */
    fun onEnterKeyPressed(index: Int) {
        if (index == enumValues.value.size - 1) {
            addNew()
        } else {
            enumValues.value[index + 1]?.let { loadingWrapper ->
                if (loadingWrapper is LoadingValue.Loaded) {
                    loadingWrapper.value.focus.focus()
                }
            }
        }
    }

    /**
     * Matches by uid because new values have no id yet; an unknown uid changes nothing.
     */
    private fun onNewValueEdited(newWrapper: EnumValueWrapper) {
        newValues.value.indexOfFirst { it.uid == newWrapper.uid }.takeIf { it >= 0 }
            ?.let { idx ->
                newValues.value = newValues.value.replaceAt(idx, newWrapper)
            }
    }

    /**
     * Gives the pending text for a server value id, or null for a null id or an unedited value.
     */
    fun editedValue(enumValueId: String?): String? = enumValueId?.let {
        editedValues.value[it]?.enumValue?.value
    }

    /**
     * Returns null and focuses the existing blank last row instead of adding a second blank one. A
     * new value has no id or principal, gets a random uid, starts focused, and is appended to both
     * newValues and the current list.
     */
    fun addNew(newValueText: String = ""): EnumValueWrapper? {
        // block to add new value if there is another blank one
        val lastWrapper = enumValues.value.lastOrNull()
        if (lastWrapper is LoadingValue.Loaded) {
            val lastLoadedWrapper = lastWrapper.value
            if (lastLoadedWrapper.enumValue.value.isBlank()) {
                scrollableListVm.value.scrollToTheEnd()
                lastLoadedWrapper.focus.focus()
                return null
            }
        }
        val newEnumValue = EnumValueData(id = null, value = newValueText, principal = null)
        val newWrapper = EnumValueWrapper(uid = Random.nextUID().toString(), enumValue = newEnumValue).focused()
        newValues.value = (newValues.value + newWrapper).toMutableList()
        scrollableListVm.value.addItem(newWrapper)
        scrollableListVm.value.scrollToTheEnd()
        return newWrapper
    }

    /**
     * A value with a server id is only marked as removed. A value without one is dropped from
     * newValues and from the list row at the given index.
     */
    fun removeValue(index: Int, wrapper: EnumValueWrapper) {
        val enumValueId = wrapper.enumValue.id
        if (enumValueId != null) { // server value
            idsOfRemovedValues.value = idsOfRemovedValues.value + enumValueId
        } else {
            removeNewValue(index, wrapper.uid)
        }
    }

    /**
     * The index is the row position, while the uid locates the entry in newValues. If the uid is
     * not found, the list is left untouched.
     */
    private fun removeNewValue(index: Int, wrapperUid: String) {
        newValues.value.indexOfFirst { it.uid == wrapperUid }.takeIf { it >= 0 }
            ?.let { idx ->
                newValues.value = newValues.value.deleteAt(idx).toMutableList()
                scrollableListVm.value.removeItem(index)
            }
    }

    fun restoreValue(enumValueId: String?) {
        enumValueId?.let {
            idsOfRemovedValues.value = idsOfRemovedValues.value - enumValueId
        }
    }

    /**
     * A single default is cleared when its id is marked removed. A list default keeps only its
     * values that are not marked.
     */
    override fun processBeforeSave() {
        // If the value already on server is set as default and marked for deletion
        (cfVm.defaultValue.value as? OpenEnumCFValue)?.let { defaultValue ->
            if (idsOfRemovedValues.value.contains(defaultValue.value?.id)) {
                cfVm.defaultValue.value = OpenEnumCFValue(null)
            }
        }
        (cfVm.defaultValue.value as? OpenEnumListCFValue)?.let { defaultValue ->
            val removedValues = defaultValue.values.filter { idsOfRemovedValues.value.contains(it.id) }
            cfVm.defaultValue.value = OpenEnumListCFValue(defaultValue.values - removedValues)
        }
    }

    /**
     * Blank new values are skipped, and edits to removed values are dropped, so removal wins: a
     * value edited and then removed appears only in removedEnumValuesIds.
     */
    override fun getOpenEnumValuesModification(): CFEnumValuesModification = CFEnumValuesModification(
        addedEnumValues = newValues.value
            .filter { it.enumValue.value.isNotBlank() }
            .map { it.enumValue },
        editedEnumValues = editedValues.value.values
            .map { it.enumValue }
            .filter { !idsOfRemovedValues.value.contains(it.id) },
        removedEnumValuesIds = idsOfRemovedValues.value.toList()
    )

    /**
     * Uses the list that is current at the time of the call.
     */
    override fun isLoadingComplete(): Property<Boolean> = scrollableListVm.value.isLoadingComplete

    /**
     * Passes the same mutable properties, so edits made through the parameters editor and through
     * this class see each other's changes.
     */
    override fun cfParametersVm(): CFParametersVm {
        val openEnumEditorData = OpenEnumCfParameters(
            newValues = newValues,
            editedValues = editedValues,
            removedValuesIds = idsOfRemovedValues,
            openEnumEditorData = OpenEnumCustomFieldVmExtCfParametersVmOpenEnumEditorDataClosure(this)
        )

        return EnumCFParametersVm(FixedEnumCfParameters(), openEnumEditorData)
    }
}
