/*
 * Wraps a background task model as a kind of `AbstractProgress` that can be bound and sent over
 * rd. On the wire it writes its own `RdId`, followed by the task model. `read` restores that id
 * through `withId`, so both sides refer to the same entity. The `init` block registers `taskModel`
 * as a bindable child, so binding this object also binds the task model.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.ide.model.BackgroundTask.BackgroundTaskModel
import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class TaskProgress (val taskModel : BackgroundTaskModel) : AbstractProgress() {

    companion object : IMarshaller<TaskProgress> {
        override val _type: KClass<TaskProgress> = TaskProgress::class
        override val id: RdId get() = RdId(-1264201057241475451L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): TaskProgress  {
            val id = RdId.read(buffer)
            val taskModel = BackgroundTaskModel.read(ctx, buffer)
            val res = TaskProgress(taskModel)
            // The id has to be attached after construction, because the constructor only takes the
            // task model.
            res.withId(id)
            return res
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: TaskProgress)  {
            value.rdid.write(buffer)
            BackgroundTaskModel.write(ctx, buffer, value.taskModel)
        }
    }

    //initializer
    init {
        bindableChildren.add("taskModel" to taskModel)
    }

    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("TaskProgress (")
        printer.indent {
            print("taskModel = "); taskModel.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): TaskProgress   {
        // The clone gets a deep copy of the task model, but no id is assigned to it here.
        return TaskProgress(taskModel.deepClonePolymorphic())
    }
}
