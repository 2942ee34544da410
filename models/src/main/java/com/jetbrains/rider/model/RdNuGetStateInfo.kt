/*
 * Holds the reactive NuGet state: flags for fetching and for the operator and package reference
 * tracker being busy, a progress value, a fetched count, a statistics string, and a payload-free
 * signal for asking for statistics. The companion writes an instance as its id followed by each
 * child in a fixed order, and read rebuilds it through the private constructor. Both init blocks
 * run on every path that builds an instance: the public no-argument constructor with fresh
 * children, read, and deepClone. Each child is registered in bindableChildren, so the children
 * follow the parent's binding.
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
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class RdNuGetStateInfo private constructor(
    private val _isFetching: RdOptionalProperty<Boolean>,
    private val _operatorIsBusy: RdOptionalProperty<Boolean>,
    private val _packageReferenceTrackerIsBusy: RdOptionalProperty<Boolean>,
    private val _progress: RdOptionalProperty<Double>,
    private val _totalFetched: RdOptionalProperty<Int>,
    private val _requestStatistics: RdSignal<Unit>,
    private val _statistics: RdOptionalProperty<String>
    ) : RdBindableBase() {
    //companion
    
    companion object : IMarshaller<RdNuGetStateInfo> {
        override val _type: KClass<RdNuGetStateInfo> = RdNuGetStateInfo::class
        @Suppress("UNCHECKED_CAST")
        override val id: RdId get() = RdId(4608467046594717333L)
        
        /**
         * The fields are read in exactly the order write emits them: id, isFetching,
         * operatorIsBusy, packageReferenceTrackerIsBusy, progress, totalFetched,
         * requestStatistics, statistics. Reordering, adding or removing a field in only one of the
         * two methods would misalign every value after it.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdNuGetStateInfo {
            val _id = RdId.read(buffer)
            val _isFetching = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _operatorIsBusy = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _packageReferenceTrackerIsBusy = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _progress = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Double)
            val _totalFetched = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            // The signal's type is Unit, so it uses the Void marshaller: firing it carries no
            // data, only the fact that it fired.
            val _requestStatistics = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val _statistics = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.String)
            // withId applies the RdId read first, so the rebuilt instance takes the identity that
            // write put on the wire.
            return RdNuGetStateInfo(_isFetching, _operatorIsBusy, _packageReferenceTrackerIsBusy, _progress, _totalFetched, _requestStatistics, _statistics).withId(_id)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdNuGetStateInfo)  {
            // The instance's own rdid goes first, to match the RdId.read that opens read.
            value.rdid.write(buffer)
            RdOptionalProperty.write(ctx, buffer, value._isFetching)
            RdOptionalProperty.write(ctx, buffer, value._operatorIsBusy)
            RdOptionalProperty.write(ctx, buffer, value._packageReferenceTrackerIsBusy)
            RdOptionalProperty.write(ctx, buffer, value._progress)
            RdOptionalProperty.write(ctx, buffer, value._totalFetched)
            RdSignal.write(ctx, buffer, value._requestStatistics)
            RdOptionalProperty.write(ctx, buffer, value._statistics)
        }
        
        
    }
    //fields
    val isFetching: IOptProperty<Boolean> get() = _isFetching
    /**
     * Like isFetching, each getter returns the same private child under its interface type; the
     * concrete RdOptionalProperty and RdSignal types stay private for the companion and the init
     * blocks.
     */
    val operatorIsBusy: IOptProperty<Boolean> get() = _operatorIsBusy
    val packageReferenceTrackerIsBusy: IOptProperty<Boolean> get() = _packageReferenceTrackerIsBusy
    val progress: IOptProperty<Double> get() = _progress
    val totalFetched: IOptProperty<Int> get() = _totalFetched
    val requestStatistics: ISignal<Unit> get() = _requestStatistics
    val statistics: IOptProperty<String> get() = _statistics
    //initializer
    init {
        // This is set on all six optional properties; requestStatistics is a signal and is not
        // part of this block.
        _isFetching.optimizeNested = true
        _operatorIsBusy.optimizeNested = true
        _packageReferenceTrackerIsBusy.optimizeNested = true
        _progress.optimizeNested = true
        _totalFetched.optimizeNested = true
        _statistics.optimizeNested = true
    }
    
    init {
        // The string names match the field names and the labels print uses, so keep all three in
        // step when renaming a field.
        bindableChildren.add("isFetching" to _isFetching)
        bindableChildren.add("operatorIsBusy" to _operatorIsBusy)
        bindableChildren.add("packageReferenceTrackerIsBusy" to _packageReferenceTrackerIsBusy)
        bindableChildren.add("progress" to _progress)
        bindableChildren.add("totalFetched" to _totalFetched)
        bindableChildren.add("requestStatistics" to _requestStatistics)
        bindableChildren.add("statistics" to _statistics)
    }
    
    //secondary constructor
    constructor(
    ) : this(
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool), RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool), RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool), RdOptionalProperty<Double>(FrameworkMarshallers.Double), RdOptionalProperty<Int>(FrameworkMarshallers.Int), RdSignal<Unit>(FrameworkMarshallers.Void), RdOptionalProperty<String>(FrameworkMarshallers.String)
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        // Each child is printed on its own indented line inside the parentheses, in the same order
        // as serialization.
        printer.println("RdNuGetStateInfo (")
        printer.indent {
            print("isFetching = "); _isFetching.print(printer); println()
            print("operatorIsBusy = "); _operatorIsBusy.print(printer); println()
            print("packageReferenceTrackerIsBusy = "); _packageReferenceTrackerIsBusy.print(printer); println()
            print("progress = "); _progress.print(printer); println()
            print("totalFetched = "); _totalFetched.print(printer); println()
            print("requestStatistics = "); _requestStatistics.print(printer); println()
            print("statistics = "); _statistics.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): RdNuGetStateInfo   {
        // Each child is cloned and passed to the private constructor, so both init blocks run
        // again on the copies. No withId call is made, so the clone does not take this instance's
        // rdid.
        return RdNuGetStateInfo(_isFetching.deepClonePolymorphic(), _operatorIsBusy.deepClonePolymorphic(), _packageReferenceTrackerIsBusy.deepClonePolymorphic(), _progress.deepClonePolymorphic(), _totalFetched.deepClonePolymorphic(), _requestStatistics.deepClonePolymorphic(), _statistics.deepClonePolymorphic())
    }
}
