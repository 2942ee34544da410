/*
 * Pairs a children-computation argument with an object-properties argument so both travel as one
 * value. Both fields have abstract types, so read and write go through the polymorphic serializer,
 * which records the concrete subtype of each. The children argument always comes first, then the
 * properties argument, and the two methods must keep that order. Equality and hashing compare the
 * two fields, and printing hands each field to its own print.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

/**
 * There is no toString override, so the data class's generated toString is used, not the
 * PrettyPrinter output.
 */
data class ComputeChildrenWithPropertiesArg (
    val computeChildrenArg: ComputeChildrenArgBase,
    val computeObjectPropertiesArg: ComputeObjectPropertiesArgBase
) : IPrintable
{
    
    companion object : IMarshaller<ComputeChildrenWithPropertiesArg> {
        override val _type: KClass<ComputeChildrenWithPropertiesArg> = ComputeChildrenWithPropertiesArg::class
        override val id get() = RdId(-7655777206873464710)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ComputeChildrenWithPropertiesArg  {
            // ComputeChildrenArgBase's companion is the declaration whose readUnknownInstance
            // covers an id with no registered marshaller.
            val computeChildrenArg = ctx.serializers.readPolymorphic<ComputeChildrenArgBase>(ctx, buffer, ComputeChildrenArgBase)
            val computeObjectPropertiesArg = ctx.serializers.readPolymorphic<ComputeObjectPropertiesArgBase>(ctx, buffer, ComputeObjectPropertiesArgBase)
            return ComputeChildrenWithPropertiesArg(computeChildrenArg, computeObjectPropertiesArg)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ComputeChildrenWithPropertiesArg)  {
            // Swapping these two calls would make read decode each field as the other's type.
            ctx.serializers.writePolymorphic(ctx, buffer, value.computeChildrenArg)
            ctx.serializers.writePolymorphic(ctx, buffer, value.computeObjectPropertiesArg)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as ComputeChildrenWithPropertiesArg
        
        if (computeChildrenArg != other.computeChildrenArg) return false
        if (computeObjectPropertiesArg != other.computeObjectPropertiesArg) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        var __r = 0
        // With field hashes a and b the result is a*31 + b; for example, 2 and 5 give 67.
        __r = __r*31 + computeChildrenArg.hashCode()
        __r = __r*31 + computeObjectPropertiesArg.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("ComputeChildrenWithPropertiesArg (")
        printer.indent {
            // Each field prints through its own IPrintable print inside this indent block, so
            // nested values appear indented under this one.
            print("computeChildrenArg = "); computeChildrenArg.print(printer); println()
            print("computeObjectPropertiesArg = "); computeObjectPropertiesArg.print(printer); println()
        }
        printer.print(")")
    }
}
