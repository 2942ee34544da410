/*
 * Holds a list of call-policy objects and a boolean array as one timestamp-model variant,
 * serialized by its companion and compared by content. The list elements are written
 * polymorphically, so the reader can restore each concrete subclass through the serializers in
 * ctx. Equality and hashing treat the array by its contents, unlike plain array comparison.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class ActionCompositeTimestampModel (
    val delegatingTypes: List<ActionCallPolicyBase>,
    val isEnabled: BooleanArray
) : ActionTimestampModel()
 {
    //companion
    
    companion object : IMarshaller<ActionCompositeTimestampModel> {
        override val _type: KClass<ActionCompositeTimestampModel> = ActionCompositeTimestampModel::class
        override val id: RdId get() = RdId(-8962801897767841871)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ActionCompositeTimestampModel  {
            // Elements are decoded against the base declaration, so any registered subclass can
            // come back; the list is read first and the array second, matching write.
            val delegatingTypes = buffer.readList { ctx.serializers.readPolymorphic(ctx, buffer, ActionCallPolicyBase) as ActionCallPolicyBase } 
            val isEnabled = buffer.readBooleanArray()
            return ActionCompositeTimestampModel(delegatingTypes, isEnabled)
        }
         
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ActionCompositeTimestampModel)  {
            buffer.writeList(value.delegatingTypes) { v -> ctx.serializers.writePolymorphic(ctx, buffer, v) }
            buffer.writeBooleanArray(value.isEnabled)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Comparing exact classes rather than using an is-check keeps a subclass instance from
        // equalling this one, which keeps equals symmetric.
        if (other == null || other::class != this::class) return false
        
        other as ActionCompositeTimestampModel
        
        if (delegatingTypes != other.delegatingTypes) return false
        // Arrays compared with != match only by reference, so contentEquals is what lets two
        // models with the same flags be equal.
        if (!(isEnabled contentEquals other.isEnabled)) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        __r = __r*31 + delegatingTypes.hashCode()
        // contentHashCode stays consistent with the contentEquals test; with list hash h1 and
        // array hash h2 the result is 31*h1 + h2.
        __r = __r*31 + isEnabled.contentHashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("ActionCompositeTimestampModel (")
        printer.indent {
            print("delegatingTypes = "); delegatingTypes.print(printer); println()
            print("isEnabled = "); isEnabled.print(printer); println()
        }
        printer.print(")")
    }
     
    override fun toString(): String  {
        // singleLine makes the same print output fit on one line for toString.
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
