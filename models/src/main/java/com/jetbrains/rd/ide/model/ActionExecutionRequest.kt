/*
 * Describes a request to run an action by id against a UI component, with an optional execution
 * strategy, and serializes it. The marshaller writes the action id, then the component id
 * polymorphically through the context's serializer registry, then a presence flag and the
 * strategy's ordinal. read consumes the same sequence, so the writes and reads must stay in step.
 * print renders each field on its own indented line.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.ide.model.uiautomation.ComponentId
import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class ActionExecutionRequest (
    val actionId: String,
    val controlId: ComponentId,
    val strategy: ActionExecutionStrategy?
) : IPrintable {
    
    companion object : IMarshaller<ActionExecutionRequest> {
        override val _type: KClass<ActionExecutionRequest> = ActionExecutionRequest::class
        
        override val id: RdId get() = RdId(-5871580105582840160)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ActionExecutionRequest  {
            val actionId = buffer.readString()
            // readPolymorphic is given ComponentId as the expected type, and its result is cast
            // back to it.
            val controlId = ctx.serializers.readPolymorphic(ctx, buffer, ComponentId) as ComponentId
            // readEnum rejects ordinals outside the enum's range with IllegalArgumentException
            val strategy = if (buffer.readBoolean()) buffer.readEnum<ActionExecutionStrategy>() else null
            return ActionExecutionRequest(actionId, controlId, strategy)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ActionExecutionRequest)  {
            buffer.writeString(value.actionId)
            // Writing polymorphically sends the concrete ComponentId subtype, and the reading side
            // must have that type registered to decode it.
            ctx.serializers.writePolymorphic(ctx, buffer, value.controlId)
            // The strategy travels as its ordinal. Reordering or inserting ActionExecutionStrategy
            // constants therefore changes what existing values mean on the wire: an ordinal of 1
            // always decodes to whichever constant is declared second.
            buffer.writeNullable(value.strategy) { buffer.writeInt(it.ordinal) }
        }
        
        private fun printFields(value: ActionExecutionRequest, printer: PrettyPrinter, indent: PrettyPrinter) {
            indent.print("actionId = "); value.actionId.print(printer); indent.println()
            indent.print("controlId = "); value.controlId.print(printer); indent.println()
            indent.print("strategy = "); value.strategy.print(printer); indent.println()
        }
    }
    /**
     * Same layout as the report's print: a header line, the indented fields, then ")" with no
     * newline.
     */
    override fun print(printer: PrettyPrinter)  {
        printer.println("ActionExecutionRequest (")
        printer.indent {
            printFields(this@ActionExecutionRequest, printer, this)
        }
        printer.print(")")
    }
}
