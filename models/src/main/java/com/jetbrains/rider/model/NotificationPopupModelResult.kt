/*
 * Models the result of a notification popup as four signals that are bound and serialized
 * together. The companion marshaller writes the object's RdId and then each signal in one fixed
 * order, and read consumes them in that same order. Read then restores the id with withId. The
 * init block registers every signal as a bindable child, so binding this object reaches all four.
 * The public properties expose the signals only as ISignal, and print and deepClone walk the same
 * four fields in the same order.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

/**
 * The constructor is private, so instances come only from the no-argument constructor, the
 * companion's read and deepClone, and each of these passes the signals in this parameter order.
 */
class NotificationPopupModelResult private constructor(
    private val _onHyperLinkClick: RdSignal<Unit>,
    private val _onExecute: RdSignal<Unit>,
    private val _onDismiss: RdSignal<Unit>,
    private val _onAdditionalAction: RdSignal<Int>
) : RdBindableBase() {
    //companion
    
    companion object : IMarshaller<NotificationPopupModelResult> {
        override val _type: KClass<NotificationPopupModelResult> = NotificationPopupModelResult::class
        override val id: RdId get() = RdId(6130163508220322072)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): NotificationPopupModelResult {
            // The id comes first because write emits rdid before any signal; each field must be
            // read in exactly the order write produced it, or the later fields are misread.
            val _id = RdId.read(buffer)
            val onHyperLinkClick = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val onExecute = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val onDismiss = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            // Only this signal carries a payload, marshalled as Int; the other three use Void and
            // carry Unit.
            val onAdditionalAction = RdSignal.read(ctx, buffer, FrameworkMarshallers.Int)
            // withId attaches the id read above to the freshly built instance.
            return NotificationPopupModelResult(onHyperLinkClick, onExecute, onDismiss, onAdditionalAction).withId(_id)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: NotificationPopupModelResult) {
            value.rdid.write(buffer)
            RdSignal.write(ctx, buffer, value._onHyperLinkClick)
            RdSignal.write(ctx, buffer, value._onExecute)
            RdSignal.write(ctx, buffer, value._onDismiss)
            RdSignal.write(ctx, buffer, value._onAdditionalAction)
        }
    }
    //fields
    val onHyperLinkClick: ISignal<Unit> get() = _onHyperLinkClick
    val onExecute: ISignal<Unit> get() = _onExecute
    val onDismiss: ISignal<Unit> get() = _onDismiss
    val onAdditionalAction: ISignal<Int> get() = _onAdditionalAction
    //initializer
    init {
        // Registering each signal as a named bindable child lets binding or unbinding this object
        // carry through to the signal; the string is that child's name.
        bindableChildren.add("onHyperLinkClick" to _onHyperLinkClick)
        bindableChildren.add("onExecute" to _onExecute)
        bindableChildren.add("onDismiss" to _onDismiss)
        bindableChildren.add("onAdditionalAction" to _onAdditionalAction)
    }
    
    //constructor
    constructor() : this(
        RdSignal<Unit>(FrameworkMarshallers.Void),
        RdSignal<Unit>(FrameworkMarshallers.Void),
        RdSignal<Unit>(FrameworkMarshallers.Void),
        RdSignal<Int>(FrameworkMarshallers.Int)
    )
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("NotificationPopupModelResult (")
        printer.indent {
            print("onHyperLinkClick = "); _onHyperLinkClick.print(printer); println()
            print("onExecute = "); _onExecute.print(printer); println()
            print("onDismiss = "); _onDismiss.print(printer); println()
            print("onAdditionalAction = "); _onAdditionalAction.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): NotificationPopupModelResult   {
        // The signals are cloned one by one into a new instance; withId is not called, so no id is
        // set on the clone here.
        return NotificationPopupModelResult(
            _onHyperLinkClick.deepClonePolymorphic(),
            _onExecute.deepClonePolymorphic(),
            _onDismiss.deepClonePolymorphic(),
            _onAdditionalAction.deepClonePolymorphic()
        )
    }
}
