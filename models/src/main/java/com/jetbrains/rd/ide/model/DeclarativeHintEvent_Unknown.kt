/*
 * Stands in for a hint event subtype that this side does not recognise. It carries the common
 * fields plus the unrecognised type id and the undecoded remainder of the payload.
 * DeclarativeHintEvent.readUnknownInstance builds it. Its own marshaller refuses to read, and on
 * write it emits the common fields followed by the saved bytes so the payload can be passed on.
 * Equality and hashing cover only the common fields.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class DeclarativeHintEvent_Unknown (
    mouseEvent: MouseEventModel,
    rangeMarkerId: Long,
    hintIndex: Int,
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : com.jetbrains.rd.ide.model.DeclarativeHintEvent (mouseEvent, rangeMarkerId, hintIndex), IUnknownInstance
 {
    //companion
    
    companion object : IMarshaller<DeclarativeHintEvent_Unknown> {
        override val _type: KClass<DeclarativeHintEvent_Unknown> = DeclarativeHintEvent_Unknown::class
        
        override val id: RdId get() = RdId(-5098041687823255353)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): DeclarativeHintEvent_Unknown  {
            // Reading goes through readUnknownInstance, which needs the unknown id and payload
            // size that this signature does not supply.
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: DeclarativeHintEvent_Unknown)  {
            ctx.serializers.writePolymorphic(ctx, buffer, value.mouseEvent)
            buffer.writeLong(value.rangeMarkerId)
            buffer.writeInt(value.hintIndex)
            // Written raw, without a length, so the saved bytes land exactly where the unknown
            // subtype's own fields stood.
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as DeclarativeHintEvent_Unknown
        
        // unknownId and unknownBytes are not compared, so two unknown events with equal common
        // fields but different payloads are equal.
        if (mouseEvent != other.mouseEvent) return false
        if (rangeMarkerId != other.rangeMarkerId) return false
        if (hintIndex != other.hintIndex) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        __r = __r*31 + mouseEvent.hashCode()
        __r = __r*31 + rangeMarkerId.hashCode()
        __r = __r*31 + hintIndex.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("DeclarativeHintEvent_Unknown (")
        printer.indent {
            print("mouseEvent = "); mouseEvent.print(printer); println()
            print("rangeMarkerId = "); rangeMarkerId.print(printer); println()
            print("hintIndex = "); hintIndex.print(printer); println()
        }
        printer.print(")")
    }
    
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
