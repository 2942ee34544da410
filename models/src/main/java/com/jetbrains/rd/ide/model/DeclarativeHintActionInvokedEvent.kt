/*
 * Describes an action invoked on a declarative hint, adding a node index byte to the mouse event,
 * range marker id and hint index that DeclarativeHintEvent holds. The companion marshaller writes
 * the inherited fields first and nodeIndex last. read consumes them in that same order before
 * passing them to the constructor, whose parameter order differs. Equality and hashing cover all
 * four fields.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class DeclarativeHintActionInvokedEvent (
    val nodeIndex: Byte,
    mouseEvent: MouseEventModel,
    rangeMarkerId: Long,
    hintIndex: Int
) : com.jetbrains.rd.ide.model.DeclarativeHintEvent (mouseEvent, rangeMarkerId, hintIndex)
 {
    //companion
    
    companion object : IMarshaller<DeclarativeHintActionInvokedEvent> {
        override val _type: KClass<DeclarativeHintActionInvokedEvent> = DeclarativeHintActionInvokedEvent::class
        
        override val id: RdId get() = RdId(-1783600281202392990)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): DeclarativeHintActionInvokedEvent  {
            // The mouse event is read polymorphically, so its concrete subtype comes from the tag
            // that writePolymorphic wrote, not from this call.
            val mouseEvent = ctx.serializers.readPolymorphic(ctx, buffer, MouseEventModel.Companion)
            val rangeMarkerId = buffer.readLong()
            val hintIndex = buffer.readInt()
            val nodeIndex = buffer.readByte()
            // Arguments are reordered here because nodeIndex is last on the wire but first in the
            // constructor.
            return DeclarativeHintActionInvokedEvent(nodeIndex, mouseEvent, rangeMarkerId, hintIndex)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: DeclarativeHintActionInvokedEvent)  {
            ctx.serializers.writePolymorphic(ctx, buffer, value.mouseEvent)
            buffer.writeLong(value.rangeMarkerId)
            buffer.writeInt(value.hintIndex)
            // Must stay last, because the read side takes this byte only after the int hint index.
            // Moving it would misalign the values read around it.
            buffer.writeByte(value.nodeIndex)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as DeclarativeHintActionInvokedEvent
        
        if (nodeIndex != other.nodeIndex) return false
        if (mouseEvent != other.mouseEvent) return false
        if (rangeMarkerId != other.rangeMarkerId) return false
        if (hintIndex != other.hintIndex) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // Fields are folded as r = r*31 + hash. With nodeIndex 2 the first step gives 2, and that
        // is multiplied by 31 before the mouse event hash is added.
        __r = __r*31 + nodeIndex.hashCode()
        __r = __r*31 + mouseEvent.hashCode()
        __r = __r*31 + rangeMarkerId.hashCode()
        __r = __r*31 + hintIndex.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("DeclarativeHintActionInvokedEvent (")
        printer.indent {
            print("nodeIndex = "); nodeIndex.print(printer); println()
            print("mouseEvent = "); mouseEvent.print(printer); println()
            print("rangeMarkerId = "); rangeMarkerId.print(printer); println()
            print("hintIndex = "); hintIndex.print(printer); println()
        }
        printer.print(")")
    }
    
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
