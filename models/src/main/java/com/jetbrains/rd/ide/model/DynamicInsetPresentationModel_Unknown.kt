/*
 * Holds an instance whose concrete subtype of DynamicInsetPresentationModel was not recognised
 * when it was read, keeping its presentation, the remaining payload bytes and the unknown id. Its
 * marshaller only writes: it emits the presentation and then the saved bytes unchanged, so the
 * payload consumed by readUnknownInstance is reproduced. Reading through it throws.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.NotImplementedError
import kotlin.reflect.KClass

/**
 * Unknown instance of [DynamicInsetPresentationModel].
 */
internal class DynamicInsetPresentationModel_Unknown (
    presentation: InlayPresentationModel, override val unknownId: RdId,
    val unknownBytes: ByteArray
) : DynamicInsetPresentationModel(presentation), IUnknownInstance {
    companion object : IMarshaller<DynamicInsetPresentationModel_Unknown> {
        override val _type: KClass<DynamicInsetPresentationModel_Unknown> = DynamicInsetPresentationModel_Unknown::class
        
        override val id: RdId get() = RdId(-5417821747333388983)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): DynamicInsetPresentationModel_Unknown {
            // Instances come only from DynamicInsetPresentationModel.readUnknownInstance, which
            // needs the id and size that this signature lacks.
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: DynamicInsetPresentationModel_Unknown) {
            ctx.serializers.writePolymorphic(ctx, buffer, value.presentation)
            // The raw bytes go after the presentation, in the same order readUnknownInstance
            // consumed them; unknownId is not written here.
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false
        
        other as DynamicInsetPresentationModel_Unknown
        
        // Only presentation is compared, so two unknown instances with different unknownId or
        // unknownBytes still count as equal; hashCode uses the same single field.
        if (presentation != other.presentation) return false
        
        return true
    }
    
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        __r = __r*31 + presentation.hashCode()
        return __r
    }
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("DynamicInsetPresentationModel_Unknown (")
        printer.indent {
            print("presentation = "); presentation.print(printer); println()
        }
        printer.print(")")
    }
    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
