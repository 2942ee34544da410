/*
 * Describes a boolean-valued template option: it adds `defaultValue` to the name, presentation,
 * tooltip and enabling condition held by RdProjectTemplateOption. Its companion marshaller writes
 * the inherited fields first and `defaultValue` last, even though the constructor takes
 * `defaultValue` first. `read` therefore decodes into locals before constructing. Equality and
 * hashing cover all five fields and require the exact same class, and `toString` reuses `print` on
 * a single-line printer.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class RdProjectTemplateBoolOption (
    val defaultValue: Boolean,
    name: String,
    presentation: String,
    tooltip: String?,
    isEnabledCondition: String?
) : RdProjectTemplateOption(
    name,
    presentation,
    tooltip,
    isEnabledCondition
) {
    //companion
    
    companion object : IMarshaller<RdProjectTemplateBoolOption> {
        override val _type: KClass<RdProjectTemplateBoolOption> = RdProjectTemplateBoolOption::class
        override val id get() = RdId(-7742434749428808467L)
        
        @Suppress("DuplicatedCode")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdProjectTemplateBoolOption {
            val name = buffer.readString()
            val presentation = buffer.readString()
            // The nullable wrapper marks absent versus present, so a null tooltip or condition
            // round-trips as null rather than an empty string.
            val tooltip = buffer.readNullable { buffer.readString() }
            val isEnabledCondition = buffer.readNullable { buffer.readString() }
            val defaultValue = buffer.readBool()
            return RdProjectTemplateBoolOption(defaultValue, name, presentation, tooltip, isEnabledCondition)
        }
        
        @Suppress("DuplicatedCode")
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdProjectTemplateBoolOption)  {
            buffer.writeString(value.name)
            buffer.writeString(value.presentation)
            buffer.writeNullable(value.tooltip) { buffer.writeString(it) }
            buffer.writeNullable(value.isEnabledCondition) { buffer.writeString(it) }
            // `defaultValue` is the last value written, matching its position at the end of
            // `read`.
            buffer.writeBool(value.defaultValue)
        }
        
        
    }
    //equals check
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Comparing exact classes means an option of another subclass is never equal to this one,
        // even with identical shared fields.
        if (other == null || other::class != this::class) return false
        
        other as RdProjectTemplateBoolOption
        
        if (defaultValue != other.defaultValue) return false
        if (name != other.name) return false
        if (presentation != other.presentation) return false
        if (tooltip != other.tooltip) return false
        if (isEnabledCondition != other.isEnabledCondition) return false
        
        return true
    }
    //hash code check
    override fun hashCode(): Int  {
        // Starting from 0, each step multiplies by 31 and adds the next field's hash, and a null
        // field adds 0. For example, with `defaultValue = true` the first step gives 0*31 + 1231 =
        // 1231, and the next gives 1231*31 + name.hashCode().
        var result = 0
        result = result*31 + defaultValue.hashCode()
        result = result*31 + name.hashCode()
        result = result*31 + presentation.hashCode()
        result = result*31 + if (tooltip != null) tooltip.hashCode() else 0
        result = result*31 + if (isEnabledCondition != null) isEnabledCondition.hashCode() else 0
        return result
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdProjectTemplateBoolOption (")
        printer.indent {
            print("defaultValue = "); defaultValue.print(printer); println()
            print("name = "); name.print(printer); println()
            print("presentation = "); presentation.print(printer); println()
            print("tooltip = "); tooltip.print(printer); println()
            print("isEnabledCondition = "); isEnabledCondition.print(printer); println()
        }
        printer.print(")")
    }

    /**
     * The output is the same text as `print`, collapsed onto one line by `singleLine()`.
     */
    override fun toString(): String = PrettyPrinter().singleLine().also { print(it) }.toString()
}
