/*
 * Carries the content of an options page that lists context actions, together with a reset signal
 * handed to OptionsPageContentBase. Write emits the rd id, then the signal, then a count followed
 * by each action through ContextActionModel's marshaller, and read consumes them in the same
 * order. The action list is registered as a bindable child, so binding the page also binds every
 * action and its enabled property.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class ContextActionsPageContent private constructor(
    val actions: List<ContextActionModel>,
    _reset: RdSignal<Unit>
) : OptionsPageContentBase(_reset) {
    companion object : IMarshaller<ContextActionsPageContent> {
        override val _type: KClass<ContextActionsPageContent> = ContextActionsPageContent::class
        override val id: RdId get() = RdId(8531365368364931305)

        @Suppress("UNUSED_PARAMETER")
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ContextActionsPageContent) {
            value.rdid.write(buffer)
            RdSignal.write(ctx, buffer, value._reset)
            // The size prefix tells readList how many actions follow. An empty list writes just 0.
            buffer.writeInt(value.actions.size); value.actions.forEach { ContextActionModel.write(ctx, buffer, it) }
        }

        @Suppress("UNUSED_PARAMETER")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ContextActionsPageContent {
            val _id = RdId.read(buffer)
            // Void is the marshaller for Unit, matching the signal built by the public
            // constructor.
            val _reset = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val actions = buffer.readList { ContextActionModel.read(ctx, buffer) }
            return ContextActionsPageContent(actions, _reset).withId(_id)
        }
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("ContextActionsPageContent (")
        printer.indent {
            print("actions = "); actions.print(printer); println()
            print("reset = "); _reset.print(printer); println()
        }
        printer.print(")")
    }

    override fun deepClone() : ContextActionsPageContent  {
        // Each action and the signal are cloned, so the copy shares no reactive state with the
        // original.
        return ContextActionsPageContent(
            actions.deepClonePolymorphic(),
            _reset.deepClonePolymorphic()
        )
    }

    init {
        bindableChildren.add("actions" to actions)
    }

    /**
     * Used by callers, who supply only the actions. A fresh Unit signal is created here.
     */
    constructor(actions: List<ContextActionModel>): this(actions, RdSignal<Unit>(FrameworkMarshallers.Void))
}
