/*
 * Wraps one polymorphic InlayPresentationModel as an open, serializable delegate model. Its
 * companion has two roles. As the marshaller for the known type, it writes and reads only the
 * presentation. As the abstract declaration, it handles a subtype id this side does not recognise
 * by reading the shared presentation field and keeping the rest of the payload as raw bytes in a
 * DynamicInsetPresentationModel_Unknown.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

open class DynamicInsetPresentationModel(
    presentation: InlayPresentationModel
) : BaseStaticDelegatePresentationModel(presentation) {
    companion object : IMarshaller<DynamicInsetPresentationModel>, IAbstractDeclaration<DynamicInsetPresentationModel> {
        override val _type: KClass<DynamicInsetPresentationModel> = DynamicInsetPresentationModel::class
        
        override val id: RdId get() = RdId(9138486075740125278)
        
        @Suppress("UNCHECKED_CAST")
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): DynamicInsetPresentationModel  {
            // position is where this instance's payload starts and size is its length, so position
            // + size marks the end; for example, a start of 100, a size of 40 and a presentation
            // ending at 125 leave 15 bytes to keep.
            val position = buffer.position
            val presentation = ctx.serializers.readPolymorphic<InlayPresentationModel>(ctx, buffer, InlayPresentationModel)
            // the bytes of the unknown subtype's remaining fields are kept as they are
            val unknownBytes = ByteArray(position + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return DynamicInsetPresentationModel_Unknown(presentation, unknownId, unknownBytes)
        }
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): DynamicInsetPresentationModel  {
            val presentation = ctx.serializers.readPolymorphic<InlayPresentationModel>(ctx, buffer, InlayPresentationModel)
            return DynamicInsetPresentationModel(presentation)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: DynamicInsetPresentationModel)  {
            ctx.serializers.writePolymorphic(ctx, buffer, value.presentation)
        }
        
        
    }
    //equality
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The classes must match exactly, so a DynamicInsetPresentationModel_Unknown never equals
        // a plain instance, even when both hold the same presentation.
        if (other?.javaClass != javaClass) return false
        
        other as DynamicInsetPresentationModel
        
        if (presentation != other.presentation) return false
        
        return true
    }
    override fun hashCode(): Int  {
        var __r = 0
        __r = __r*31 + presentation.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("DynamicInsetPresentationModel (")
        printer.indent {
            print("presentation = "); presentation.print(printer); println()
        }
        printer.print(")")
    }
}
