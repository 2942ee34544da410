/*
 * Carries a single Int, projectModelEntityId, as an RdUnitTestCriterion. The companion marshaller
 * writes and reads that one Int without using the serialization context, and equality, hashing and
 * printing depend only on it.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class RdProjectFolderCriterion(
  val projectModelEntityId: Int
) : RdUnitTestCriterion() {
    //companion
    
    companion object : IMarshaller<RdProjectFolderCriterion> {
        override val _type: KClass<RdProjectFolderCriterion> = RdProjectFolderCriterion::class
        /**
         * Fixed type id returned on each access; it tags this type on the wire.
         */
        override val id: RdId get() = RdId(-6126133290223736449)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdProjectFolderCriterion {
            // The payload is this one Int, so read and write stay symmetric with no interning or
            // nesting.
            val projectModelEntityId = buffer.readInt()
            return RdProjectFolderCriterion(projectModelEntityId)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdProjectFolderCriterion)  {
            buffer.writeInt(value.projectModelEntityId)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Exact class match: a subclass instance is never equal.
        if (other == null || other::class != this::class) return false
        
        other as RdProjectFolderCriterion
        
        if (projectModelEntityId != other.projectModelEntityId) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // Int.hashCode is the value itself, so an id of 7 gives 0*31 + 7 = 7.
        __r = __r*31 + projectModelEntityId.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdProjectFolderCriterion (")
        printer.indent {
            print("projectModelEntityId = "); projectModelEntityId.print(printer); println()
        }
        printer.print(")")
    }
    
    /**
     * Same text as print, on one line.
     */
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
