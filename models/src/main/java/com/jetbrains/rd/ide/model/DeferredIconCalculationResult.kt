/*
 * Pairs a numeric id with an optional icon and carries it over an rd protocol channel through the
 * companion marshaller. write sends the id as a long and then the icon as a nullable polymorphic
 * value, and read takes them back in that same order, so the two methods must change together or
 * later fields in the stream are misread. Equality and hashing use both fields, and print renders
 * a multi-line form through PrettyPrinter.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class DeferredIconCalculationResult (
    val id: Long,
    val icon: IconModel?
) : IPrintable {
    companion object : IMarshaller<DeferredIconCalculationResult> {
        override val _type: KClass<DeferredIconCalculationResult> = DeferredIconCalculationResult::class

        /**
         * Fixed type identifier given to the serialization context; both ends of the protocol must
         * use the same value.
         */
        override val id: RdId get() = RdId(3955637145577218779)

        @Suppress("UNUSED_VARIABLE")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): DeferredIconCalculationResult  {
            val id = buffer.readLong()
            // The icon is read polymorphically, so the concrete IconModel subclass, such as
            // DeferredIconModel, comes from the stream rather than from this line; the IconModel
            // companion is passed as the abstract type's declaration.
            val icon = buffer.readNullable { ctx.serializers.readPolymorphic<IconModel>(ctx, buffer, com.jetbrains.rd.ide.model.IconModel) }
            return DeferredIconCalculationResult(id, icon)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: DeferredIconCalculationResult)  {
            buffer.writeLong(value.id)
            // Must mirror read: the id first, then the icon.
            buffer.writeNullable(value.icon) { ctx.serializers.writePolymorphic(ctx, buffer, it) }
        }

    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as DeferredIconCalculationResult

        if (id != other.id) return false
        if (icon != other.icon) return false

        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        var __r = 0
        __r = __r*31 + id.hashCode()
        // A null icon adds 0, so id 5 with no icon hashes to (0*31+5)*31+0 = 155.
        __r = __r*31 + if (icon != null) icon.hashCode() else 0
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("DeferredIconCalculationResult (")
        printer.indent {
            print("id = "); id.print(printer); println()
            print("icon = "); icon.print(printer); println()
        }
        printer.print(")")
    }
}
