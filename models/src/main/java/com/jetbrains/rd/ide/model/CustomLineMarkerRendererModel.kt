/*
 * Carries a renderer identifier across the rd protocol as a LineMarkerRendererModel subtype, with
 * a companion marshaller that reads and writes it as an interned string under the "Protocol" root.
 * Equality, hashing and printing all depend on rendererId alone.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readInterned
import com.jetbrains.rd.framework.writeInterned
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class CustomLineMarkerRendererModel(
    rendererId: String
) : LineMarkerRendererModel(rendererId) {
    
    companion object : IMarshaller<CustomLineMarkerRendererModel> {
        override val _type: KClass<CustomLineMarkerRendererModel> = CustomLineMarkerRendererModel::class
        /**
         * Fixed type id: both ends of the connection must use the same value for this marshaller
         * to be matched to the type.
         */
        override val id: RdId get() = RdId(1014427273114602356L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): CustomLineMarkerRendererModel  {
            // Interned through the "Protocol" root when available, plain string otherwise
            val rendererId = ctx.readInterned(buffer, "Protocol") { _, _ -> buffer.readString() }
            return CustomLineMarkerRendererModel(rendererId)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: CustomLineMarkerRendererModel)  {
            // Mirrors read: the same interning root and the same string encoding, or the reader
            // would take the wrong bytes.
            ctx.writeInterned(buffer, value.rendererId, "Protocol") { _, _, v -> buffer.writeString(v) }
        }
    }
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing runtime classes rather than using is means a subclass instance is never equal
        // to this one, even with the same rendererId.
        if (other?.javaClass != javaClass) return false
        
        other as CustomLineMarkerRendererModel
        
        if (rendererId != other.rendererId) return false
        
        return true
    }
    override fun hashCode(): Int {
        var __r = 0
        // With one field and a start of 0, this is 0*31 + rendererId.hashCode(), so the result
        // equals the string's own hash.
        __r = __r*31 + rendererId.hashCode()
        return __r
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("CustomLineMarkerRendererModel (")
        printer.indent {
            print("rendererId = "); rendererId.print(printer); println()
        }
        printer.print(")")
    }
    
    override fun toString(): String {
        // The single-line printer turns the indented multi-line layout from print into one line of
        // text.
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
