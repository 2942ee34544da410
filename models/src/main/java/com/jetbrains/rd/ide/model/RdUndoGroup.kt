/*
 * Groups a numbered, named list of patch items and is itself a patch item, so a group may hold
 * other groups among its steps. The marshaller writes id, then name, then the list, and read takes
 * them back in that order. Each step goes through polymorphic serialization rather than one fixed
 * type. Equality and hashing cover all three fields, with the list compared element by element in
 * order.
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

class RdUndoGroup (
    val id: Int,
    val name: String,
    val steps: List<RdPatchItem>
) : RdPatchItem(
) {
    //companion
    
    companion object : IMarshaller<RdUndoGroup> {
        override val _type: KClass<RdUndoGroup> = RdUndoGroup::class
        
        /**
         * Inside the companion, id names this type's RdId, not the group's Int id field. Read
         * reaches that field as a local, and write reaches it through value.
         */
        override val id: RdId get() = RdId(552690156903199702)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdUndoGroup {
            val id = buffer.readInt()
            val name = buffer.readString()
            // Each step is read through the polymorphic path with RdPatchItem as the expected base
            // type, matching writePolymorphic in write.
            val steps = buffer.readList { ctx.serializers.readPolymorphic(ctx, buffer, RdPatchItem) }
            return RdUndoGroup(
                id,
                name,
                steps
            )
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdUndoGroup) {
            buffer.writeInt(value.id)
            buffer.writeString(value.name)
            buffer.writeList(value.steps) { v -> ctx.serializers.writePolymorphic(ctx, buffer, v) }
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as RdUndoGroup
        
        if (id != other.id) return false
        if (name != other.name) return false
        // List equality needs the same steps in the same order, so reordered steps make two groups
        // unequal.
        if (steps != other.steps) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        var __r = 0
        __r = __r*31 + id.hashCode()
        __r = __r*31 + name.hashCode()
        // This expands to id*961 + name.hashCode()*31 + steps.hashCode(), with Int wrap-around.
        // For id 2, the first term is 1922.
        __r = __r*31 + steps.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("RdUndoGroup (")
        printer.indent {
            print("id = "); id.print(printer); println()
            print("name = "); name.print(printer); println()
            print("steps = "); steps.print(printer); println()
        }
        printer.print(")")
    }
    
    override fun toString() = PrettyPrinter().singleLine().apply { print(this) }.toString()
}
