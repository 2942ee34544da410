/*
 * Holds a record describing how a gutter mark is drawn and acted on, and provides the companion
 * marshaller that sends it over an rd protocol connection, plus a pretty-printer. The companion's
 * write emits the ten fields in declaration order and read consumes them in that same order, so
 * any added, removed or reordered field must change identically in both.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.ide.model.popups.RdPopupMenuItemKind
import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * As a data class, equals and hashCode compare all ten properties, including list contents and
 * nulls.
 */
data class GutterMarkRendererModel (
    val icon: IconModel,
    val priority: List<Long>,
    val kind: RdPopupMenuItemKind,
    val isNavigatable: Boolean,
    val alignment: AlignmentModel,
    val supportsDnD: Boolean,
    val leftAction: PresentationModel?,
    val middleAction: PresentationModel?,
    val rightAction: PresentationModel?,
    val popupGroup: PresentationModel?
) : IPrintable {
    /**
     * The companion is itself the serializer for this type; id tags it on the wire and must match
     * on both ends of the connection.
     */
    companion object : IMarshaller<GutterMarkRendererModel> {
        override val _type: KClass<GutterMarkRendererModel> = GutterMarkRendererModel::class
        override val id: RdId get() = RdId(3813625069107573995)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): GutterMarkRendererModel  {
            // The icon is read polymorphically: the concrete subtype is resolved through
            // ctx.serializers, with IconModel as the expected base type.
            val icon = ctx.serializers.readPolymorphic<IconModel>(ctx, buffer, IconModel)
            // An empty priority list round-trips as an empty list, never as null.
            val priority = buffer.readList { buffer.readLong() }
            val kind = buffer.readEnum<RdPopupMenuItemKind>()
            val isNavigatable = buffer.readBool()
            val alignment = buffer.readEnum<com.jetbrains.rd.ide.model.AlignmentModel>()
            val supportsDnD = buffer.readBool()
            // Each of the four optional presentations is preceded by the boolean flag that
            // writeNullable emits in write; false gives null and consumes no presentation bytes.
            val leftAction = if (buffer.readBoolean()) com.jetbrains.rd.ide.model.PresentationModel.read(ctx, buffer) else null
            val middleAction = if (buffer.readBoolean()) com.jetbrains.rd.ide.model.PresentationModel.read(ctx, buffer) else null
            val rightAction = if (buffer.readBoolean()) com.jetbrains.rd.ide.model.PresentationModel.read(ctx, buffer) else null
            val popupGroup = if (buffer.readBoolean()) com.jetbrains.rd.ide.model.PresentationModel.read(ctx, buffer) else null
            return GutterMarkRendererModel(icon, priority, kind, isNavigatable, alignment, supportsDnD, leftAction, middleAction, rightAction, popupGroup)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: GutterMarkRendererModel)  {
            // The order of these writes is the wire format that read above relies on.
            ctx.serializers.writePolymorphic(ctx, buffer, value.icon)
            buffer.writeList(value.priority) { v -> v.let { buffer.writeLong(it) } }
            buffer.writeEnum(value.kind)
            buffer.writeBool(value.isNavigatable)
            buffer.writeEnum(value.alignment)
            buffer.writeBool(value.supportsDnD)
            buffer.writeNullable(value.leftAction) { PresentationModel.write(ctx, buffer, it) }
            buffer.writeNullable(value.middleAction) { PresentationModel.write(ctx, buffer, it) }
            buffer.writeNullable(value.rightAction) { PresentationModel.write(ctx, buffer, it) }
            buffer.writeNullable(value.popupGroup) { PresentationModel.write(ctx, buffer, it) }
        }
    }
    /**
     * Prints each field on its own indented line, in declaration order, between the class name and
     * a closing parenthesis.
     */
    override fun print(printer: PrettyPrinter)  {
        printer.println("GutterMarkRendererModel (")
        printer.indent {
            print("icon = "); icon.print(printer); println()
            print("priority = "); priority.print(printer); println()
            print("kind = "); kind.print(printer); println()
            print("isNavigatable = "); isNavigatable.print(printer); println()
            print("alignment = "); alignment.print(printer); println()
            print("supportsDnD = "); supportsDnD.print(printer); println()
            print("leftAction = "); leftAction.print(printer); println()
            print("middleAction = "); middleAction.print(printer); println()
            print("rightAction = "); rightAction.print(printer); println()
            print("popupGroup = "); popupGroup.print(printer); println()
        }
        printer.print(")")
    }
}
