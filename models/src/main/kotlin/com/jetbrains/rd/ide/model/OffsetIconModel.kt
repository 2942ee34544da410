package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass


/**
 * An icon paired with an Int offset. The icon is itself an IconModel, so offset icons can nest.
 */
class OffsetIconModel (
    val offset: Int,
    val icon: IconModel
) : IconModel()
 {
    
    companion object : IMarshaller<OffsetIconModel> {
        override val _type: KClass<OffsetIconModel> = OffsetIconModel::class
        override val id: RdId get() = RdId(4688712462394790474L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): OffsetIconModel  {
            // Reads the offset first and then the icon, the same order that write uses.
            val offset = buffer.readInt()
            // The icon is read polymorphically, so any IconModel subtype comes back as itself. The
            // cast only narrows the declared type.
            val icon = ctx.serializers.readPolymorphic(ctx, buffer, IconModel) as IconModel
            return OffsetIconModel(offset, icon)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: OffsetIconModel)  {
            buffer.writeInt(value.offset)
            ctx.serializers.writePolymorphic(ctx, buffer, value.icon)
        }
        
        
    }
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as OffsetIconModel
        
        if (offset != other.offset) return false
        if (icon != other.icon) return false
        
        return true
    }
    /**
     * Combines offset and then icon with a factor of 31. For example, offset 2 and an icon hash of
     * 5 give 2*31 + 5 = 67.
     */
    override fun hashCode(): Int  {
        var __r = 0
        __r = __r*31 + offset.hashCode()
        __r = __r*31 + icon.hashCode()
        return __r
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("OffsetIconModel (")
        printer.indent {
            print("offset = "); offset.print(printer); println()
            print("icon = "); icon.print(printer); println()
        }
        printer.print(")")
    }
    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
