/*
 * Carries a selection in a type hierarchy tree as an immutable data constant made of a session
 * number, a view style and an item number. The companion marshaller writes the three fields as
 * consecutive ints, with the style sent as its enum ordinal, and reads them back in the same
 * order. The equals, hashCode and pretty-print methods all cover these same three fields.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class RdTypeHierarchyTreeSelectedItemConstant (
    val sessionId: kotlin.Int,
    val viewStyle: TypeHierarchyViewStyle,
    val itemId: kotlin.Int
) : RdDataConstant() {
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdTypeHierarchyTreeSelectedItemConstant (")
        printer.indent {
            print("sessionId = "); sessionId.print(printer); println()
            print("viewStyle = "); viewStyle.print(printer); println()
            print("itemId = "); itemId.print(printer); println()
        }
        printer.print(")")
    }
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // This compares exact classes, so an instance of any subclass is never equal to this one,
        // even when every field matches.
        if (other?.javaClass != javaClass) return false

        other as RdTypeHierarchyTreeSelectedItemConstant

        if (sessionId != other.sessionId) return false
        if (viewStyle != other.viewStyle) return false
        if (itemId != other.itemId) return false

        return true
    }
    override fun hashCode(): Int  {
        // Folds the three fields in declaration order with multiplier 31, so any two instances
        // that equals accepts produce the same hash.
        var __r = 0
        __r = __r*31 + sessionId.hashCode()
        __r = __r*31 + viewStyle.hashCode()
        __r = __r*31 + itemId.hashCode()
        return __r
    }
    override fun toString(): String  {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
    companion object : IMarshaller<RdTypeHierarchyTreeSelectedItemConstant> {
        override val _type: KClass<RdTypeHierarchyTreeSelectedItemConstant> = RdTypeHierarchyTreeSelectedItemConstant::class

        override val id: RdId get() = RdId(5022767339192687462)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdTypeHierarchyTreeSelectedItemConstant  {
            val sessionId_1 = buffer.readInt()
            // Fields must be read in exactly the order write emits them, because the buffer holds
            // only raw values and no field names.
            val viewStyle_1 = buffer.readEnum<TypeHierarchyViewStyle>()
            val itemId_1 = buffer.readInt()
            return RdTypeHierarchyTreeSelectedItemConstant(sessionId_1, viewStyle_1, itemId_1)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdTypeHierarchyTreeSelectedItemConstant)  {
            buffer.writeInt(value.sessionId)
            // The style travels as its ordinal, so reordering the enum constants changes what an
            // already-agreed value means on the other side.
            buffer.writeInt(value.viewStyle.ordinal)
            buffer.writeInt(value.itemId)
        }
    }
}
