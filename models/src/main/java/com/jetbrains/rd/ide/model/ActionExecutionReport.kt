/*
 * Holds an immutable report of an executed action and serializes it field by field. The report has
 * an optional language id plus the action's class and id strings. The marshaller writes a presence
 * flag before languageId and then the two required strings, and read must consume them in exactly
 * that order. As a data class it has value equality, and print renders the three fields on
 * indented lines.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class ActionExecutionReport (
    val languageId: String?,
    val actionClass: String,
    val actionId: String
) : IPrintable {
    
    companion object : IMarshaller<ActionExecutionReport> {
        override val _type: KClass<ActionExecutionReport> = ActionExecutionReport::class
        
        override val id: RdId get() = RdId(5166100534122646275)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ActionExecutionReport  {
            // The boolean written by writeNullable comes first. True means a string follows, and
            // false means languageId is null and nothing more was written for it.
            val languageId = if (buffer.readBoolean()) buffer.readString() else null
            // actionClass and actionId have no flag and are read unconditionally, so neither can
            // come through as null.
            val actionClass = buffer.readString()
            val actionId = buffer.readString()
            return ActionExecutionReport(languageId, actionClass, actionId)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ActionExecutionReport)  {
            // The field order here must mirror read: the flag and optional languageId, then
            // actionClass, then actionId.
            buffer.writeNullable(value.languageId) { buffer.writeString(it) }
            buffer.writeString(value.actionClass)
            buffer.writeString(value.actionId)
        }
        
        private fun printFields(value: ActionExecutionReport, printer: PrettyPrinter, indent: PrettyPrinter) {
            // The imported print extension takes the nullable languageId directly, so a null value
            // still prints.
            indent.print("languageId = "); value.languageId.print(printer); indent.println()
            indent.print("actionClass = "); value.actionClass.print(printer); indent.println()
            indent.print("actionId = "); value.actionId.print(printer); indent.println()
        }
    }
    /**
     * Output has the form "ActionExecutionReport (", then one indented line per field, then ")"
     * with no trailing newline.
     */
    override fun print(printer: PrettyPrinter)  {
        printer.println("ActionExecutionReport (")
        printer.indent {
            printFields(this@ActionExecutionReport, printer, this)
        }
        printer.print(")")
    }
}
