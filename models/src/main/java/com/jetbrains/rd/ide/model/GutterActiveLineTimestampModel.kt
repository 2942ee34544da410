/*
 * Carries one active line number as a kind of ActionTimestampModel and converts it to and from a
 * binary buffer through its companion marshaller. Write emits exactly one Int and read consumes
 * exactly one Int, so the two must stay in step for a value to survive a round trip. Equality,
 * hashing and printing all depend on activeLine alone.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class GutterActiveLineTimestampModel (
    val activeLine: Int
) : ActionTimestampModel () {
    //companion
    
    companion object : IMarshaller<GutterActiveLineTimestampModel> {
        override val _type: KClass<GutterActiveLineTimestampModel> = GutterActiveLineTimestampModel::class
        
        /**
         * The getter builds a new RdId from the same constant on every access, so every read of id
         * yields equal ids.
         */
        override val id: RdId get() = RdId(6407521127586821019)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): GutterActiveLineTimestampModel  {
            val activeLine = buffer.readInt()
            return GutterActiveLineTimestampModel(activeLine)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: GutterActiveLineTimestampModel)  {
            buffer.writeInt(value.activeLine)
        }
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Comparing runtime classes rather than using an is check means an instance of a subclass
        // never equals this one, even with the same activeLine.
        if (other == null || other::class != this::class) return false
        
        other as GutterActiveLineTimestampModel
        
        if (activeLine != other.activeLine) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var result = 0
        // Starting from 0, the result is 0*31 + activeLine, so activeLine 7 hashes to 7.
        result = result*31 + activeLine.hashCode()
        return result
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("GutterActiveLineTimestampModel (")
        printer.indent {
            print("activeLine = "); activeLine.print(printer); println()
        }
        printer.print(")")
    }
    
    /**
     * toString reuses print through a single-line printer, so any change to print also changes
     * this output.
     */
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
