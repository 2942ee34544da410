/*
 * Stands for a goto result list whose concrete type this side does not know. It keeps the decoded
 * known fields, the unknown id and the remaining raw bytes. Instances come from
 * GotoResultListBase.readUnknownInstance. The companion can write them back out but refuses to
 * read them. Equality, hashing and printing use only the three base fields.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * This class is used in unknown instances deserialization, when some protocol's entity is unknown for protocol instance.
 */
class GotoResultListBase_Unknown (
    requestText: String, 
    requestScope: Boolean?, 
    items: List<SearchItemData>, 
    override val unknownId: RdId, 
    val unknownBytes: ByteArray
) : GotoResultListBase(requestText, requestScope, items), IUnknownInstance {
    //companion
    
    companion object : IMarshaller<GotoResultListBase_Unknown> {
        override val _type: KClass<GotoResultListBase_Unknown> = GotoResultListBase_Unknown::class
        override val id: RdId get() = RdId(5009010818306758253)
        
        /**
         * Writes the known fields in the order readUnknownInstance read them, then appends
         * unknownBytes unchanged, so the trailing payload goes back out exactly as it came in.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: GotoResultListBase_Unknown)  {
            buffer.writeString(value.requestText)
            buffer.writeNullable(value.requestScope, buffer::writeBool)
            buffer.writeList(value.items) { value -> SearchItemData.write(ctx, buffer, value) }
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): GotoResultListBase_Unknown  {
            // Reading always throws. An instance can only be built through readUnknownInstance,
            // which needs the unknown id and size this method never receives.
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Two unknown instances with the same three fields are equal even when their unknownId or
        // unknownBytes differ. hashCode likewise ignores both.
        if (other == null || other::class != this::class) return false
        
        other as GotoResultListBase_Unknown
        
        if (requestText != other.requestText) return false
        if (requestScope != other.requestScope) return false
        if (items != other.items) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        var __r = 0
        __r = __r*31 + requestText.hashCode()
        __r = __r*31 + (requestScope?.hashCode() ?: 0)
        __r = __r*31 + items.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("GotoResultListBase_Unknown (")
        printer.indent {
            print("requestText = "); requestText.print(printer); println()
            print("requestScope = "); requestScope.print(printer); println()
            print("items = "); items.print(printer); println()
        }
        printer.print(")")
    }
    //toString
    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
