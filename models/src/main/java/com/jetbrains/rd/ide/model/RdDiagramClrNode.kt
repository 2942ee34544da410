/*
 * Describes one diagram node backed by CLR data and moves it across the rd protocol. The
 * companion's write emits the inherited name first, then the CLR full name, the module id, an
 * optional kind and a polymorphic icon, and read consumes that same sequence, so the two must
 * always change together. print, toString, equals and hashCode all cover the same five values, so
 * a new field has to be added to each of them to keep value semantics consistent.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * A diagram node that is based on CLR data.
 */
class RdDiagramClrNode (
        val clrFullName: String,
        val psiModuleId: String,
        val kind: RdClrNodeKind?,
        val icon: IconModel,
        name: String
) : RdDiagramNodeBaseV2 (
        name
) {
    companion object : IMarshaller<RdDiagramClrNode> {
        override val _type: KClass<RdDiagramClrNode> = RdDiagramClrNode::class
        /**
         * A getter that builds the same constant RdId on every access; it identifies this
         * marshaller and does not depend on any field.
         */
        override val id: RdId get() = RdId(-8549057877413731459)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdDiagramClrNode {
            // Wire order differs from constructor order: name is read first here but passed last
            // to the constructor.
            val name = buffer.readString()
            val clrFullName = buffer.readString()
            val psiModuleId = buffer.readString()
            // A leading boolean says whether a kind follows; false yields null, matching the
            // presence flag that writeNullable emits for a null kind.
            val kind = if (buffer.readBoolean()) buffer.readEnum<RdClrNodeKind>() else null
            // The icon goes through ctx.serializers polymorphically, so the concrete IconModel
            // subtype is resolved at run time rather than fixed here.
            val icon = ctx.serializers.readPolymorphic<IconModel>(ctx, buffer, IconModel)
            return RdDiagramClrNode(clrFullName, psiModuleId, kind, icon, name)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdDiagramClrNode) {
            buffer.writeString(value.name)
            buffer.writeString(value.clrFullName)
            buffer.writeString(value.psiModuleId)
            buffer.writeNullable(value.kind) { buffer.writeEnum(it) }
            ctx.serializers.writePolymorphic(ctx, buffer, value.icon)
        }


    }



    override fun print(printer: PrettyPrinter)  {
        printer.println("RdDiagramClrNode (")
        printer.indent {
            print("clrFullName = "); clrFullName.print(printer); println()
            print("psiModuleId = "); psiModuleId.print(printer); println()
            print("kind = "); kind.print(printer); println()
            print("icon = "); icon.print(printer); println()
            print("name = "); name.print(printer); println()
        }
        printer.print(")")
    }

    /**
     * Renders through print into a single-line PrettyPrinter, so the text lists the fields in
     * print's order.
     */
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()



    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact same runtime class, not merely an instance of this type.
        if (other == null || other::class != this::class) return false

        other as RdDiagramClrNode

        if (clrFullName != other.clrFullName) return false
        if (psiModuleId != other.psiModuleId) return false
        if (kind != other.kind) return false
        if (icon != other.icon) return false
        if (name != other.name) return false

        return true
    }

    override fun hashCode(): Int {
        var __r = 0
        __r = __r*31 + clrFullName.hashCode()
        __r = __r*31 + psiModuleId.hashCode()
        // kind may be null; Kotlin's nullable hashCode returns 0 then, so a null kind still takes
        // part in the fold.
        __r = __r*31 + kind.hashCode()
        __r = __r*31 + icon.hashCode()
        __r = __r*31 + name.hashCode()
        return __r
    }

}
