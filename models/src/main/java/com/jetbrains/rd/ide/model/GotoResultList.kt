/*
 * Carries a goto request's text and optional scope flag together with the SearchItemData results
 * found for it, and moves them across the protocol. The companion writes and reads the three
 * fields in one fixed order and hands each list element to SearchItemData's own marshaller. The
 * fields themselves live in GotoResultListBase, and equals, hashCode, print and toString all work
 * from them.
 */
package com.jetbrains.rd.ide.model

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

class GotoResultList (
    requestText: String, 
    requestScope: Boolean?, 
    items: List<SearchItemData>
) : GotoResultListBase(requestText, requestScope, items)
 {
    //companion
    
    companion object : IMarshaller<GotoResultList> {
        override val _type: KClass<GotoResultList> = GotoResultList::class
        override val id: RdId get() = RdId(-8636295954598952175)
        
        /**
         * The field order here must match read below: text, then nullable scope, then items.
         * Swapping any two would make the peer misread the buffer.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: GotoResultList)  {
            buffer.writeString(value.requestText)
            buffer.writeNullable(value.requestScope, buffer::writeBool)
            buffer.writeList(value.items) { value -> SearchItemData.write(ctx, buffer, value) }
        }
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): GotoResultList  {
            val _requestText = buffer.readString()
            val _requestScope = buffer.readNullable { buffer.readBool() }
            val _items = buffer.readList { SearchItemData.read(ctx, buffer) }
            return GotoResultList(_requestText, _requestScope, _items)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Exact class comparison means a GotoResultListBase_Unknown with identical fields is never
        // equal to a GotoResultList.
        if (other == null || other::class != this::class) return false
        
        other as GotoResultList
        
        if (requestText != other.requestText) return false
        if (requestScope != other.requestScope) return false
        if (items != other.items) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        var __r = 0
        __r = __r*31 + requestText.hashCode()
        // A null requestScope adds 0. For text hash t, a null scope and items hash i, the result
        // is (t*31+0)*31+i = 961t+i.
        __r = __r*31 + (requestScope?.hashCode() ?: 0)
        __r = __r*31 + items.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("GotoResultList (")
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
