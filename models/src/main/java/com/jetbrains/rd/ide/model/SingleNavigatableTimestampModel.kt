/*
 * Wraps one NavigatableTimestampModel as an UpgradableActionTimestampModel so it can travel over
 * the rd protocol. The marshaller hands the wrapped value to the polymorphic serializers in ctx
 * and writes nothing else. Those serializers record the concrete type, so read can rebuild the
 * right subclass. Equality, hashing and printing all rest on that single field, and toString
 * reuses print in single-line mode.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class SingleNavigatableTimestampModel (
    val navigatable: NavigatableTimestampModel
) : UpgradableActionTimestampModel() {
    //companion
    
    companion object : IMarshaller<SingleNavigatableTimestampModel> {
        override val _type: KClass<SingleNavigatableTimestampModel> = SingleNavigatableTimestampModel::class
        override val id: RdId get() = RdId(-3141090627676519898)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): SingleNavigatableTimestampModel {
            return SingleNavigatableTimestampModel(
                ctx.serializers.readPolymorphic(ctx, buffer, NavigatableTimestampModel) as NavigatableTimestampModel
            )
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: SingleNavigatableTimestampModel)  {
            ctx.serializers.writePolymorphic(ctx, buffer, value.navigatable)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Exact runtime classes are compared, so an instance of a subclass never equals an
        // instance of this class, which keeps equals symmetric.
        if (other == null || other::class != this::class) return false
        
        other as SingleNavigatableTimestampModel
        
        if (navigatable != other.navigatable) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // With one field and a start of 0, the result is exactly navigatable.hashCode().
        __r = __r*31 + navigatable.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("SingleNavigatableTimestampModel (")
        printer.indent {
            print("navigatable = "); navigatable.print(printer); println()
        }
        printer.print(")")
    }
    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
