/*
 * Describes a template option whose value is picked from a list of RdProjectTemplateChoice
 * entries, adding a default value and a multi-select flag to the name, presentation, tooltip and
 * enablement condition passed up to RdProjectTemplateOption. The companion marshaller writes the
 * four inherited fields first, then the three own fields, with each choice handed to
 * RdProjectTemplateChoice's marshaller. Read consumes the fields in that same order before calling
 * the constructor, whose parameter order differs. equals, hashCode and print cover all seven
 * fields.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class RdProjectTemplateChoiceOption (
    val defaultValue: String?,
    val allowMultipleValues: Boolean,
    val choices: List<RdProjectTemplateChoice>,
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
    
    companion object : IMarshaller<RdProjectTemplateChoiceOption> {
        override val _type: KClass<RdProjectTemplateChoiceOption> = RdProjectTemplateChoiceOption::class
        
        /**
         * Fixed wire identifier, distinct from the choice type's, rebuilt from the constant on
         * each access.
         */
        override val id: RdId get() = RdId(-6422263436484133148L)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdProjectTemplateChoiceOption  {
            val name = buffer.readString()
            val presentation = buffer.readString()
            // Tooltip, enablement condition and default value are the nullable fields, so each
            // goes through readNullable; the other fields are read directly.
            val tooltip = buffer.readNullable { buffer.readString() }
            val isEnabledCondition = buffer.readNullable { buffer.readString() }
            val defaultValue = buffer.readNullable { buffer.readString() }
            val allowMultipleValues = buffer.readBool()
            // Each list element is decoded by the choice marshaller with the same context; an
            // empty list yields no choices.
            val choices = buffer.readList { RdProjectTemplateChoice.read(ctx, buffer) }
            // Own fields come first in the constructor even though they come last on the wire.
            return RdProjectTemplateChoiceOption(defaultValue, allowMultipleValues, choices, name, presentation, tooltip, isEnabledCondition)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdProjectTemplateChoiceOption)  {
            buffer.writeString(value.name)
            buffer.writeString(value.presentation)
            buffer.writeNullable(value.tooltip) { buffer.writeString(it) }
            buffer.writeNullable(value.isEnabledCondition) { buffer.writeString(it) }
            buffer.writeNullable(value.defaultValue) { buffer.writeString(it) }
            buffer.writeBool(value.allowMultipleValues)
            // writeList hands each choice to the nested marshaller, matching the readList call in
            // read.
            buffer.writeList(value.choices) { v -> RdProjectTemplateChoice.write(ctx, buffer, v) }
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Comparing exact runtime classes means an instance of another RdProjectTemplateOption
        // subclass with the same shared fields is never equal to this one.
        if (other == null || other::class != this::class) return false
        
        other as RdProjectTemplateChoiceOption
        
        if (defaultValue != other.defaultValue) return false
        if (allowMultipleValues != other.allowMultipleValues) return false
        // List equality goes element by element in order, using RdProjectTemplateChoice.equals.
        if (choices != other.choices) return false
        if (name != other.name) return false
        if (presentation != other.presentation) return false
        if (tooltip != other.tooltip) return false
        if (isEnabledCondition != other.isEnabledCondition) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // hashCode on a nullable String uses Kotlin's Any?.hashCode extension, which gives 0 for
        // null, so a missing default value adds nothing before the next multiply by 31.
        __r = __r*31 + defaultValue.hashCode()
        __r = __r*31 + allowMultipleValues.hashCode()
        __r = __r*31 + choices.hashCode()
        __r = __r*31 + name.hashCode()
        __r = __r*31 + presentation.hashCode()
        __r = __r*31 + tooltip.hashCode()
        __r = __r*31 + isEnabledCondition.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("RdProjectTemplateChoiceOption (")
        printer.indent {
            print("defaultValue = "); defaultValue.print(printer); println()
            print("allowMultipleValues = "); allowMultipleValues.print(printer); println()
            print("choices = "); choices.print(printer); println()
            print("name = "); name.print(printer); println()
            print("presentation = "); presentation.print(printer); println()
            print("tooltip = "); tooltip.print(printer); println()
            print("isEnabledCondition = "); isEnabledCondition.print(printer); println()
        }
        printer.print(")")
    }
    /**
     * Renders through print on a single-line printer, so toString shows the same fields as the
     * multi-line form.
     */
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
