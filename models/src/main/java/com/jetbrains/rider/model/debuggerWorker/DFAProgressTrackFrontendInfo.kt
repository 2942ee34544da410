/*
 * Holds the line reported as analyzed plus an array of loop ids, and round-trips it through the
 * companion marshaller, which puts the loop-id array on the wire before the line. Equality and
 * hashing treat the array by content, so decoded copies of the same values compare equal and hash
 * alike.
 */
package com.jetbrains.rider.model.debuggerWorker

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class DFAProgressTrackFrontendInfo (
    val analyzedLine: Int,
    loopIds: IntArray
) : DFAInfoBase(loopIds)
{
    //companion
    
    companion object : IMarshaller<DFAProgressTrackFrontendInfo> {
        override val _type: KClass<DFAProgressTrackFrontendInfo> = DFAProgressTrackFrontendInfo::class
        
        override val id: RdId get() = RdId(-6249026304030657934L)
        
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): DFAProgressTrackFrontendInfo {
            // The array is read first to match write, even though the constructor takes
            // analyzedLine first.
            val loopIds = buffer.readIntArray()
            val analyzedLine = buffer.readInt()
            return DFAProgressTrackFrontendInfo(analyzedLine, loopIds)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: DFAProgressTrackFrontendInfo)  {
            buffer.writeIntArray(value.loopIds)
            buffer.writeInt(value.analyzedLine)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Requires exactly the same class, so null or any other type returns false.
        if (other == null || other::class != this::class) return false
        
        other as DFAProgressTrackFrontendInfo
        
        if (analyzedLine != other.analyzedLine) return false
        // Compares element by element, so two empty arrays count as equal.
        if (!(loopIds contentEquals other.loopIds)) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // Worked example: analyzedLine 5 with loopIds [7] gives (0*31+5)*31 + (1*31+7) = 155 + 38
        // = 193.
        __r = __r*31 + analyzedLine.hashCode()
        __r = __r*31 + loopIds.contentHashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("DFAProgressTrackFrontendInfo (")
        printer.indent {
            print("analyzedLine = "); analyzedLine.print(printer); println()
            print("loopIds = "); loopIds.print(printer); println()
        }
        printer.print(")")
    }
    
    override fun toString() = PrettyPrinter().singleLine().apply { print(this) }.toString()
}
