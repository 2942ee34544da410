/*
 * Carries two Int values, runtimeId and generation, and serializes them through the companion
 * marshaller in that order. write puts runtimeId before generation, and read takes them back in
 * the same order. Because both fields are Ints, a mismatch between the two methods would not fail;
 * it would quietly swap the values. Two instances are equal only when both fields match, and
 * hashCode mixes the fields in declaration order.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class RdMonoRuntimeInfo (
    val runtimeId: Int,
    val generation: Int
) : IPrintable {
    //companion
    
    companion object : IMarshaller<RdMonoRuntimeInfo> {
        override val _type: KClass<RdMonoRuntimeInfo> = RdMonoRuntimeInfo::class
        /**
         * Builds the same fixed identifier for the type on every access, independent of any
         * instance.
         */
        override val id: RdId get() = RdId(8228988705350030686)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdMonoRuntimeInfo  {
            // runtimeId must be read first because write emits it first.
            val runtimeId = buffer.readInt()
            val generation = buffer.readInt()
            return RdMonoRuntimeInfo(runtimeId, generation)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdMonoRuntimeInfo)  {
            buffer.writeInt(value.runtimeId)
            buffer.writeInt(value.generation)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // An exact class match is required, so null or any other type compares unequal.
        if (other == null || other.javaClass != javaClass) return false
        
        other as RdMonoRuntimeInfo
        
        if (runtimeId != other.runtimeId) return false
        if (generation != other.generation) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        // For example, runtimeId 2 and generation 5 give (0*31 + 2)*31 + 5 = 67, while swapping
        // them gives 5*31 + 2 = 157, so field order affects the hash.
        var result = 0
        result = result*31 + runtimeId.hashCode()
        result = result*31 + generation.hashCode()
        return result
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        // Prints the type name, then one indented "name = value" line for each field, then ")".
        printer.println("RdMonoRuntimeInfo (")
        printer.indent {
            print("runtimeId = "); runtimeId.print(printer); println()
            print("generation = "); generation.print(printer); println()
        }
        printer.print(")")
    }
}
