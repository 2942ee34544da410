/*
 * Pairs a covering-tests popup with a window context as a bindable node whose RdId travels with
 * it. The marshaller writes the node's id, then the popup through its own marshaller, then the
 * context polymorphically. Read mirrors that order and reattaches the id with withId. Only popup
 * is registered as a bindable child, so binding this node reaches the popup but not the context.
 */
package com.jetbrains.rider.model

import com.jetbrains.ide.model.popups.RdPopupWindowContextBase
import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class RdDotCoverCoveringTestsPopupWithContext (
    val popup: RdDotCoverCoveringTestsPopup,
    val windowContext: RdPopupWindowContextBase
) : RdBindableBase() {
    //companion
    
    companion object : IMarshaller<RdDotCoverCoveringTestsPopupWithContext> {
        override val _type: KClass<RdDotCoverCoveringTestsPopupWithContext> = RdDotCoverCoveringTestsPopupWithContext::class
        override val id: RdId get() = RdId(-3178908210486806016L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdDotCoverCoveringTestsPopupWithContext  {
            val _id = RdId.read(buffer)
            val popup = RdDotCoverCoveringTestsPopup.read(ctx, buffer)
            // Reading through the serializers' polymorphic path restores the concrete context
            // subtype that writePolymorphic recorded, not just the base type.
            val windowContext = ctx.serializers.readPolymorphic<RdPopupWindowContextBase>(ctx, buffer, RdPopupWindowContextBase)
            // withId gives the rebuilt node the id read first, so it keeps the same identity the
            // writer had.
            return RdDotCoverCoveringTestsPopupWithContext(popup, windowContext).withId(_id)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdDotCoverCoveringTestsPopupWithContext)  {
            value.rdid.write(buffer)
            RdDotCoverCoveringTestsPopup.write(ctx, buffer, value.popup)
            ctx.serializers.writePolymorphic(ctx, buffer, value.windowContext)
        }
        
        
    }
    //initializer
    init {
        // Registering popup under the name "popup" makes binding this node also bind the popup.
        // windowContext is not registered here.
        bindableChildren.add("popup" to popup)
    }
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdDotCoverCoveringTestsPopupWithContext (")
        printer.indent {
            print("popup = "); popup.print(printer); println()
            print("windowContext = "); windowContext.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): RdDotCoverCoveringTestsPopupWithContext  {
        // The popup is deep-cloned, while the clone and the original share the same windowContext
        // instance.
        return RdDotCoverCoveringTestsPopupWithContext(
            popup.deepClonePolymorphic(),
            windowContext
        )
    }
}
