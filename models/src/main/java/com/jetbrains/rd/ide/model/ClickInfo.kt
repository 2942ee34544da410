/*
 * Describes a click on a lens entry: which entry, its text range, the point, and an optional
 * action id, with equality, printing and a marshaller. Write sends the entry id, hands range and
 * point to the RdTextRange and LensPoint marshallers, and ends with the nullable action id. Read
 * mirrors that sequence. Any reordering or added field must be made on both sides, or the stream
 * will be read out of alignment.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class ClickInfo (
    val entryId: String,
    val range: RdTextRange,
    val point: LensPoint,
    val actionId: String?
) : IPrintable
 {
    override fun print(printer: PrettyPrinter)  {
        printer.println("ClickInfo (")
        printer.indent {
            print("entryId = "); entryId.print(printer); println()
            print("range = "); range.print(printer); println()
            print("point = "); point.print(printer); println()
            print("actionId = "); actionId.print(printer); println()
        }
        printer.print(")")
    }
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as ClickInfo
        
        if (entryId != other.entryId) return false
        if (range != other.range) return false
        if (point != other.point) return false
        if (actionId != other.actionId) return false
        
        return true
    }
    override fun hashCode(): Int  {
        var __r = 0
        __r = __r*31 + entryId.hashCode()
        __r = __r*31 + range.hashCode()
        __r = __r*31 + point.hashCode()
        // A null actionId contributes 0, so a null and a string whose hash is 0 collide here, but
        // equals still tells them apart.
        __r = __r*31 + if (actionId != null) actionId.hashCode() else 0
        return __r
    }
    
    companion object : IMarshaller<ClickInfo> {
        override val _type: KClass<ClickInfo> = ClickInfo::class
        override val id: RdId = RdId(562564006158211L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ClickInfo  {
            val entryId = buffer.readString()
            val range = RdTextRange.read(ctx, buffer)
            val point = LensPoint.read(ctx, buffer)
            // A false flag means the value was absent and nothing more is consumed; a true flag is
            // followed by the string.
            val actionId = run  {
                if (!buffer.readBoolean()) null
                else buffer.readString()
            }
            return ClickInfo(entryId, range, point, actionId)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ClickInfo)  {
            buffer.writeString(value.entryId)
            RdTextRange.write(ctx, buffer, value.range)
            LensPoint.write(ctx, buffer, value.point)
            // The block runs only for a non-null actionId, and the flag written ahead of it is
            // what read checks first.
            buffer.writeNullable(value.actionId) { buffer.writeString(it) }
        }
        
        
    }
    
}
