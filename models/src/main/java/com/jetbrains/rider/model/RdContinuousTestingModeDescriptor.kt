/*
 * Describes a continuous testing mode through an integer `id`, a display name and an optional
 * icon, and serializes them in that order. The icon goes through the polymorphic serializers
 * inside a nullable wrapper, so both a missing icon and the concrete `IconModel` subtype survive
 * the round trip. The instance property `id` is a plain `Int` field and is separate from the
 * companion's type `id`. Equality and hashing cover all three fields, and a null icon adds 0 to
 * the hash.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.ide.model.IconModel
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class RdContinuousTestingModeDescriptor (
    val id: Int,
    val displayName: String,
    val icon: IconModel?
) : IPrintable {
    //companion
    
    companion object : IMarshaller<RdContinuousTestingModeDescriptor> {
        override val _type: KClass<RdContinuousTestingModeDescriptor> = RdContinuousTestingModeDescriptor::class
        
        /**
         * Type identity for polymorphic serialization, distinct from the per-instance `id`
         * integer.
         */
        override val id: RdId get() = RdId(-1538842524499601042)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdContinuousTestingModeDescriptor {
            // Fields are read as int, string, then the nullable icon, the same order `write` uses.
            val id = buffer.readInt()
            val displayName = buffer.readString()
            // `readNullable` handles the null marker, and only a present icon is read
            // polymorphically; the cast narrows the result to `IconModel`, which is why the
            // unchecked-cast warning is suppressed.
            val icon = buffer.readNullable { ctx.serializers.readPolymorphic(ctx, buffer, IconModel) as IconModel }
            val res = RdContinuousTestingModeDescriptor(id, displayName, icon)
            return res
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdContinuousTestingModeDescriptor)  {
            buffer.writeInt(value.id)
            buffer.writeString(value.displayName)
            // `writeNullable` writes a null marker for a missing icon and otherwise the
            // polymorphic form, which `read` expects.
            buffer.writeNullable(value.icon) { ctx.serializers.writePolymorphic(ctx, buffer, it) }
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as RdContinuousTestingModeDescriptor
        
        if (id != other.id) return false
        if (displayName != other.displayName) return false
        if (icon != other.icon) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        // For example, id 1, displayName "a" (97) and no icon give 1, then 1*31+97 = 128, then
        // 128*31+0 = 3968.
        var __r = 0
        __r = __r*31 + id.hashCode()
        __r = __r*31 + displayName.hashCode()
        __r = __r*31 + if (icon != null) icon.hashCode() else 0
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdContinuousTestingModeDescriptor (")
        printer.indent {
            print("id = "); id.print(printer); println()
            print("displayName = "); displayName.print(printer); println()
            // A null icon is printed through the same `print` call as a present one.
            print("icon = "); icon.print(printer); println()
        }
        printer.print(")")
    }
}
