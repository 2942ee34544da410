/*
 * Holds an option whose concrete subtype this side cannot decode. The abstract base's
 * readUnknownInstance builds it. The companion writes it back as the four shared fields followed
 * by the saved raw bytes. Reading through this marshaller throws, because the payload size and id
 * are only known on that base path. Equality, hashing and printing look at the four shared fields
 * only.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class RdProjectTemplateOption_Unknown (
	name: String,
	presentation: String,
	tooltip: String?,
	isEnabledCondition: String?,
	override val unknownId: RdId,
	val unknownBytes: ByteArray
) : RdProjectTemplateOption(name, presentation, tooltip, isEnabledCondition), IUnknownInstance{
    
    companion object : IMarshaller<RdProjectTemplateOption_Unknown> {
        override val _type: KClass<RdProjectTemplateOption_Unknown> = RdProjectTemplateOption_Unknown::class
        override val id: RdId get() = RdId(-6291321429929069490)
        
        /**
         * Throws NotImplementedError on every call. Instances come only from
         * RdProjectTemplateOption.readUnknownInstance, which is given the payload size.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdProjectTemplateOption_Unknown  {
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }
        
        /**
         * The order must match readUnknownInstance: name, presentation, nullable tooltip, nullable
         * isEnabledCondition, then unknownBytes. The bytes are written raw, mirroring the raw read
         * that sizes its array from the payload size.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdProjectTemplateOption_Unknown)  {
            buffer.writeString(value.name)
            buffer.writeString(value.presentation)
            buffer.writeNullable(value.tooltip) { buffer.writeString(it) }
            buffer.writeNullable(value.isEnabledCondition) { buffer.writeString(it) }
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
        
    }
    /**
     * Two instances with the same four fields compare equal even when their unknownId or
     * unknownBytes differ.
     */
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as RdProjectTemplateOption_Unknown
        
        if (name != other.name) return false
        if (presentation != other.presentation) return false
        if (tooltip != other.tooltip) return false
        if (isEnabledCondition != other.isEnabledCondition) return false
        
        return true
    }
    override fun hashCode(): Int  {
        var __r = 0
        __r = __r*31 + name.hashCode()
        __r = __r*31 + presentation.hashCode()
        // Calling hashCode on a nullable String uses the Kotlin extension, which gives 0 for null.
        __r = __r*31 + tooltip.hashCode()
        __r = __r*31 + isEnabledCondition.hashCode()
        return __r
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdProjectTemplateOption_Unknown (")
        printer.indent {
            print("name = "); name.print(printer); println()
            print("presentation = "); presentation.print(printer); println()
            print("tooltip = "); tooltip.print(printer); println()
            print("isEnabledCondition = "); isEnabledCondition.print(printer); println()
        }
        printer.print(")")
    }
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
