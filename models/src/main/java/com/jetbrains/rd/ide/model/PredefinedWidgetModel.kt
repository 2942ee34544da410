/*
 * Widget model whose content is a polymorphic WidgetPresentationModel, plus the anchor and update
 * signal it passes to WidgetModel. The companion marshaller reads and writes the fields in one
 * fixed order: id, nullable anchor, update signal, then presentation, and both directions must
 * keep that order. The presentation is registered as a bindable child at construction, and
 * deepClone builds a new instance from cloned parts.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * The signal is a parameter only so that deserialisation and deepClone can supply an existing one;
 * the public constructor creates a fresh one.
 */
class PredefinedWidgetModel private constructor(
    val presentation: WidgetPresentationModel,
    anchor: String?,
    _updated: RdSignal<Unit>
) : WidgetModel(anchor, _updated) {
    //companion
    
    companion object : IMarshaller<PredefinedWidgetModel> {
        override val _type: KClass<PredefinedWidgetModel> = PredefinedWidgetModel::class
        override val id: RdId get() = RdId(-6481274893371871476)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): PredefinedWidgetModel  {
            // The id comes first so that it can be attached to the rebuilt instance after all
            // other fields are read.
            val id = RdId.read(buffer)
            // The anchor is nullable on the wire, so a presence marker is read before the string.
            val anchor = buffer.readNullable { buffer.readString() }
            val _updated = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            // The presentation is read polymorphically, so any registered subtype, or an unknown
            // one, can appear here.
            val presentation = ctx.serializers.readPolymorphic<WidgetPresentationModel>(ctx, buffer, WidgetPresentationModel)
            // withId attaches the id read at the start; the cast narrows its result back to this
            // class.
            return PredefinedWidgetModel(presentation, anchor, _updated).withId(id) as PredefinedWidgetModel
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: PredefinedWidgetModel)  {
            // The write order mirrors read exactly, and reordering either side would misalign
            // every following field.
            value.rdid.write(buffer)
            buffer.writeNullable(value.anchor ) { buffer.writeString(it) }
            RdSignal.write(ctx, buffer, value._updated)
            ctx.serializers.writePolymorphic(ctx, buffer, value.presentation)
        }
        
        
    }
    //initializer
    init {
        // Registering the presentation as a bindable child under the name "presentation" ties it
        // to this model's binding.
        bindableChildren.add("presentation" to presentation)
    }
    //secondary constructor
    constructor(
        presentation: WidgetPresentationModel,
        anchor: String?
    ) : this(
        presentation,
        anchor,
        RdSignal<Unit>(FrameworkMarshallers.Void)
    )
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("PredefinedWidgetModel (")
        printer.indent {
            print("presentation = "); presentation.print(printer); println()
            // The anchor may be null, and the print extension is called on it as it stands.
            print("anchor = "); anchor.print(printer); println()
            print("updated = "); _updated.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): PredefinedWidgetModel   {
        // The presentation and signal are deep-cloned polymorphically, while the anchor string is
        // passed through as is. withId is not called, so the clone is built without the original's
        // id.
        return PredefinedWidgetModel(
            presentation.deepClonePolymorphic(),
            anchor,
            _updated.deepClonePolymorphic()
        )
    }
}
