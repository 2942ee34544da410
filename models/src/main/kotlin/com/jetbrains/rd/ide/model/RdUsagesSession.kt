package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print

/**
 * Base of usages sessions. For an unknown subtype the shared fields are still decoded into
 * objects, not left as bytes.
 */
abstract class RdUsagesSession(
    val title: String,
    val usages: RdUsageList,
    val targets: RdUsageTargetList,
    val navigateToSingleUsageImmediately: Boolean,
    internal val _isSearchComplete: RdOptionalProperty<Boolean>,
    internal val _addPerformOperationAction: RdCall<RdAddPerformOperationActionRequest, Unit>,
    internal val _showOnDiagram: RdSignal<Unit>
) : RdBindableBase() {

    companion object : IAbstractDeclaration<RdUsagesSession> {
        /**
         * Reads the shared fields in the exact order subtypes write them. Only what lies past
         * them, up to size, is kept raw.
         */
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): RdUsagesSession {
            val objectStartPosition = buffer.position
            // The id read here is reattached with withId, so the rebuilt session keeps the
            // sender's id.
            val _id = RdId.read(buffer)
            val title = buffer.readString()
            val usages = RdUsageList.read(ctx, buffer)
            val targets = RdUsageTargetList.read(ctx, buffer)
            val navigateToSingleUsageImmediately = buffer.readBool()
            val _isSearchComplete = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _addPerformOperationAction = RdCall.read(ctx, buffer, RdAddPerformOperationActionRequest, FrameworkMarshallers.Void)
            val _showOnDiagram = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            // size counts from the object start, so the bytes the shared fields used are
            // subtracted first.
            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return RdUsagesSession_Unknown(title, usages, targets, navigateToSingleUsageImmediately, _isSearchComplete, _addPerformOperationAction, _showOnDiagram, unknownId, unknownBytes).withId(_id)
        }
    }

    /**
     * These return the same objects under interface types; the internal fields stay the ones
     * registered as children.
     */
    val isSearchComplete: IOptProperty<Boolean> get() = _isSearchComplete
    val addPerformOperationAction: RdCall<RdAddPerformOperationActionRequest, Unit> get() = _addPerformOperationAction
    val showOnDiagram: ISignal<Unit> get() = _showOnDiagram

    /**
     * Registered so each child is bound and unbound together with this session.
     */
    init {
        bindableChildren.add("usages" to usages)
        bindableChildren.add("isSearchComplete" to _isSearchComplete)
        bindableChildren.add("addPerformOperationAction" to _addPerformOperationAction)
        bindableChildren.add("showOnDiagram" to _showOnDiagram)
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("RdUsagesSession (")
        printer.indent {
            print("title = "); title.print(printer); println()
            print("usages = "); usages.print(printer); println()
            print("targets = "); targets.print(printer); println()
            print("navigateToSingleUsageImmediately = "); navigateToSingleUsageImmediately.print(printer); println()
            print("isSearchComplete = "); _isSearchComplete.print(printer); println()
            print("addPerformOperationAction = "); _addPerformOperationAction.print(printer); println()
            print("showOnDiagram = "); _showOnDiagram.print(printer); println()
        }
        printer.print(")")
    }
}
