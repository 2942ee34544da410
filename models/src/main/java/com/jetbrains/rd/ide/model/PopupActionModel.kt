/*
 * Describes a popup action bound into the rd protocol: fixed data (offsets, caption, icon,
 * timestamps, text control id) plus an actionExecuted signal that carries lists of RdDataConstant.
 * The companion marshaller writes the rd id first and then each field in a fixed order that read
 * mirrors, restoring the id with withId so the rebuilt object keeps its identity across peers. The
 * init block registers the signal as a bindable child so it is bound together with the model.
 * Callers use the public constructor, which builds a fresh signal; the private one is used by read
 * and deepClone to supply an existing signal.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.ide.model.uicontext.ContextPair
import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.list
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class PopupActionModel private constructor(
    val startOffset: Int,
    val endOffset: Int,
    val escapeAndHighlight: Boolean,
    val caption: RichAttributedTextModel,
    val icon: IconModel?,
    val timestamps: List<ContextPair>,
    val textControlId: TextControlId,
    private val _actionExecuted: RdSignal<List<RdDataConstant>>
) : RdBindableBase() {
    //companion
    
    companion object : IMarshaller<PopupActionModel> {
        override val _type: KClass<PopupActionModel> = PopupActionModel::class
        override val id: RdId get() = RdId(-7838716901591740294L)
        
        /**
         * One list serializer, built over the polymorphic RdDataConstant serializer, shared by
         * read and the secondary constructor so both create signals that encode payloads the same
         * way.
         */
        private val __RdDataConstantListSerializer = AbstractPolymorphic(RdDataConstant).list() 
        
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): PopupActionModel  {
            // The id is read before any field because write emits value.rdid first; it is
            // reattached at the end through withId.
            val id = RdId.read(buffer)
            val startOffset = buffer.readInt()
            val endOffset = buffer.readInt()
            val escapeAndHighlight = buffer.readBool()
            val caption = RichAttributedTextModel.read(ctx, buffer)
            // The leading Boolean says whether an icon follows; false yields null, matching the
            // flag writeNullable puts before the value.
            val icon = if (!buffer.readBoolean()) null else ctx.serializers.readPolymorphic(ctx, buffer, IconModel) as IconModel
            val timestamps = buffer.readList { ContextPair.read(ctx, buffer) } 
            // TextControlId and IconModel go through readPolymorphic, so the concrete subtype
            // comes from the stream rather than from the declared type.
            val textControlId = ctx.serializers.readPolymorphic(ctx, buffer, TextControlId) as TextControlId
            val actionExecuted = RdSignal.read(ctx, buffer, __RdDataConstantListSerializer)
            // withId gives the new model the sender's id; without it the rebuilt model and its
            // signal would not line up with the remote side when bound.
            return (PopupActionModel(startOffset, endOffset, escapeAndHighlight, caption, icon, timestamps, textControlId, actionExecuted)).withId(id) as PopupActionModel
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: PopupActionModel)  {
            value.rdid.write(buffer)
            buffer.writeInt(value.startOffset)
            buffer.writeInt(value.endOffset)
            buffer.writeBool(value.escapeAndHighlight)
            RichAttributedTextModel.write(ctx, buffer, value.caption)
            buffer.writeNullable(value.icon) { v -> ctx.serializers.writePolymorphic(ctx, buffer, v)}
            buffer.writeList(value.timestamps) { v -> ContextPair.write(ctx, buffer, v)}
            ctx.serializers.writePolymorphic(ctx, buffer, value.textControlId)
            // The signal is written last, so read must take it last too; any field added before it
            // has to be added at the same spot in both methods.
            RdSignal.write(ctx, buffer, value._actionExecuted)
        }
        
        
    }
    //fields
    val actionExecuted : ISignal<List<RdDataConstant>> get() = _actionExecuted
    //initializer
    init {
        // Registering under the name "actionExecuted" makes the signal bind when the model binds;
        // without it fired values would not travel between peers.
        bindableChildren.add("actionExecuted" to _actionExecuted)
    }
    //secondary constructor
    constructor(
        startOffset: Int,
        endOffset: Int,
        escapeAndHighlight: Boolean,
        caption: RichAttributedTextModel,
        icon: IconModel?,
        timestamps: List<ContextPair>,
        textControlId: TextControlId
    ) : this(
        startOffset,
        endOffset,
        escapeAndHighlight,
        caption,
        icon,
        timestamps,
        textControlId,
        RdSignal<List<RdDataConstant>>(PopupActionModel.__RdDataConstantListSerializer)
    )
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("PopupActionModel (")
        printer.indent {
            print("startOffset = "); startOffset.print(printer); println()
            print("endOffset = "); endOffset.print(printer); println()
            print("escapeAndHighlight = "); escapeAndHighlight.print(printer); println()
            print("caption = "); caption.print(printer); println()
            print("icon = "); icon.print(printer); println()
            print("timestamps = "); timestamps.print(printer); println()
            print("textControlId = "); textControlId.print(printer); println()
            print("actionExecuted = "); _actionExecuted.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): PopupActionModel   {
        // Every field except the signal is passed on by reference; only the signal goes through
        // deepClonePolymorphic, and unlike read no id is attached here.
        return PopupActionModel(
            startOffset,
            endOffset,
            escapeAndHighlight,
            caption,
            icon,
            timestamps,
            textControlId,
            _actionExecuted.deepClonePolymorphic()
        )
    }
}
