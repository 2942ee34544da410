/*
 * Holds a loop id together with the line and character recorded after a loop's condition, and
 * moves it across the rd protocol through the companion marshaller. The marshaller writes three
 * ints and reads them back in the same order. Equality, hashing and printing all cover the same
 * three values, so an instance that survives a write/read round trip compares equal to the
 * original and hashes alike.
 */
package com.jetbrains.rider.model.debuggerWorker

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class DFALoopPositionFrontendInfo (
    val afterConditionLine: Int,
    val afterConditionCharacter: Int,
    loopId: Int
) : DFALoopInfoBase(loopId)
{
    //companion
    
    companion object : IMarshaller<DFALoopPositionFrontendInfo> {
        override val _type: KClass<DFALoopPositionFrontendInfo> = DFALoopPositionFrontendInfo::class
        
        /**
         * Serves as the type's identity for serialization; a new RdId is built on each access, but
         * always from the same constant.
         */
        override val id: RdId get() = RdId(3227259875963908505L)
        
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): DFALoopPositionFrontendInfo {
            // loopId is read first even though the constructor takes it last, because write emits
            // it first; the read and write orders must stay in step or the values land in the
            // wrong fields.
            val loopId = buffer.readInt()
            val afterConditionLine = buffer.readInt()
            val afterConditionCharacter = buffer.readInt()
            return DFALoopPositionFrontendInfo(afterConditionLine, afterConditionCharacter, loopId)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: DFALoopPositionFrontendInfo)  {
            buffer.writeInt(value.loopId)
            buffer.writeInt(value.afterConditionLine)
            buffer.writeInt(value.afterConditionCharacter)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as DFALoopPositionFrontendInfo
        
        if (afterConditionLine != other.afterConditionLine) return false
        if (afterConditionCharacter != other.afterConditionCharacter) return false
        if (loopId != other.loopId) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        __r = __r*31 + afterConditionLine.hashCode()
        __r = __r*31 + afterConditionCharacter.hashCode()
        __r = __r*31 + loopId.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("DFALoopPositionFrontendInfo (")
        printer.indent {
            print("afterConditionLine = "); afterConditionLine.print(printer); println()
            print("afterConditionCharacter = "); afterConditionCharacter.print(printer); println()
            print("loopId = "); loopId.print(printer); println()
        }
        printer.print(")")
    }
    
    /**
     * Renders the same output as print, but on a single line.
     */
    override fun toString() = PrettyPrinter().singleLine().apply { print(this) }.toString()
}
