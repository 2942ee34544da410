/*
 * Composes one snapshot model from five nested bindable models and a payload-less signal, and
 * serializes it through its companion marshaller. Construction either builds every child from
 * scratch or, through read, rebuilds each child from a buffer by delegating to that nested model's
 * own read. All six children are registered as named bindable children in init, so both
 * construction paths produce the same child set. The marshaller writes and reads the id followed
 * by the children in one fixed order that both sides must share.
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
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class RdDotCoverSnapshot private constructor(
    val coverageTree: RdDotCoverCoverageTreeViewModel,
    val configuration: RdDotCoverSnapshotConfigurationViewModel,
    val manualFilter: RdDotCoverManualFilter,
    val targetFrameworkFilter: RdDotCoverTargetFrameworkFilter,
    val search: RdDotCoverCoverageTreeSearch,
    private val _coverageTreeActionFired: RdSignal<Unit>
) : RdBindableBase() {
    /**
     * Builds a snapshot with a new default instance of every nested model and a new Unit signal
     * using the Void marshaller.
     */
    constructor() : this(
        RdDotCoverCoverageTreeViewModel(),
        RdDotCoverSnapshotConfigurationViewModel(),
        RdDotCoverManualFilter(),
        RdDotCoverTargetFrameworkFilter(),
        RdDotCoverCoverageTreeSearch(),
        RdSignal<Unit>(FrameworkMarshallers.Void)
    )

    init {
        // Registration follows the constructor parameter order, and each string is the name the
        // child is listed under.
        bindableChildren.add("coverageTree" to coverageTree)
        bindableChildren.add("configuration" to configuration)
        bindableChildren.add("manualFilter" to manualFilter)
        bindableChildren.add("targetFrameworkFilter" to targetFrameworkFilter)
        bindableChildren.add("search" to search)
        bindableChildren.add("coverageTreeActionFired" to _coverageTreeActionFired)
    }

    companion object : IMarshaller<RdDotCoverSnapshot> {
        override val _type: KClass<RdDotCoverSnapshot> = RdDotCoverSnapshot::class
        override val id: RdId get() = RdId(8164282179549911959)

        @Suppress("UNUSED_EXPRESSION")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdDotCoverSnapshot {
            val id = RdId.read(buffer)
            // Each let block reads one nested model and returns it. The reads must stay in the
            // same sequence as write, because each one consumes the next part of the buffer.
            val coverageTree = let {
                val tmpCoverageTree = RdDotCoverCoverageTreeViewModel.read(ctx, buffer)
                tmpCoverageTree
            }
            val configuration = let {
                val tmpConfiguration = RdDotCoverSnapshotConfigurationViewModel.read(ctx, buffer)
                tmpConfiguration
            }
            val manualFilter = let {
                val tmpManualFilter = RdDotCoverManualFilter.read(ctx, buffer)
                tmpManualFilter
            }
            val targetFrameworkFilter = let {
                val tmpTargetFrameworkFilter = RdDotCoverTargetFrameworkFilter.read(ctx, buffer)
                tmpTargetFrameworkFilter
            }
            val search = let {
                val tmpSearch = RdDotCoverCoverageTreeSearch.read(ctx, buffer)
                tmpSearch
            }
            // The signal is read last, matching its position after search in write.
            val _coverageTreeActionFired = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            // The private constructor reruns init, so the rebuilt children are registered before
            // withId attaches the id read at the start.
            return RdDotCoverSnapshot(coverageTree, configuration, manualFilter, targetFrameworkFilter, search, _coverageTreeActionFired).withId(id)
        }


        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdDotCoverSnapshot) {
            // Example: write emits id, coverageTree, configuration, manualFilter,
            // targetFrameworkFilter, search, then coverageTreeActionFired, and read parses exactly
            // that sequence. Inserting a field here without the same change in read shifts every
            // later field.
            value.rdid.write(buffer)
            RdDotCoverCoverageTreeViewModel.write(ctx, buffer, value.coverageTree)
            RdDotCoverSnapshotConfigurationViewModel.write(ctx, buffer, value.configuration)
            RdDotCoverManualFilter.write(ctx, buffer, value.manualFilter)
            RdDotCoverTargetFrameworkFilter.write(ctx, buffer, value.targetFrameworkFilter)
            RdDotCoverCoverageTreeSearch.write(ctx, buffer, value.search)
            RdSignal.write(ctx, buffer, value._coverageTreeActionFired)
        }
    }
    /**
     * Only the signal needs a separate public accessor, because the nested models are already
     * public constructor properties.
     */
    val coverageTreeActionFired: ISignal<Unit> get() = _coverageTreeActionFired
    override fun print(printer: PrettyPrinter) {
        printer.println("RdDotCoverSnapshot (")
        printer.indent {
            print("coverageTree = "); coverageTree.print(printer); println()
            print("configuration = "); configuration.print(printer); println()
            print("manualFilter = "); manualFilter.print(printer); println()
            print("targetFrameworkFilter = "); targetFrameworkFilter.print(printer); println()
            print("search = "); search.print(printer); println()
            print("coverageTreeActionFired = "); _coverageTreeActionFired.print(printer); println()
        }
        printer.print(")")
    }
    /**
     * Produces a copy by deep-cloning each nested model and the signal, then calling the private
     * constructor, which registers the clones as children.
     */
    override fun deepClone(): RdDotCoverSnapshot   {
        return RdDotCoverSnapshot(
            coverageTree.deepClonePolymorphic(),
            configuration.deepClonePolymorphic(),
            manualFilter.deepClonePolymorphic(),
            targetFrameworkFilter.deepClonePolymorphic(),
            search.deepClonePolymorphic(),
            _coverageTreeActionFired.deepClonePolymorphic()
        )
    }
}
