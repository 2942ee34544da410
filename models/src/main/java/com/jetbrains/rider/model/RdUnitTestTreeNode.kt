/*
 * Serializes a unit-test tree node, made of an integer id, an optional parent id and a descriptor,
 * through the rd framework buffer, and gives it value equality, hashing and a pretty-printed form.
 * The companion marshaller's read must consume fields in exactly the order write emits them: id,
 * then the nullable parentId, then the descriptor through the context's polymorphic serializers.
 * equals and hashCode cover the same three fields, so equal nodes always hash equally.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class RdUnitTestTreeNode (
    val id: Int,
    val parentId: Int?,
    val descriptor: RdUnitTestNodeDescriptorBase
) : IPrintable {
    
    companion object : IMarshaller<RdUnitTestTreeNode> {
        override val _type: KClass<RdUnitTestTreeNode> = RdUnitTestTreeNode::class
        /**
         * Fixed type id under which this marshaller is known to the serializers, so both peers
         * must use the same value.
         */
        override val id: RdId get() = RdId(-3186073275712978725)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdUnitTestTreeNode  {
            val id = buffer.readInt()
            // readNullable first reads a presence marker and only then the int, matching
            // writeNullable in write.
            val parentId = buffer.readNullable { buffer.readInt() }
            // The concrete descriptor subclass is chosen from what writePolymorphic wrote, so
            // every subclass must be registered in ctx.serializers on the reading side.
            val descriptor = (ctx.serializers.readPolymorphic(ctx, buffer, RdUnitTestNodeDescriptorBase.Companion)  as RdUnitTestNodeDescriptorBase)
            return RdUnitTestTreeNode(id, parentId, descriptor)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdUnitTestTreeNode)  {
            buffer.writeInt(value.id)
            buffer.writeNullable(value.parentId) { buffer.writeInt(it) }
            ctx.serializers.writePolymorphic(ctx, buffer, value.descriptor)
        }
        
        
    }
    //equals
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Exact class comparison rather than an is check, so instances of different runtime
        // classes are never equal.
        if (other == null || other::class != this::class) return false
        
        other as RdUnitTestTreeNode
        
        if (id != other.id) return false
        if (parentId != other.parentId) return false
        if (descriptor != other.descriptor) return false
        
        return true
    }
    //hash code trivial
    override fun hashCode(): Int  {
        var __r = 0
        __r = __r*31 + id.hashCode()
        // A null parentId adds 0, e.g. id 1 with no parent gives 1, then 31, then 961 plus the
        // descriptor hash.
        __r = __r*31 + if (parentId != null) parentId.hashCode() else 0
        __r = __r*31 + descriptor.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdUnitTestTreeNode (")
        printer.indent {
            print("id = "); id.print(printer); println()
            print("parentId = "); parentId.print(printer); println()
            print("descriptor = "); descriptor.print(printer); println()
        }
        printer.print(")")
    }
}
