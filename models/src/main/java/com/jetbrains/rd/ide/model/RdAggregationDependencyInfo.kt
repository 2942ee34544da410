/*
 * Carries a dependency record between two type infos, along with a rich-text content payload, and
 * converts it to and from a binary buffer. The companion marshaller reads fields in the same order
 * that write emits them: first the inherited fqn, source, target and dependency kind, then content
 * last. Equality, hashing and pretty printing all cover the same five fields, so two instances
 * with matching fields compare equal and hash alike.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class RdAggregationDependencyInfo (
    val content : RichTextModel,
    fqn : String,
    source : RdTypeInfoGeneral,
    target : RdTypeInfoGeneral,
    dependencyKind : RdDependencyKind
) : RdDependencyInfo(fqn, source, target, dependencyKind) {
    companion object : IMarshaller<RdAggregationDependencyInfo> {
        override val _type: KClass<RdAggregationDependencyInfo> = RdAggregationDependencyInfo::class
        override val id: RdId = RdId(4960812239728644086)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdAggregationDependencyInfo  {
            val fqn = buffer.readString()
            val source = RdTypeInfoGeneral.read(ctx, buffer)
            val target = RdTypeInfoGeneral.read(ctx, buffer)
            // The kind travels as its enum ordinal. Any int outside 0..size-1 raises
            // IllegalArgumentException instead of indexing out of bounds. With three kinds, a
            // stored 3 fails and a stored 2 maps to the last constant.
            val dependencyKind = RdDependencyKind.values().let{ val ordinal = buffer.readInt(); if (ordinal in 0..it.size - 1) it[ordinal] else throw IllegalArgumentException("'$ordinal' not in range of ${RdDependencyKind::class.simpleName} values: [0..${it.size - 1}]") }
            // Content is read after the inherited fields even though it is the first constructor
            // argument. This order must mirror write, or every later read in the buffer goes out
            // of step.
            val content_ = RichTextModel.read(ctx, buffer)
            return RdAggregationDependencyInfo(content_, fqn, source, target, dependencyKind)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdAggregationDependencyInfo)  {
            buffer.writeString(value.fqn)
            RdTypeInfoGeneral.write(ctx, buffer, value.source)
            RdTypeInfoGeneral.write(ctx, buffer, value.target)
            // Because only the ordinal is written, reordering or inserting RdDependencyKind
            // constants changes how values written earlier decode.
            buffer.writeInt(value.dependencyKind.ordinal)
            RichTextModel.write(ctx, buffer, value.content)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Comparing exact runtime classes means an instance never equals an instance of a
        // subclass, even when the fields match.
        if (other == null || other::class != this::class) return false
        
        other as RdAggregationDependencyInfo
        
        if (content != other.content) return false
        if (fqn != other.fqn) return false
        if (source != other.source) return false
        if (target != other.target) return false
        if (dependencyKind != other.dependencyKind) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        __r = __r*31 + content.hashCode()
        __r = __r*31 + fqn.hashCode()
        __r = __r*31 + source.hashCode()
        __r = __r*31 + target.hashCode()
        __r = __r*31 + dependencyKind.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdAggregationDependencyInfo (")
        printer.indent {
            print("content = "); content.print(printer); println()
            print("fqn = "); fqn.print(printer); println()
            print("source = "); source.print(printer); println()
            print("target = "); target.print(printer); println()
            print("dependencyKind = "); dependencyKind.print(printer); println()
        }
        printer.print(")")
    }
    
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
