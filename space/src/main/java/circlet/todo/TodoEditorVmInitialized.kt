package circlet.todo

import circlet.client.api.Todo
import circlet.client.api.TodoAnchor
import circlet.client.api.TodoEventsHelper
import circlet.client.api.TodoItemContentText
import circlet.client.api.TodoItemRecord
import circlet.client.api.TodoListRecord
import circlet.client.api.TodoModification
import circlet.client.api.TodoOrigin
import circlet.client.api.TodoStatus
import circlet.client.api.impl.todo
import circlet.platform.api.KotlinXDate
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.UserTiming
import circlet.platform.api.ANow
import circlet.platform.api.toDate
import circlet.platform.client.ClientArena
import circlet.platform.client.KCircletClient
import circlet.platform.client.XPagedListOnFlux
import circlet.platform.client.xPagedListOnFlux
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.launch
import libraries.io.random.Random
import libraries.priratia.PriraTia
import runtime.Ui
import runtime.batch.Batch
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.Signal
import runtime.reactive.combineLatest
import runtime.reactive.fire
import runtime.reactive.mutableProperty
import runtime.reactive.view

class TodoEditorVmInitialized(
    override val lifetime: Lifetime,
    val modSender: TodoModificationSender,
    val client: KCircletClient,
    val todoArena: ClientArena?,
    val list: Property<TodoListRecord>,
    val showTodayClosed: MutableProperty<Boolean>,
    private val chronos: Chronos
) : Lifetimed {
    companion object : PriraTia()

    /**
     * Only move modifications end up here, because acceptModification sets canSendModifications to
     * true for every other kind before it checks the flag.
     */
    private val postponedModifications = mutableListOf<TodoModification>()

    // While false, modifications are collected in postponedModifications instead of being sent.
    private val canSendModifications = mutableProperty(true)

    // To recalculate model after modification
    private val modificationsSent = Signal.create<Unit>()

    /**
     * Fired by forceUpdateTree() to rebuild the tree from the current list, mode and closed-today
     * flag without waiting for a data change.
     */
    private val forceUpdateTree = Signal.create<Unit>()

    /**
     * Holds the total and done counts computed by calculateProgress after each rebuild.
     */
    val progress: MutableProperty<TodoEditorProgress> = mutableProperty(TodoEditorProgress(0, 0))

    /**
     * Holds the flat item list after pending modifications are overlaid; itemsUpdated fires right
     * after each assignment.
     */
    val allItems = mutableProperty(emptyList<TodoListItemVm>())
    val itemsUpdated = Signal.create<Unit>()

    /**
     * Holds the unfiltered tree for the current date mode; the selectedCategory subscription
     * derives both filtered models from it.
     */
    val treeModel = mutableProperty<TodoListVmTreeModel?>(null)

    val timeMode = mutableProperty<TodoEditorDateMode>(TodoEditorDateMode.TODAY)

    val filteredTreeModel = mutableProperty<TodoListVmTreeModel?>(null)

    /**
     * In TODAY mode this holds separate open and done parts; in the other modes only the first
     * part is set and the second is null.
     */
    val filteredTreeModelNew = mutableProperty<TodoFilteredTreeModel?>(null)

    val selectedCategory = mutableProperty<TodoItemCategory>(todoItemAllCategory)

    /**
     * Server-paged history; the key lambda reads ref!!.id, so every element must carry a ref,
     * which holds because each one is built from a fetched ref with a null record.
     */
    val history: XPagedListOnFlux<TodoListItemVm> =
        xPagedListOnFlux(
            client,
            30,
            { it.ref!!.id }
        ) {
            logger.debug { "request todo history. batch=$it" }
            todo(client.api).getHistory(it).let {
                Batch(
                    it.next,
                    it.totalCount,
                    it.data.map { ref -> TodoListItemVm(ref, null) })
            }
        }


    init {
        // Whenever the mode or the closed-today flag changes, a subscription to list is created
        // under the nested lifetime lt, so each later list change rebuilds the tree with that mode
        // and flag.
        combineLatest(timeMode, showTodayClosed).view(lifetime) { lt, (mode, showTodayClosed) ->
            list.forEach(lt) { recalculateTreeModel(it, mode, showTodayClosed) }
        }

        forceUpdateTree.forEach(lifetime) {
            recalculateTreeModel(list.value, timeMode.value, showTodayClosed.value)
        }

        val newDayTracker = NewDayTracker(lifetime)
        newDayTracker.newDay.forEach(lifetime) {
            recalculateTreeModel(list.value, timeMode.value, showTodayClosed.value)
            lifetime.launch(Ui, block = TodoEditorVmInitializedClosure3x1x1(this@TodoEditorVmInitialized))
        }

        todoArena?.batchUpdates?.forEach(lifetime) {
            recalculateTreeModel(list.value, timeMode.value, showTodayClosed.value)
        }

        modificationsSent.forEach(lifetime) {
            recalculateTreeModel(list.value, timeMode.value, showTodayClosed.value)
        }

        // For each category, and for each tree built under it, the tree is filtered, parked moves
        // are rewritten, the filtered models are replaced, and sending resumes. The order matters.
        selectedCategory.view(lifetime) { selectedCategoryLt, category ->
            treeModel.forEach(selectedCategoryLt) { treeModelValue ->
                val filteredTreeModelOpenAndDone = treeModelValue?.let { model ->
                    filter(model, category) {
                        lifetime.launch(
                            Ui,
                            block = TodoEditorVmInitializedFilteredTreeModelOpenAndDoneClosure6x1x1x1(this@TodoEditorVmInitialized)
                        )
                    }
                }

                filteredTreeModel.value = filteredTreeModelOpenAndDone

                // This runs before filteredTreeModelNew is reassigned below, so the parked moves
                // are rewritten against the filtered tree from the previous pass.
                if (postponedModifications.any()) {
                    val preservedModifications = postponedModifications.toList()
                    postponedModifications.clear()
                    postponedModifications.addAll(MoveModificationModifierUtils.modify(preservedModifications, filteredTreeModelNew.value))
                }

                // Example: in TODAY mode, with open items A and B and item C closed today, the
                // first part keeps A and B and the second keeps C; in LATER or HISTORY the whole
                // filtered tree goes into the first part.
                if (timeMode.value == TodoEditorDateMode.TODAY) {
                    val filteredTreeModelOnlyOpen = filteredTreeModelOpenAndDone?.let { filterPart(it, true) }
                    val filteredTreeModelOnlyDone = filteredTreeModelOpenAndDone?.let { filterPart(it, false) }
                    filteredTreeModelNew.value = TodoFilteredTreeModel(filteredTreeModelOnlyOpen, filteredTreeModelOnlyDone)
                } else {
                    filteredTreeModelNew.value = TodoFilteredTreeModel(filteredTreeModelOpenAndDone, null)
                }

                // Setting the flag to true lets the canSendModifications subscription flush
                // whatever was parked while sending was paused.
                continueSendModifications()
            }
        }

        // When sending is re-enabled, parked moves are rewritten against the current filtered
        // tree, sent one by one through acceptModification, and then the buffer is cleared.
        canSendModifications.forEach(lifetime) { canSend ->
            if (canSend) {
                val toSend = MoveModificationModifierUtils.modify(postponedModifications.toList(), filteredTreeModelNew.value)
                logger.debug { "Send after canSendModifications become true. size=${toSend.size}. items=${toSend.joinToString(", ")}" }
                toSend.forEach { acceptModification(it) }
                postponedModifications.clear()
            }
        }
    }

    val todo: Todo = todo(client.api)

    /**
     * All resets run in one coroutine on Ui, so they are applied together after this call returns
     * rather than during it.
     */
    fun resetState() {
        lifetime.launch(Ui) {
            canSendModifications.value = true
            timeMode.value = TodoEditorDateMode.TODAY
            selectedCategory.value = todoItemAllCategory
            addTodoText.value = ""
        }
    }

    fun forceUpdateTree() {
        forceUpdateTree.fire()
    }

    val addTodoText = mutableProperty("")
    /**
     * An empty text becomes a single space, and longer text is cut to its first 1024 characters,
     * so a 2000-character input keeps only characters 0 to 1023.
     */
    private fun checkedText(text: String): String = text.ifEmpty { " " }.take(1024)

    /**
     * Passing null as the previous sibling makes applyPendingModifications place the new item at
     * index 0.
     */
    fun addTopItem(
        text: String,
        dueDate: KotlinXDate? = null,
        origin: TodoOrigin = TodoOrigin.UNKNOWN,
        dueTime: KotlinXDateTime? = null
    ) {
        addNewItem(null, text, dueDate, origin, dueTime)
    }

    /**
     * Creates the item under a random 16-character temporary id, used as both id and temporaryId,
     * until the server assigns a real one. The optimistic record goes into the arena, and an
     * AddNewItem modification anchored after previousSibling is queued. The returned item's anchor
     * carries only the temporary id.
     */
    fun addNewItem(
        previousSibling: TodoTreeItemInterface?,
        text: String,
        dueDate: KotlinXDate? = null,
        origin: TodoOrigin = TodoOrigin.UNKNOWN,
        dueTime: KotlinXDateTime? = null
    ): TodoTreeItem {
        client.metrics?.let { TodoEventsHelper.sendCreateEvent(it, origin) }
        val tempId = Random.nextString(16)

        val checkedText = checkedText(text)

        val optimisticRecord = TodoItemRecord(
            tempId,
            tempId,
            false,
            ANow,
            ANow,
            TodoItemContentText(checkedText),
            "Open",
            dueDate
        )

        todoArena?.applyOptimisticUpdate(optimisticRecord)

        logger.debug { "addNewItem $tempId afterItemId:${previousSibling?.anchor}" }


        acceptModification(TodoModification.AddNewItem(tempId, previousSibling?.anchor, checkedText, dueDate, dueTime))

        return TodoTreeItem(
            null,
            TodoAnchor(null, tempId),
            todoItemPlainCategory,
            mutableProperty(optimisticRecord)
        )
    }

    fun deleteItem(anchor: TodoAnchor, origin: TodoOrigin) {
        client.metrics?.let { TodoEventsHelper.sendDeleteEvent(it, origin) }
        acceptModification(TodoModification.DeleteItem(anchor))
    }


    /**
     * A null dueDate keeps the previous date, so this method cannot clear a due date;
     * editItemDueDate can.
     */
    @Deprecated("use editText or editItemDueDate")
    fun <T : TodoTreeItemInterface> editItemText(
        item: T,
        text: String,
        dueDate: KotlinXDate?
    ): T {
        client.metrics?.let {
            if (dueDate != null) {
                TodoEventsHelper.sendEditDueDateEvent(it)
            } else {
                TodoEventsHelper.sendEditTextEvent(it)
            }
        }
        editItem(item, null) { prevRecord ->
            TodoItemRecord(
                prevRecord.id,
                prevRecord.temporaryId,
                prevRecord.archived,
                prevRecord.created,
                prevRecord.updated,
                TodoItemContentText(checkedText(text)),
                prevRecord._status,
                dueDate ?: prevRecord.dueDate,
                dueTime = prevRecord.dueTime,
                notificationRequired = prevRecord.notificationRequired
            )
        }
        return item
    }

    fun <T : TodoTreeItemInterface> editText(
        item: T,
        text: String
    ): T {
        client.metrics?.let {
            TodoEventsHelper.sendEditTextEvent(it)
        }
        editItem(item, null) { prevRecord ->
            TodoItemRecord(
                prevRecord.id,
                prevRecord.temporaryId,
                prevRecord.archived,
                prevRecord.created,
                prevRecord.updated,
                TodoItemContentText(checkedText(text)),
                prevRecord._status,
                prevRecord.dueDate,
                dueTime = prevRecord.dueTime,
                notificationRequired = prevRecord.notificationRequired
            )
        }
        return item
    }

    /**
     * Unlike editItemText, a null dueDate here clears the date; text, status and due time are
     * copied over unchanged.
     */
    fun <T : TodoTreeItemInterface> editItemDueDate(item: T, dueDate: KotlinXDate?): T {
        client.metrics?.let {
            TodoEventsHelper.sendEditDueDateEvent(it)
        }
        editItem(item, null) { prevRecord ->
            TodoItemRecord(
                prevRecord.id,
                prevRecord.temporaryId,
                prevRecord.archived,
                prevRecord.created,
                prevRecord.updated,
                prevRecord.content,
                prevRecord._status,
                dueDate,
                dueTime = prevRecord.dueTime,
                notificationRequired = prevRecord.notificationRequired
            )
        }
        return item
    }

    /**
     * The notification flag follows the time: setting a due time turns notificationRequired on,
     * and clearing it turns the flag off.
     */
    fun <T : TodoTreeItemInterface> editItemDueTime(item: T, dueTime: KotlinXDateTime?): T {
        val notificationRequired = dueTime != null
        editItem(item, null) { prevRecord ->
            TodoItemRecord(
                prevRecord.id,
                prevRecord.temporaryId,
                prevRecord.archived,
                prevRecord.created,
                prevRecord.updated,
                prevRecord.content,
                prevRecord._status,
                prevRecord.dueDate,
                dueTime = dueTime,
                notificationRequired = notificationRequired
            )
        }
        return item
    }

    /**
     * Both parts of the due value are replaced, nulls included, while notificationRequired keeps
     * its previous value.
     */
    fun <T : TodoTreeItemInterface> editItemDue(item: T, dueDate: KotlinXDate?, dueTime: KotlinXDateTime?): T {
        editItem(item, null) { prevRecord ->
            TodoItemRecord(
                prevRecord.id,
                prevRecord.temporaryId,
                prevRecord.archived,
                prevRecord.created,
                prevRecord.updated,
                prevRecord.content,
                prevRecord._status,
                dueDate,
                dueTime = dueTime,
                notificationRequired = prevRecord.notificationRequired
            )
        }
        return item
    }

    /**
     * Only the notification flag changes; the custom builder sends DismissNotification in place of
     * the default EditItemText.
     */
    fun <T : TodoTreeItemInterface> dismissNotification(item: T) : T {
        editItem(item, { anchor, _ -> TodoModification.DismissNotification(anchor) }) { prevRecord ->
            TodoItemRecord(
                prevRecord.id,
                prevRecord.temporaryId,
                prevRecord.archived,
                prevRecord.created,
                prevRecord.updated,
                prevRecord.content,
                prevRecord._status,
                prevRecord.dueDate,
                dueTime = prevRecord.dueTime,
                notificationRequired = false
            )
        }
        return item
    }

    /**
     * Shared path for the edit methods. It applies modify to the resolved current record, then
     * pushes the result to the arena and to the item's optimistic property, if there is one.
     * Without buildModification it sends EditItemText built from the new record's displayed text,
     * due date and due time, so pure due-date edits also resend the text.
     */
    private fun <T : TodoTreeItemInterface> editItem(
        item: T,
        buildModification: ((TodoAnchor, TodoItemRecord) -> TodoModification)?,
        modify: (TodoItemRecord) -> TodoItemRecord
    ): T {
        val optimisticRecord = item.resolve().let(modify)

        todoArena?.applyOptimisticUpdate(optimisticRecord)
        item.optimistic?.let { it.value = optimisticRecord }

        val mod = buildModification?.invoke(item.anchor, optimisticRecord) ?: TodoModification.EditItemText(item.anchor, optimisticRecord.content.display(), optimisticRecord.dueDate, optimisticRecord.dueTime)
        acceptModification(mod)
        return item
    }

    fun toggleItemDone(item: TodoTreeItemInterface, done: Boolean, origin: TodoOrigin) {
        client.metrics?.let { TodoEventsHelper.sendToggleEvent(it, origin) }
        // Status is written as the string "Closed" or "Open"; every other field is copied from the
        // resolved record.
        val optimisticRecord = item.resolve().let {
            TodoItemRecord(
                it.id,
                it.temporaryId,
                it.archived,
                it.created,
                it.updated,
                it.content,
                if (done) "Closed" else "Open",
                it.dueDate,
                dueTime = it.dueTime,
                notificationRequired = it.notificationRequired
            )
        }

        todoArena?.applyOptimisticUpdate(optimisticRecord)
        item.optimistic?.let { it.value = optimisticRecord }

        acceptModification(TodoModification.ToggleItemDone(item.anchor, done))
    }

    /**
     * Move modifications are the only kind that acceptModification parks while sending is paused.
     */
    fun moveItemVertically(item: TodoTreeItemInterface, up: Boolean) {
        val modification = if (up) TodoModification.MoveItemUp(item.anchor) else TodoModification.MoveItemDown(item.anchor)
        acceptModification(modification)
    }

    /**
     * Any other modification first re-enables sending, which flushes parked moves through the
     * subscription, and only then is sent. A move is sent right away when sending is enabled and
     * parked otherwise.
     */
    private fun acceptModification(modification: TodoModification) {
        try {
            val isMoveModification = modification is TodoModification.MoveItemDown || modification is TodoModification.MoveItemUp

            if (!isMoveModification) {
                canSendModifications.value = true
            } else {
                client.metrics?.let { TodoEventsHelper.sendManualSortingEvent(it) }
            }

            if (canSendModifications.value) {
                logger.debug { "acceptModification::queue $modification" }

                modSender.send(modification)
                // The change-position metric is reported only when the modification actually goes
                // to modSender.
                if (modification is TodoModification.ChangePosition) {
                    client.metrics?.let { TodoEventsHelper.sendChangePositionEvent(it) }
                }
                // Firing this rebuilds the tree, so the change shows at once through the pending
                // overlay in applyPendingModifications.
                modificationsSent.fire()
            } else {
                postponedModifications.add(modification)
            }
        } catch (e: Exception) {
            logger.error(e, "acceptModification")
        }
    }

    /**
     * The closed-today flag defaults to true when a caller leaves it out.
     */
    private fun recalculateTreeModel(record: TodoListRecord, mode: TodoEditorDateMode, showTodayClosed: Boolean = true) {
        UserTiming.event("Todo_recalcTreeModel_${TodoEditorVmInitializedRecalculateTreeModelClosure(mode)}") {
            try {
                // Server items start with no record of their own; modifications still held by
                // modSender are overlaid so optimistic edits survive a rebuild from older server
                // data.
                val items = record.list.map { TodoListItemVm(it, null) }.let { applyPendingModifications(it) }
                allItems.value = items

                UserTiming.event("Todo_recalcTreeModel_fire") {
                    itemsUpdated.fire()
                }

                val today = chronos.getToday()
                val model = when (mode) {
                    TodoEditorDateMode.TODAY -> buildTreeForModeToday(items, today, showTodayClosed)
                    TodoEditorDateMode.LATER -> buildTreeForModeLater(items, today)
                    TodoEditorDateMode.HISTORY -> buildTreeForModeHistory(items, today)
                }

                treeModel.value = model
                progress.value = calculateProgress(items)
            } catch (e: Exception) {
                logger.error(e, "recalculateTreeModel failed")
            }
        }
    }

    private fun calculateProgress(items: List<TodoListItemVm>): TodoEditorProgress {
        val today = chronos.getToday()

        var open = 0
        var done = 0

        items.forEach {
            val r = it.record
            val dueDate = r.dueDate
            if ((dueDate == null || dueDate <= today) && r.status == TodoStatus.Open) {
                open++
            }
            if (r.status == TodoStatus.Closed && r.updated.toDate() == today) {
                done++
            }
        }

        return TodoEditorProgress(open + done, done)
    }

    fun continueSendModifications() {
        logger.debug { "continueSendModifications" }

        canSendModifications.value = true
    }

    /**
     * While paused, move modifications are collected; the next non-move edit, a category pass or
     * continueSendModifications resumes sending.
     */
    fun pauseSendModifications() {
        logger.debug { "pauseSendModifications" }

        canSendModifications.value = false
    }

    /**
     * Replays modSender.current in order over a copy of the server items. If an edited or deleted
     * item cannot be found, the whole pass stops and returns the untouched input, dropping changes
     * already replayed in this call.
     */
    private fun applyPendingModifications(needModify: List<TodoListItemVm>): List<TodoListItemVm> {
        val pendingModifications = modSender.current
        if (pendingModifications.isEmpty()) return needModify

        val items = needModify.toMutableList()

        logger.debug { "applyPendingModifications. pendingModifications currentSize=${needModify.size}, modificationsSize=${pendingModifications.size}" }

        for (modification in pendingModifications) {
            when (modification) {
                is TodoModification.AddNewItem -> {
                    // Rebuilds the same optimistic record as addNewItem, with Open status and no
                    // ref, so the new item shows before the server confirms it.
                    val record = TodoItemRecord(
                        modification.tempId,
                        modification.tempId,
                        false,
                        ANow,
                        ANow,
                        TodoItemContentText(modification.text),
                        "Open",
                        modification.dueDate
                    )

                    val vm = TodoListItemVm(null, record)
                    // A null afterItemId puts the item first; otherwise it goes right after the
                    // item whose anchor matches.
                    if (modification.afterItemId == null) {
                        items.add(0, vm)
                    } else {
                        val index = items.indexOfFirst { it.anchor == modification.afterItemId }
                        items.add(if (index == -1) index else index + 1, vm)
                    }
                }
                is TodoModification.EditItemText -> {
                    val itemIndex = items.indexOfFirst { it.anchor == modification.id }

                    if (itemIndex == -1) {
                        return needModify
                    }

                    val existingRecord = items[itemIndex].record

                    // The id falls back to the temporary id for items that have not been confirmed
                    // yet. A null due date or due time in the modification keeps the existing
                    // value.
                    val new =
                        TodoItemRecord(
                            modification.id.id ?: modification.id.tempId,
                            modification.id.tempId,
                            existingRecord.archived,
                            existingRecord.created,
                            existingRecord.updated,
                            TodoItemContentText(modification.text),
                            existingRecord._status,
                            modification.dueDate ?: existingRecord.dueDate,
                            dueTime = modification.dueTime ?: existingRecord.dueTime,
                            notificationRequired = existingRecord.notificationRequired
                        )

                    // The original ref is kept so the item stays linked to its server entry while
                    // showing the edited record.
                    val newVm = TodoListItemVm(items[itemIndex].ref, new)

                    items[itemIndex] = newVm
                }
                is TodoModification.ToggleItemDone -> {
                    val targetItem = items.firstOrNull { modification.id == it.anchor }
                    if (targetItem != null) {
                        items.remove(targetItem)
                        items.add(0, targetItem)
                    }
                }
                is TodoModification.DeleteItem -> {
                    val deletedItem = items.firstOrNull { it.anchor == modification.id }
                    logger.debug { "applyPendingModifications::DeleteItem ${modification.id} $deletedItem" }
                    if (deletedItem != null) {
                        items.remove(deletedItem)
                    } else {
                        return needModify
                    }
                }
                is TodoModification.MoveItemUp -> {
                }
                is TodoModification.MoveItemDown -> {
                }
                else -> {
                }
            }
        }

        return items
    }
}
