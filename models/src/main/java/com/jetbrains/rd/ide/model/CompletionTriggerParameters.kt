/*
 * Holds the settings that start a completion request: a mode, two flags and two optional strings,
 * in an immutable value. The companion marshaller writes this value to an rd buffer and reads it
 * back field by field. Read and write both use one fixed order: mode, the two booleans, then the
 * two nullable strings. If a field is reordered, added or removed in only one of the two methods,
 * every field after it is misread. Print renders the same fields as an indented block.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class CompletionTriggerParameters (
    val mode: CompletionMode,
    val isAutopopup: Boolean,
    val isSelectionDisjoint: Boolean,
    val customPrefix: String?,
    val customBackendParams: String?
) : IPrintable {
    //companion
    
    companion object : IMarshaller<CompletionTriggerParameters> {
        override val _type: KClass<CompletionTriggerParameters> = CompletionTriggerParameters::class
        /**
         * The id is a fixed constant that goes with _type and names this marshaller to the
         * serialization layer.
         */
        override val id: RdId = RdId(-3433376453350149837)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): CompletionTriggerParameters  {
            val mode = buffer.readEnum<CompletionMode>()
            val isAutopopup = buffer.readBool()
            val isSelectionDisjoint = buffer.readBool()
            // readNullable returns null when the sender wrote null, so a missing prefix or backend
            // parameter string comes back as null and not as some default value.
            val customPrefix = buffer.readNullable { buffer.readString() }
            val customBackendParams = buffer.readNullable { buffer.readString() }
            // Both booleans have the same type, so swapping them here would compile and still
            // silently exchange isAutopopup and isSelectionDisjoint.
            return CompletionTriggerParameters(mode, isAutopopup, isSelectionDisjoint, customPrefix, customBackendParams)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: CompletionTriggerParameters) {
            // This mirrors read step for step, and each write must keep the position of its
            // matching read.
            buffer.writeEnum(value.mode)
            buffer.writeBool(value.isAutopopup)
            buffer.writeBool(value.isSelectionDisjoint)
            buffer.writeNullable(value.customPrefix) { buffer.writeString(it) }
            buffer.writeNullable(value.customBackendParams) { buffer.writeString(it) }
        }
        
        
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        // Each field goes on its own indented line between the header and the closing parenthesis,
        // and the print extension handles null strings.
        printer.println("CompletionTriggerParameters (")
        printer.indent {
            print("mode = "); mode.print(printer); println()
            print("isAutopopup = "); isAutopopup.print(printer); println()
            print("isSelectionDisjoint = "); isSelectionDisjoint.print(printer); println()
            print("customPrefix = "); customPrefix.print(printer); println()
            print("customBackendParams = "); customBackendParams.print(printer); println()
        }
        printer.print(")")
    }
}
