/*
 * Wraps an inlay presentation together with an integer id and serializes the pair through the
 * marshaller in its companion. On the wire the wrapped presentation comes first, written
 * polymorphically so its concrete subtype survives, followed by the id as an int. read consumes
 * them in that order and then passes them to the constructor in the reverse parameter order.
 * Equality, hashing, print and toString all cover exactly the id and the wrapped presentation.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class ChangeOnMouseEventPresentationModel (
    val id: Int,
    presentation: InlayPresentationModel
) : BaseStaticDelegatePresentationModel(presentation) {
    
    /**
     * Inside the companion, id refers to the RdId protocol identifier of the type, not to the Int
     * id field of any instance.
     */
    companion object : IMarshaller<ChangeOnMouseEventPresentationModel> {
        override val _type: KClass<ChangeOnMouseEventPresentationModel> = ChangeOnMouseEventPresentationModel::class
        
        override val id: RdId get() = RdId(7601046932735707000)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ChangeOnMouseEventPresentationModel {
            val presentation = ctx.serializers.readPolymorphic(ctx, buffer, InlayPresentationModel) as InlayPresentationModel
            val id = buffer.readInt()
            // The constructor takes id first even though it is read second, so argument order and
            // wire order differ here.
            return ChangeOnMouseEventPresentationModel(id, presentation)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ChangeOnMouseEventPresentationModel)  {
            ctx.serializers.writePolymorphic(ctx, buffer, value.presentation)
            buffer.writeInt(value.id)
        }
    }
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the same runtime class, so a subclass with equal fields still compares unequal.
        if (other == null || other.javaClass != this.javaClass) return false
        other as ChangeOnMouseEventPresentationModel
        if (id != other.id) return false
        if (presentation != other.presentation) return false
        return true
    }
    override fun hashCode(): Int {
        var result = 0
        // Example: id 3 and a presentation hash h give 3, then 3*31+h = 93+h.
        result = result * 31 + id.hashCode()
        result = result * 31 + presentation.hashCode()
        return result
    }
    override fun print(printer: PrettyPrinter) {
        printer.println("ChangeOnMouseEventPresentationModel (")
        printer.indent {
            print("id = "); id.print(printer); println()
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
