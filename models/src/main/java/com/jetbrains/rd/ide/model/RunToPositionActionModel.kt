/*
 * Carries a debugger action that targets a single source position and sends it as one polymorphic
 * value. sourcePosition is declared with the base type SourcePositionBase, so the marshaller hands
 * it to the context's serializers rather than writing fields directly. Those serializers must be
 * able to resolve the concrete subtype when reading it back. Equality, hashing and printing all
 * defer to that position object.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class RunToPositionActionModel (
    val sourcePosition: SourcePositionBase
) : DebuggerActionModelBase()
{
    
    companion object : IMarshaller<RunToPositionActionModel> {
        override val _type: KClass<RunToPositionActionModel> = RunToPositionActionModel::class
        override val id: RdId get() = RdId(-6881680508006307689L)
        
        @Suppress("UNUSED_VARIABLE")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RunToPositionActionModel  {
            // This must stay paired with the writePolymorphic call in write. The polymorphic form
            // carries type information alongside the value, and this read consumes the stream in
            // exactly that shape.
            val sourcePosition = ctx.serializers.readPolymorphic<SourcePositionBase>(ctx, buffer, SourcePositionBase)
            return RunToPositionActionModel(sourcePosition)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RunToPositionActionModel)  {
            ctx.serializers.writePolymorphic(ctx, buffer, value.sourcePosition)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Comparing exact classes rather than using an is check means an instance of any subclass
        // never equals this one. This keeps equals symmetric.
        if (other == null || other::class != this::class) return false
        
        other as RunToPositionActionModel
        
        if (sourcePosition != other.sourcePosition) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        __r = __r*31 + sourcePosition.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RunToPositionActionModel (")
        printer.indent {
            print("sourcePosition = "); sourcePosition.print(printer); println()
        }
        printer.print(")")
    }
    
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
