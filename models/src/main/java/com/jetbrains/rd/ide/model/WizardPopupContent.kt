/*
 * Describes popup content that carries a step, a list of input map items, a signal for action
 * invocations and a signal for selected-value changes as Int. The companion marshaller writes the
 * object's id first, then the step (polymorphically), the input map list and both signals. It
 * reads them back in that same order and reattaches the id with withId. The init block registers
 * step and the two signals as bindable children so they are bound along with the content. The
 * signals stay in private RdSignal fields and are exposed through ISignal-typed getters.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class WizardPopupContent private constructor(
    val step : StepPopupContent,
    val inputMap : List<BeAbstractPopupInputMapItem>,
    private val _invokeAction : RdSignal<BeAbstractPopupActionInvocation>,
    private val _selectedValueChanged : RdSignal<Int>
) : BePopupContent() {
    //constructor
    init {
        // Only step and the two signals are registered here; inputMap is plain data and is never
        // bound as a child.
        bindableChildren.add("step" to step)
        bindableChildren.add("invokeAction" to _invokeAction)
        bindableChildren.add("selectedValueChanged" to _selectedValueChanged)
    }

    //companion

    companion object : IMarshaller<WizardPopupContent> {
        override val _type: KClass<WizardPopupContent> = WizardPopupContent::class
        override val id: RdId get() = RdId(8377168552629063851L)

        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): WizardPopupContent  {
            // The id comes first because write emits value.rdid before anything else; every field
            // must be read in exactly the order write puts it, or the rest of the buffer is
            // misread.
            val id = RdId.read(buffer)
            // The concrete StepPopupContent subtype is taken from the type information written by
            // writePolymorphic, not fixed by this class.
            val step = ctx.serializers.readPolymorphic(ctx, buffer, StepPopupContent) as StepPopupContent
            val inputMap = buffer.readList { BeAbstractPopupInputMapItem.read(ctx, buffer) }
            val invokeAction = RdSignal.read(ctx, buffer, BeAbstractPopupActionInvocation)
            val selectedValueChanged = RdSignal.read(ctx, buffer, FrameworkMarshallers.Int)
            // withId gives the new instance the id that was sent, so both ends refer to the same
            // object.
            return WizardPopupContent(step, inputMap, invokeAction, selectedValueChanged).withId(id)
        }

        @Suppress("UNCHECKED_CAST")
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: WizardPopupContent)  {
            value.rdid.write(buffer)
            ctx.serializers.writePolymorphic(ctx, buffer, value.step)
            buffer.writeList(value.inputMap) { v -> BeAbstractPopupInputMapItem.write(ctx, buffer, v) }
            RdSignal.write(ctx, buffer, value._invokeAction)
            RdSignal.write(ctx, buffer, value._selectedValueChanged)
        }


    }
    //fields
    val invokeAction : ISignal<BeAbstractPopupActionInvocation> get() = _invokeAction
    val selectedValueChanged : ISignal<Int> get() = _selectedValueChanged
    //secondary constructor
    constructor(step: StepPopupContent, inputMap: List<BeAbstractPopupInputMapItem>) : this(
        step,
        inputMap,
        RdSignal<BeAbstractPopupActionInvocation>(BeAbstractPopupActionInvocation),
        RdSignal<Int>(FrameworkMarshallers.Int)
    )
    /**
     * Prints each field on its own indented line between "WizardPopupContent (" and ")".
     */
    override fun print(printer: PrettyPrinter) {
        printer.println("WizardPopupContent (")
        printer.indent {
            print("step = "); step.print(printer); println()
            print("inputMap = "); inputMap.print(printer); println()
            print("invokeAction = "); _invokeAction.print(printer); println()
            print("selectedValueChanged = "); _selectedValueChanged.print(printer); println()
        }
        printer.print(")")
    }
    /**
     * step and both signals are deep-cloned, but inputMap is passed as is, so the clone and the
     * original share the same list instance.
     */
    override fun deepClone(): WizardPopupContent   {
        return WizardPopupContent(
            step.deepClonePolymorphic(),
            inputMap,
            _invokeAction.deepClonePolymorphic(),
            _selectedValueChanged.deepClonePolymorphic()
        )
    }
}
