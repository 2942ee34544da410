/*
 * Describes one unit-test filter as an index, a name and an optional icon, and its companion
 * serializes them in that order. equals and hashCode are written out explicitly and replace the
 * data-class versions. print gives a PrettyPrinter form, while toString stays the data-class
 * default.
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

data class RdUnitTestFilter (
    val index: Int,
    val name: String,
    val icon: IconModel?
) : IPrintable {
    //companion

    companion object : IMarshaller<RdUnitTestFilter> {
        override val _type: KClass<RdUnitTestFilter> = RdUnitTestFilter::class

        /**
         * Must read index, name, then icon, mirroring write; the icon is a nullable polymorphic
         * IconModel resolved through the context's serializers.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdUnitTestFilter  {
            val index = buffer.readInt()
            val name = buffer.readString()
            val icon = buffer.readNullable { ctx.serializers.readPolymorphic<IconModel>(ctx, buffer, IconModel) }
            return RdUnitTestFilter(index, name, icon)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdUnitTestFilter)  {
            buffer.writeInt(value.index)
            buffer.writeString(value.name)
            buffer.writeNullable(value.icon) { ctx.serializers.writePolymorphic(ctx, buffer, it) }
        }


        override val id: RdId get() = RdId(4872306889753968723L)
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other::class != this::class) return false

        other as RdUnitTestFilter

        if (index != other.index) return false
        if (name != other.name) return false
        if (icon != other.icon) return false

        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        // Worked example: index 1, name hash h and no icon give ((0*31+1)*31+h)*31+0 = 961+31h,
        // and Int overflow simply wraps.
        var result = 0
        result = result*31 + index.hashCode()
        result = result*31 + name.hashCode()
        result = result*31 + (icon?.hashCode() ?: 0)
        return result
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        // Prints each field on its own indented line between the header and the closing
        // parenthesis.
        printer.println("RdUnitTestFilter (")
        printer.indent {
            print("index = "); index.print(printer); println()
            print("name = "); name.print(printer); println()
            print("icon = "); icon.print(printer); println()
        }
        printer.print(")")
    }
}
