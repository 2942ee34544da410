/*
 * Wraps a single integer entity id as a unit-test criterion and gives it rd serialization, value
 * equality and printing. The companion marshaller writes and reads just that one int, so read and
 * write stay trivially in step. toString renders the same output as print, collapsed onto one
 * line.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class RdProjectFileCriterion (
    val projectModelEntityId: Int
) : RdUnitTestCriterion()
 {
    //companion
    
    companion object : IMarshaller<RdProjectFileCriterion> {
        override val _type: KClass<RdProjectFileCriterion> = RdProjectFileCriterion::class
        /**
         * The getter wraps the same fixed constant in a new RdId on every call, so every instance
         * of this type shares one protocol id.
         */
        override val id: RdId get() = RdId(1991052548134230833L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdProjectFileCriterion  {
            val projectModelEntityId = buffer.readInt()
            return RdProjectFileCriterion(projectModelEntityId)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdProjectFileCriterion)  {
            buffer.writeInt(value.projectModelEntityId)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Comparing ::class makes an instance of any subclass unequal to this one, even when the
        // ids match.
        if (other == null || other::class != this::class) return false
        
        other as RdProjectFileCriterion
        
        if (projectModelEntityId != other.projectModelEntityId) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
         // Starting from 0, the result equals the id itself, because Int.hashCode returns the
         // value. For example, id 42 hashes to 42.
         __r = __r*31 + projectModelEntityId.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdProjectFileCriterion (")
        printer.indent {
            print("projectModelEntityId = "); projectModelEntityId.print(printer); println()
        }
        printer.print(")")
    }
    /**
     * toString reuses print through a single-line PrettyPrinter, so both outputs always show the
     * same field.
     */
    override fun toString(): String  {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
