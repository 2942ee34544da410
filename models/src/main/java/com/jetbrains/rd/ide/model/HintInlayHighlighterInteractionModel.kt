/*
 * Extends MarkupModelExtension with reactive members for inlay hint interaction: a nullable popup
 * property and two Long signals for popup and quick-action requests. The companion marshaller
 * writes the rd id, the key, then each member in a fixed order, and read rebuilds them in that
 * order before reattaching the id. Both init blocks run on every construction path, marking the
 * signals async and registering all three members as named bindable children. The public
 * constructor takes only a key and starts with no popup.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.ide.model.popups.IRdPopupMenuModel
import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.reactive.IAsyncSignal
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class HintInlayHighlighterInteractionModel private constructor(
    private val _inlayHintPopup: RdProperty<IRdPopupMenuModel?>,
    private val _inlayHintPopupRequested: RdSignal<Long>,
    private val _inlayHintQuickActionRequested: RdSignal<Long>,
    key: String
) : MarkupModelExtension(key) {
    //companion
    
    companion object : IMarshaller<HintInlayHighlighterInteractionModel> {
        override val _type: KClass<HintInlayHighlighterInteractionModel> = HintInlayHighlighterInteractionModel::class
        override val id: RdId get() = RdId(-176074533105032653)
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): HintInlayHighlighterInteractionModel  {
            // The read order must mirror write exactly (id, key, property, then the two signals);
            // swapping any pair would misread the buffer.
            val id = RdId.read(buffer)
            val key = buffer.readString()
            val _inlayHintPopup = RdProperty.read(ctx, buffer, __IRdPopupMenuModelNullableSerializer)
            val _inlayHintPopupRequested = RdSignal.read(ctx, buffer, FrameworkMarshallers.Long)
            val _inlayHintQuickActionRequested = RdSignal.read(ctx, buffer, FrameworkMarshallers.Long)
            val res = HintInlayHighlighterInteractionModel(
                _inlayHintPopup,
                _inlayHintPopupRequested,
                _inlayHintQuickActionRequested,
                key
            )
            // Attaching the id read first keeps the identity that the writer sent.
            return res.withId(id)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: HintInlayHighlighterInteractionModel)  {
            value.rdid.write(buffer)
            buffer.writeString(value.key)
            RdProperty.write(ctx, buffer, value._inlayHintPopup)
            RdSignal.write(ctx, buffer, value._inlayHintPopupRequested)
            RdSignal.write(ctx, buffer, value._inlayHintQuickActionRequested)
        }
        
        /**
         * A single nullable polymorphic serializer is shared by read and by the secondary
         * constructor, so the popup may be any IRdPopupMenuModel implementation or null.
         */
        private val __IRdPopupMenuModelNullableSerializer = AbstractPolymorphic(IRdPopupMenuModel).nullable()
    }
    //fields
    val inlayHintPopup: IProperty<IRdPopupMenuModel?> get() = _inlayHintPopup
    val inlayHintPopupRequested: IAsyncSignal<Long> get() = _inlayHintPopupRequested
    val inlayHintQuickActionRequested: IAsyncSignal<Long> get() = _inlayHintQuickActionRequested
    //initializer
    init {
        // Both signals are flagged async to match the IAsyncSignal type that their public getters
        // expose.
        _inlayHintPopupRequested.async = true
        _inlayHintQuickActionRequested.async = true
    }
    
    init {
        // These names label the children when bound; print uses the same labels.
        bindableChildren.add("inlayHintPopup" to _inlayHintPopup)
        bindableChildren.add("inlayHintPopupRequested" to _inlayHintPopupRequested)
        bindableChildren.add("inlayHintQuickActionRequested" to _inlayHintQuickActionRequested)
    }
    
    //secondary constructor
    constructor(key: String) :
        this(RdProperty<IRdPopupMenuModel?>(null, __IRdPopupMenuModelNullableSerializer),
            RdSignal(FrameworkMarshallers.Long),
            RdSignal(FrameworkMarshallers.Long),
            key)
    
     
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("HintInlayHighlighterInteractionModel (")
        printer.indent {
            print("inlayHintPopup = "); _inlayHintPopup.print(printer); println()
            print("inlayHintPopupRequested = "); _inlayHintPopupRequested.print(printer); println()
            print("inlayHintQuickActionRequested = "); _inlayHintQuickActionRequested.print(printer); println()
            print("key = "); key.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): HintInlayHighlighterInteractionModel   {
        // Each member is deep-cloned and the key reused. Because the clone goes through the
        // primary constructor, both init blocks run again, giving it its own async flags and child
        // registrations.
        return HintInlayHighlighterInteractionModel(
            _inlayHintPopup.deepClonePolymorphic(),
            _inlayHintPopupRequested.deepClonePolymorphic(),
            _inlayHintQuickActionRequested.deepClonePolymorphic(),
            key
        )
    }
}
