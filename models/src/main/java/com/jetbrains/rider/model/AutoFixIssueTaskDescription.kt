/*
 * Holds a task description made of three strings: an agent, an internal task text and a displayed
 * task text. It carries its own rd marshaller and a pretty-printed form. Write emits the three
 * strings in declaration order and read rebuilds them in that same order, because the buffer
 * stores values without field names.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class AutoFixIssueTaskDescription (
    val agent: String,
    val internalTask: String,
    val displayedTask: String
) : IPrintable {

    companion object : IMarshaller<AutoFixIssueTaskDescription> {
        override val _type: KClass<AutoFixIssueTaskDescription> = AutoFixIssueTaskDescription::class

        /**
         * The serializers match this marshaller by this type key, so changing it stops both sides
         * from agreeing on the type.
         */
        override val id: RdId get() = RdId(-1832038637546291183L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): AutoFixIssueTaskDescription  {
            val agent = buffer.readString()
            val internalTask = buffer.readString()
            val displayedTask = buffer.readString()
            return AutoFixIssueTaskDescription(agent, internalTask, displayedTask)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: AutoFixIssueTaskDescription)  {
            buffer.writeString(value.agent)
            buffer.writeString(value.internalTask)
            buffer.writeString(value.displayedTask)
        }
    }

    override fun print(printer: PrettyPrinter)  {
        printer.println("AutoFixIssueTaskDescription (")
        // Each field prints on its own indented line between the opening and closing parentheses.
        printer.indent {
            print("agent = "); agent.print(printer); println()
            print("internalTask = "); internalTask.print(printer); println()
            print("displayedTask = "); displayedTask.print(printer); println()
        }
        printer.print(")")
    }
}
