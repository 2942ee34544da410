/*
 * RdRelatedType extends the type description in RdTypeInfoBase with an optional use count. The
 * marshaller writes the three inherited strings and then the icon, which goes through the
 * polymorphic serializers. The use count comes last, while the constructor takes it first.
 * Equality and hashing cover all five values, including the inherited ones.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class RdRelatedType (
    val useCount: Int?,
    name: String,
    clrFullName: String,
    psiModuleId: String,
    icon: IconModel
) : RdTypeInfoBase(name, clrFullName, psiModuleId, icon) {
    
    companion object : IMarshaller<RdRelatedType> {
        override val _type: KClass<RdRelatedType> = RdRelatedType::class
        override val id: RdId get() = RdId(-3823027717556412640)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdRelatedType  {
            val name = buffer.readString()
            val clrFullName = buffer.readString()
            val psiModuleId = buffer.readString()
            // A polymorphic read lets the concrete IconModel subtype be rebuilt from the stream.
            // The `as` cast throws if the decoded object is not an IconModel.
            val icon = ctx.serializers.readPolymorphic(ctx, buffer, IconModel) as IconModel
            // A null use count stays distinct from 0 across the round trip.
            val useCount = buffer.readNullable { buffer.readInt() }
            // Arguments are reordered here because the constructor takes useCount first, while it
            // is read last.
            return RdRelatedType(useCount, name, clrFullName, psiModuleId, icon)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdRelatedType)  {
            buffer.writeString(value.name)
            buffer.writeString(value.clrFullName)
            buffer.writeString(value.psiModuleId)
            // writePolymorphic records which IconModel subtype is written, so read can rebuild
            // that subtype.
            ctx.serializers.writePolymorphic(ctx, buffer, value.icon)
            buffer.writeNullable(value.useCount) { buffer.writeInt(it) }
        }
    }
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as RdRelatedType
        
        if (useCount != other.useCount) return false
        if (name != other.name) return false
        if (clrFullName != other.clrFullName) return false
        if (psiModuleId != other.psiModuleId) return false
        if (icon != other.icon) return false
        
        return true
    }
    override fun hashCode(): Int {
        var __r = 0
        // Both a null use count and a count of 0 add 0 at this step. Those two objects are unequal
        // but may share a hash, which hashing allows.
        __r = __r*31 + useCount.hashCode()
        __r = __r*31 + name.hashCode()
        __r = __r*31 + clrFullName.hashCode()
        __r = __r*31 + psiModuleId.hashCode()
        __r = __r*31 + icon.hashCode()
        return __r
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdRelatedType (")
        printer.indent {
            print("useCount = "); useCount.print(printer); println()
            print("name = "); name.print(printer); println()
            print("clrFullName = "); clrFullName.print(printer); println()
            print("psiModuleId = "); psiModuleId.print(printer); println()
            print("icon = "); icon.print(printer); println()
        }
        printer.print(")")
    }
    /**
     * The single-line printer gives a compact string with all five fields.
     */
    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
