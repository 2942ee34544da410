/*
 * Describes an icon shown rotated, defined by the static icon it is based on. The companion
 * marshaller writes and reads that inner icon polymorphically, so any IconModel subtype can be
 * nested, including another rotated icon. Equality, hashing and printing depend only on
 * staticNode.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class RotatedIconModel (val staticNode: IconModel) : IconModel () {
    companion object : IMarshaller<RotatedIconModel> {
        override val _type: KClass<RotatedIconModel> = RotatedIconModel::class

        @Suppress("UNCHECKED_CAST")
        override val id: RdId get() = RdId(2429426616000571386L)

        @Suppress("UNUSED_VARIABLE")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RotatedIconModel {
            // staticNode is read as whichever IconModel subtype was written, and IconModel is the
            // marshaller for the declared base type.
            val staticNode = ctx.serializers.readPolymorphic<IconModel>(ctx, buffer, IconModel)
            val res = RotatedIconModel(staticNode)
            return res
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RotatedIconModel) {
            ctx.serializers.writePolymorphic(ctx, buffer, value.staticNode)
        }

    }

    
    //equals trait
    override fun equals(other: Any?): Boolean { 
        if (this === other) return true
        // Exact class matching keeps an instance of another IconModel subclass from ever comparing
        // equal to this one.
        if (other == null || other::class != this::class) return false 
        
        other as RotatedIconModel
        
        if (staticNode != other.staticNode) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        var __r = 0
        // The hash equals staticNode's hash. For example, an inner hash of 12 gives 0*31 + 12 =
        // 12.
        __r = __r*31 + staticNode.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("RotatedIconModel (")
        printer.indent {
            print("staticNode = "); staticNode.print(printer); println()
        }
        printer.print(")")
    }
    // single-line form of the pretty print
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
