/*
 * Describes a template option that cannot be used, carrying a status message, link text and link
 * URL alongside the name, presentation, tooltip and enablement condition handed to
 * RdProjectTemplateOption. Its companion marshaller writes the four inherited fields first and
 * then the three own strings. Read takes them back in that order before passing them to the
 * constructor, which lists its own fields first. equals, hashCode and print each cover all seven
 * fields.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class RdProjectTemplateInvalidOption (
    val statusMessage: String,
    val linkText: String,
    val linkUrl: String,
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
    
    companion object : IMarshaller<RdProjectTemplateInvalidOption> {
        override val _type: KClass<RdProjectTemplateInvalidOption> = RdProjectTemplateInvalidOption::class
        
        /**
         * Fixed wire identifier for this subtype, rebuilt from the constant on each access.
         */
        override val id: RdId get() = RdId(8707979528697484702L)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdProjectTemplateInvalidOption  {
            val name = buffer.readString()
            val presentation = buffer.readString()
            // Only tooltip and isEnabledCondition may be null here; the message and link fields
            // are plain strings read without a null wrapper.
            val tooltip = buffer.readNullable { buffer.readString() }
            val isEnabledCondition = buffer.readNullable { buffer.readString() }
            val statusMessage = buffer.readString()
            val linkText = buffer.readString()
            val linkUrl = buffer.readString()
            // Arguments are reordered here: own fields lead in the constructor although they trail
            // on the wire.
            return RdProjectTemplateInvalidOption(statusMessage, linkText, linkUrl, name, presentation, tooltip, isEnabledCondition)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdProjectTemplateInvalidOption)  {
            buffer.writeString(value.name)
            buffer.writeString(value.presentation)
            buffer.writeNullable(value.tooltip) { buffer.writeString(it) }
            buffer.writeNullable(value.isEnabledCondition) { buffer.writeString(it) }
            // The three own strings follow the inherited fields in the order read expects;
            // changing either side alone would misalign every later field.
            buffer.writeString(value.statusMessage)
            buffer.writeString(value.linkText)
            buffer.writeString(value.linkUrl)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Exact class comparison keeps this from equaling a choice option or another subclass even
        // when the shared fields match.
        if (other == null || other::class != this::class) return false
        
        other as RdProjectTemplateInvalidOption
        
        if (statusMessage != other.statusMessage) return false
        if (linkText != other.linkText) return false
        if (linkUrl != other.linkUrl) return false
        if (name != other.name) return false
        if (presentation != other.presentation) return false
        if (tooltip != other.tooltip) return false
        if (isEnabledCondition != other.isEnabledCondition) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        __r = __r*31 + statusMessage.hashCode()
        __r = __r*31 + linkText.hashCode()
        __r = __r*31 + linkUrl.hashCode()
        __r = __r*31 + name.hashCode()
        __r = __r*31 + presentation.hashCode()
        // A null tooltip or condition contributes 0 through Kotlin's nullable hashCode; with all
        // seven hashes 0 the result stays 0.
        __r = __r*31 + tooltip.hashCode()
        __r = __r*31 + isEnabledCondition.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("RdProjectTemplateInvalidOption (")
        printer.indent {
            print("statusMessage = "); statusMessage.print(printer); println()
            print("linkText = "); linkText.print(printer); println()
            print("linkUrl = "); linkUrl.print(printer); println()
            print("name = "); name.print(printer); println()
            print("presentation = "); presentation.print(printer); println()
            print("tooltip = "); tooltip.print(printer); println()
            print("isEnabledCondition = "); isEnabledCondition.print(printer); println()
        }
        printer.print(")")
    }
    /**
     * Single-line rendering reuses print, so the text lists the same seven fields.
     */
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
