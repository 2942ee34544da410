package circlet.todo

import circlet.client.api.TodoItemRecord
import circlet.platform.api.KotlinXDate
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.hour
import circlet.platform.api.minute
import circlet.platform.api.plusHours
import circlet.platform.api.plusMinutes
import circlet.platform.api.toDateTimeAtStartOfDay

fun dump(model: TodoFilteredTreeModel?): String {
    if (model == null) return "null"
    return StringBuilder().apply {
        appendLine("####dump")
        appendLine("##open")
        appendLine(dump(model.open))
        appendLine()
        appendLine("##done")
        appendLine(dump(model.done))
    }.toString()
}

fun dump(model: TodoListVmTreeModel?) : String = StringBuilder().apply {
    if (model == null) {
        appendLine("null")
        return@apply
    }

    // Prints the group count, then each group's name and size, with one indented line per item.
    val groupsSize = model.tree.keys.size
    appendLine("groupsSize=$groupsSize")
    model.tree.forEach { it ->
        appendLine(" group=${it.key.name}. itemsSize=${it.value.size}")
        it.value.forEach { appendLine("  item=${it.record.content.display()}") }
    }
}.toString()

fun TodoItemRecord.fullDueTime(): KotlinXDateTime? {
    val dd = dueDate
    val dt = dueTime
    return if (dd == null || dt == null) {
        null
    } else {
        // Midnight of the due date plus dueTime's hour and minute, so 14:30 yields 14:30 on that
        // day; seconds are dropped.
        toDateTimeAtStartOfDay(dd).plusHours(dt.hour).plusMinutes(dt.minute)
    }
}

fun TodoItemRecord.calcOverdueInfo(today: KotlinXDate, now: KotlinXDateTime): TodoItemRecordOverdueInfo {
    // Strictly before today, so a task due today is not overdue by date.
    val overdue = this.dueDate?.let { it < today } ?: false
    // Null unless both dueDate and dueTime are set.
    val dt = this.dueTime?.let { this.fullDueTime() }
    val overdueByDueTime = dt?.let { it < now } ?: false
    return tryCalcOverdueInfo(
        overdue = overdue,
        overdueByDueTime = overdueByDueTime,
        dueDate = this.dueDate,
        dueTime = this.dueTime,
        deadline = dt
    )
}

private fun tryCalcOverdueInfo(
    overdue: Boolean,
    overdueByDueTime: Boolean,
    dueDate: KotlinXDate?,
    dueTime: KotlinXDateTime?,
    deadline: KotlinXDateTime?) : TodoItemRecordOverdueInfo {

    return when {
        dueDate != null -> {
            when {
                // Date-only records are judged by day. With a time set, only the full deadline
                // counts, so a past date alone gives no OverdueByDate.
                dueTime == null -> if (overdue) TodoItemRecordOverdueInfo.OverdueByDate(dueDate) else TodoItemRecordOverdueInfo.NoOverdue
                deadline != null -> if (overdueByDueTime) TodoItemRecordOverdueInfo.OverdueByTime(deadline) else TodoItemRecordOverdueInfo.NoOverdue
                else -> TodoItemRecordOverdueInfo.NoOverdue
            }
        }
        else -> {
            TodoItemRecordOverdueInfo.NoOverdue
        }
    }
}
