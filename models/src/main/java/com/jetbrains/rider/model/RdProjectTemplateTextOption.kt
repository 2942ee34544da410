/*
 * Describes a free-text template option that adds an optional default value and data type to the
 * name, presentation, tooltip and enabling condition passed up to RdProjectTemplateOption. The
 * companion marshaller writes those four base fields first and the two text fields after them, and
 * read consumes them in that same sequence before building the instance. equals, hashCode and
 * print each cover the same six properties, so changing the field set means updating all of them
 * together with read and write.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class RdProjectTemplateTextOption (
    val defaultValue: String?,
    val dataType: String?,
    name: String,
    presentation: String,
    tooltip: String?,
    isEnabledCondition: String?
) : RdProjectTemplateOption(name, presentation, tooltip, isEnabledCondition) {
    
    companion object : IMarshaller<RdProjectTemplateTextOption> {
        override val _type: KClass<RdProjectTemplateTextOption> = RdProjectTemplateTextOption::class
        @Suppress("UNCHECKED_CAST")
        override val id: RdId get() = RdId(-7741967110426734352)
        
        /**
         * Each nullable value arrives as a boolean presence flag, followed by the string only when
         * the flag is true, mirroring writeNullable in write. Reading in any other sequence would
         * misalign every later field in the buffer.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdProjectTemplateTextOption  {
            val name = buffer.readString()
            val presentation = buffer.readString()
            val tooltip = if (buffer.readBoolean()) buffer.readString() else null
            val isEnabledCondition = if (buffer.readBoolean()) buffer.readString() else null
            val defaultValue = if (buffer.readBoolean()) buffer.readString() else null
            val dataType = if (buffer.readBoolean()) buffer.readString() else null
            // Constructor parameters differ from wire order, so defaultValue and dataType are
            // passed first here even though they were read last.
            return RdProjectTemplateTextOption(defaultValue, dataType, name, presentation, tooltip, isEnabledCondition)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdProjectTemplateTextOption)  {
            buffer.writeString(value.name)
            buffer.writeString(value.presentation)
            buffer.writeNullable(value.tooltip) { buffer.writeString(it) }
            buffer.writeNullable(value.isEnabledCondition) { buffer.writeString(it) }
            buffer.writeNullable(value.defaultValue) { buffer.writeString(it) }
            buffer.writeNullable(value.dataType) { buffer.writeString(it) }
        }
        
        
    }
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Comparing exact runtime classes means an instance of a subclass never equals a plain
        // RdProjectTemplateTextOption, even when all six properties match.
        if (other == null || other::class != this::class) return false
        
        other as RdProjectTemplateTextOption
        
        if (defaultValue != other.defaultValue) return false
        if (dataType != other.dataType) return false
        if (name != other.name) return false
        if (presentation != other.presentation) return false
        if (tooltip != other.tooltip) return false
        if (isEnabledCondition != other.isEnabledCondition) return false
        
        return true
    }
    override fun hashCode(): Int  {
        var __r = 0
        // Nullable properties go through Kotlin's nullable hashCode extension, which gives 0 for
        // null, so an option whose tooltip, condition, default value and data type are all null
        // adds 0 for each of those steps.
        __r = __r*31 + defaultValue.hashCode()
        __r = __r*31 + dataType.hashCode()
        __r = __r*31 + name.hashCode()
        __r = __r*31 + presentation.hashCode()
        __r = __r*31 + tooltip.hashCode()
        __r = __r*31 + isEnabledCondition.hashCode()
        return __r
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdProjectTemplateTextOption (")
        printer.indent {
            print("defaultValue = "); defaultValue.print(printer); println()
            print("dataType = "); dataType.print(printer); println()
            print("name = "); name.print(printer); println()
            print("presentation = "); presentation.print(printer); println()
            print("tooltip = "); tooltip.print(printer); println()
            print("isEnabledCondition = "); isEnabledCondition.print(printer); println()
        }
        printer.print(")")
    }
    override fun toString(): String  {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
