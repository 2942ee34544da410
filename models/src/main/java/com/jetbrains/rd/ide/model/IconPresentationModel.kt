/*
 * An inlay presentation that shows an icon, holding it as any IconModel subtype. The marshaller
 * routes the icon through the context's polymorphic serializers, so whichever concrete type was
 * written, an IconModel_Unknown included, is rebuilt on read.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class IconPresentationModel (
    val icon: IconModel
) : InlayPresentationModel() {

    companion object : IMarshaller<IconPresentationModel> {
        override val _type: KClass<IconPresentationModel> = IconPresentationModel::class
        override val id: RdId get() = RdId(1185850251253119587L)

        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): IconPresentationModel  {
            // Passing the IconModel companion lets the reader fall back to readUnknownInstance for
            // unrecognized ids; the cast narrows the result to IconModel.
            val icon = ctx.serializers.readPolymorphic(ctx, buffer, IconModel) as IconModel
            return IconPresentationModel(icon)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: IconPresentationModel)  {
            ctx.serializers.writePolymorphic(ctx, buffer, value.icon)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false
        other as IconPresentationModel

        // Equality defers to the icon's own equals, so it is only as strict as that subtype's
        // implementation.
        if (icon != other.icon) return false

        return true
    }

    override fun hashCode(): Int {
        var __r = 0
        __r = __r*31 + icon.hashCode()
        return __r
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("IconPresentationModel (")
        printer.indent {
            print("icon = "); icon.print(printer); println()
        }
        printer.print(")")
    }

    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
