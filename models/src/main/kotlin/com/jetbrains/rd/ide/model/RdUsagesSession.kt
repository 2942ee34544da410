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

abstract class RdUsagesSession(
    val _title: String,
    val _usages: RdUsageList,
    val _targets: RdUsageTargetList,
    val _navigateToSingleUsageImmediately: Boolean,
    protected val _isSearchComplete: RdOptionalProperty<Boolean>,
    protected val _addPerformOperationAction: RdCall<RdAddPerformOperationActionRequest, Unit>,
    protected val _showOnDiagram: RdSignal<Unit>
) : RdBindableBase() {

    companion object : IAbstractDeclaration<RdUsagesSession> {
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): RdUsagesSession {
            val objectStartPosition = buffer.position
            val _id = RdId.read(buffer)
            val _title = buffer.readString()
            val _usages = RdUsageList.read(ctx, buffer)
            val _targets = RdUsageTargetList.read(ctx, buffer)
            val _navigateToSingleUsageImmediately = buffer.readBool()
            val _isSearchComplete = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _addPerformOperationAction = RdCall.read(ctx, buffer, RdAddPerformOperationActionRequest, FrameworkMarshallers.Void)
            val _showOnDiagram = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return RdUsagesSession_Unknown(_title, _usages, _targets, _navigateToSingleUsageImmediately, _isSearchComplete, _addPerformOperationAction, _showOnDiagram, unknownId, unknownBytes).withId(_id)
        }
    }

    val isSearchComplete: IOptProperty<Boolean> get() = _isSearchComplete
    val addPerformOperationAction: RdCall<RdAddPerformOperationActionRequest, Unit> get() = _addPerformOperationAction
    val showOnDiagram: ISignal<Unit> get() = _showOnDiagram

    init {
        bindableChildren.add("usages" to _usages)
        bindableChildren.add("isSearchComplete" to _isSearchComplete)
        bindableChildren.add("addPerformOperationAction" to _addPerformOperationAction)
        bindableChildren.add("showOnDiagram" to _showOnDiagram)
    }
}
