/*
 * Holds a list of ActionTimestampModel values and serializes it through the rd framework. The
 * companion object is the marshaller: read rebuilds the list element by element through the
 * context's polymorphic serializers, and write emits it the same way. Equality, hashing and
 * printing all derive from the single list field.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class ActionTimestampSetModel (
    val models: List<ActionTimestampModel>
) : IPrintable {
    //companion
    
    companion object : IMarshaller<ActionTimestampSetModel> {
        override val _type: KClass<ActionTimestampSetModel> = ActionTimestampSetModel::class
        /**
         * Constant identifier the marshaller reports for this type; the getter wraps the same
         * number in a new RdId on each access.
         */
        override val id: RdId get() = RdId(8247490679947426292)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ActionTimestampSetModel  {
            // Each element is read by readPolymorphic with ActionTimestampModel as the expected
            // declaration, then cast; the unchecked-cast suppression above covers this.
            val models = buffer.readList { ctx.serializers.readPolymorphic(ctx, buffer, ActionTimestampModel) as ActionTimestampModel }
            return ActionTimestampSetModel(models)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ActionTimestampSetModel)  {
            // Elements are written in list order, each polymorphically, so read gets them back in
            // the same order.
            buffer.writeList(value.models) { v -> ctx.serializers.writePolymorphic(ctx, buffer, v) }
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing exact runtime classes means a subclass instance never equals this class, even
        // with an equal list.
        if (other == null || other::class != this::class) return false
        
        other as ActionTimestampSetModel
        
        if (models != other.models) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // Starting from 0, the result is 0*31 plus the list hash, which equals models.hashCode();
        // an empty list gives the standard empty-list hash of 1.
        __r = __r*31 + models.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("ActionTimestampSetModel (")
        printer.indent {
            print("models = "); models.print(printer); println()
        }
        printer.print(")")
    }
    override fun toString() = "ActionTimestampSetModel(models=$models)"
}
