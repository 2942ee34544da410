/*
 * Groups four asynchronous rd signals into one bindable model: one carries DpaCancelledArgs and
 * three carry no payload, and callers see them only as read-only IAsyncSignal views. The companion
 * marshaller writes the model's rdid and then the four signals in a fixed order, and read consumes
 * them in that same order before reattaching the id with withId. At construction each signal is
 * switched to async and registered as a named bindable child, so binding the parent binds all
 * four. print and deepClone walk the signals in the same order.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.reactive.IAsyncSignal
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class DpaStatistics private constructor(
    private val _reportDpaCancelled: RdSignal<DpaCancelledArgs>,
    private val _issuesNotificationShown: RdSignal<Unit>,
    private val _issuesFromNotificationOpened: RdSignal<Unit>,
    private val _helpFromNotificationOpened: RdSignal<Unit>
) : RdBindableBase() {
    //companion
    
    companion object : IMarshaller<DpaStatistics> {
        override val _type: KClass<DpaStatistics> = DpaStatistics::class
        /**
         * A new RdId is built from the same fixed constant on every access.
         */
        override val id: RdId get() = RdId(3913164440233726725)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): DpaStatistics {
            // The model's own id comes first because write emits rdid before any signal.
            val _id = RdId.read(buffer)
            val reportDpaCancelled = RdSignal.read(ctx, buffer, DpaCancelledArgs)
            val issuesNotificationShown = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val issuesFromNotificationOpened = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val helpFromNotificationOpened = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            // withId puts the id read above onto the new instance, so it keeps the identity that
            // write recorded.
            return DpaStatistics(reportDpaCancelled, issuesNotificationShown, issuesFromNotificationOpened, helpFromNotificationOpened).withId(_id)
        }
        
        /**
         * The four signal writes must stay in the same order as in read; swapping two of the Void
         * signals would still deserialize, but the two would silently trade places.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: DpaStatistics) {
            value.rdid.write(buffer)
            RdSignal.write(ctx, buffer, value._reportDpaCancelled)
            RdSignal.write(ctx, buffer, value._issuesNotificationShown)
            RdSignal.write(ctx, buffer, value._issuesFromNotificationOpened)
            RdSignal.write(ctx, buffer, value._helpFromNotificationOpened)
        }
    }
    
    //fields
    val reportDpaCancelled : IAsyncSignal<DpaCancelledArgs>
        get() = _reportDpaCancelled
    val issuesNotificationShown : IAsyncSignal<Unit>
        get() = _issuesNotificationShown
    val issuesFromNotificationOpened : IAsyncSignal<Unit>
        get() = _issuesFromNotificationOpened
    val helpFromNotificationOpened : IAsyncSignal<Unit>
        get() = _helpFromNotificationOpened
    //initializer
    init {
        // This runs inside every constructor call, so instances built by read and deepClone get
        // async signals too.
        _reportDpaCancelled.async = true
        _issuesNotificationShown.async = true
        _issuesFromNotificationOpened.async = true
        _helpFromNotificationOpened.async = true
    }
    
    init {
        // These names label the children when they are bound and printed; they mirror the public
        // property names.
        bindableChildren.add("reportDpaCancelled" to _reportDpaCancelled)
        bindableChildren.add("issuesNotificationShown" to _issuesNotificationShown)
        bindableChildren.add("issuesFromNotificationOpened" to _issuesFromNotificationOpened)
        bindableChildren.add("helpFromNotificationOpened" to _helpFromNotificationOpened)
    }
    
    //secondary constructor
    constructor() : this(
        RdSignal<DpaCancelledArgs>(DpaCancelledArgs),
        RdSignal<Unit>(FrameworkMarshallers.Void),
        RdSignal<Unit>(FrameworkMarshallers.Void),
        RdSignal<Unit>(FrameworkMarshallers.Void)
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter) {
        // Produces a header line, one indented "name = signal" line per signal, and a closing
        // parenthesis.
        printer.println("DpaStatistics (")
        printer.indent {
            print("reportDpaCancelled = "); _reportDpaCancelled.print(printer); println()
            print("issuesNotificationShown = "); _issuesNotificationShown.print(printer); println()
            print("issuesFromNotificationOpened = "); _issuesFromNotificationOpened.print(printer); println()
            print("helpFromNotificationOpened = "); _helpFromNotificationOpened.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): DpaStatistics   {
        // Each signal is cloned into a fresh instance; unlike read, no withId call follows, so the
        // clone does not take over this instance's rdid.
        return DpaStatistics(
            _reportDpaCancelled.deepClonePolymorphic(),
            _issuesNotificationShown.deepClonePolymorphic(),
            _issuesFromNotificationOpened.deepClonePolymorphic(),
            _helpFromNotificationOpened.deepClonePolymorphic()
        )
    }
}
