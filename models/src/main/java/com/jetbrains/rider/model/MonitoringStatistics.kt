/*
 * Holds three remote-bindable signals, each carrying an IssueStatisticsArgs payload, and
 * serializes them for the rd protocol. The companion marshaller writes the object's id and then
 * the three signals in a fixed order, and reads them back in that same order, so both sides must
 * agree on it. Each instance marks its signals async and registers them as named bindable
 * children, so binding the parent binds them too. The public properties expose the same signal
 * objects through IAsyncSignal, and print and deepClone walk the same three signals.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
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

class MonitoringStatistics private constructor(
    private val _onActionDetailsNavigateTo: RdSignal<IssueStatisticsArgs>,
    private val _onActionDetailsHelp: RdSignal<IssueStatisticsArgs>,
    private val _onActionCallstackNavigateTo: RdSignal<IssueStatisticsArgs>
) : RdBindableBase() {
    //companion
    
    companion object : IMarshaller<MonitoringStatistics> {
        override val _type: KClass<MonitoringStatistics> = MonitoringStatistics::class
        override val id: RdId get() = RdId(-4081998952201198530)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): MonitoringStatistics  {
            // The id comes first because write puts value.rdid ahead of the signals; withId
            // reapplies it so the rebuilt object carries the id the writer sent.
            val _id = RdId.read(buffer)
            val onActionDetailsNavigateTo = RdSignal.read(ctx, buffer, IssueStatisticsArgs)
            val onActionDetailsHelp = RdSignal.read(ctx, buffer, IssueStatisticsArgs)
            val onActionCallstackNavigateTo = RdSignal.read(ctx, buffer, IssueStatisticsArgs)
            return MonitoringStatistics(onActionDetailsNavigateTo, onActionDetailsHelp, onActionCallstackNavigateTo).withId(_id) as MonitoringStatistics
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: MonitoringStatistics)  {
            value.rdid.write(buffer)
            // The signal order here must match the reads in read; swapping two lines would hand
            // one signal's data to another.
            RdSignal.write(ctx, buffer, value._onActionDetailsNavigateTo)
            RdSignal.write(ctx, buffer, value._onActionDetailsHelp)
            RdSignal.write(ctx, buffer, value._onActionCallstackNavigateTo)
        }
    }
    //fields
    val onActionDetailsNavigateTo: IAsyncSignal<IssueStatisticsArgs> get() = _onActionDetailsNavigateTo
    val onActionDetailsHelp: IAsyncSignal<IssueStatisticsArgs> get() = _onActionDetailsHelp
    val onActionCallstackNavigateTo: IAsyncSignal<IssueStatisticsArgs> get() = _onActionCallstackNavigateTo
    //initializer
    init {
        // All three signals are set async inside the constructor, before any outside code can
        // subscribe, matching the IAsyncSignal type the public properties report.
        _onActionDetailsNavigateTo.async = true
        _onActionDetailsHelp.async = true
        _onActionCallstackNavigateTo.async = true
    }
    
    init {
        // These names label the children under this parent when it binds; a signal left off this
        // list would not be bound along with it.
        bindableChildren.add("onActionDetailsNavigateTo" to _onActionDetailsNavigateTo)
        bindableChildren.add("onActionDetailsHelp" to _onActionDetailsHelp)
        bindableChildren.add("onActionCallstackNavigateTo" to _onActionCallstackNavigateTo)
    }
    
    //secondary constructor
    constructor(
    ) : this(
        RdSignal<IssueStatisticsArgs>(IssueStatisticsArgs),
        RdSignal<IssueStatisticsArgs>(IssueStatisticsArgs),
        RdSignal<IssueStatisticsArgs>(IssueStatisticsArgs)
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("MonitoringStatistics (")
        printer.indent {
            print("onActionDetailsNavigateTo = "); _onActionDetailsNavigateTo.print(printer); println()
            print("onActionDetailsHelp = "); _onActionDetailsHelp.print(printer); println()
            print("onActionCallstackNavigateTo = "); _onActionCallstackNavigateTo.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): MonitoringStatistics   {
        // Each signal is cloned on its own and passed to the private constructor, so the clone's
        // init blocks run again; withId is not called, so no id is carried over here.
        return MonitoringStatistics(_onActionDetailsNavigateTo.deepClonePolymorphic(), _onActionDetailsHelp.deepClonePolymorphic(), _onActionCallstackNavigateTo.deepClonePolymorphic())
    }
}
