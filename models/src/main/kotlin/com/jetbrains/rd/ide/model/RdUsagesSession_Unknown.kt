package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * Stands for a usage session whose concrete type this side does not know. It keeps the known
 * fields plus unknownId and the raw unknownBytes, so the value can be written back.
 */
class RdUsagesSession_Unknown(
    title: String,
    usages: RdUsageList,
    targets: RdUsageTargetList,
    navigateToSingleUsageImmediately: Boolean,
    _isSearchComplete: RdOptionalProperty<Boolean>,
    _addPerformOperationAction: RdCall<RdAddPerformOperationActionRequest, Unit>,
    _showOnDiagram: RdSignal<Unit>,
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : RdUsagesSession(title, usages, targets, navigateToSingleUsageImmediately, _isSearchComplete, _addPerformOperationAction, _showOnDiagram), IUnknownInstance {

    companion object : IMarshaller<RdUsagesSession_Unknown> {
        override val _type: KClass<RdUsagesSession_Unknown> = RdUsagesSession_Unknown::class
        override val id: RdId get() = RdId(-1746490532937928254L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdUsagesSession_Unknown {
            // Instances come from the abstract declaration's readUnknownInstance, so this path
            // always throws.
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdUsagesSession_Unknown) {
            // This order is the wire layout: rdid, then the known fields, then the unknown tail.
            // Reordering breaks the peer's read.
            value.rdid.write(buffer)
            buffer.writeString(value.title)
            RdUsageList.write(ctx, buffer, value.usages)
            RdUsageTargetList.write(ctx, buffer, value.targets)
            buffer.writeBool(value.navigateToSingleUsageImmediately)
            RdOptionalProperty.write(ctx, buffer, value._isSearchComplete)
            RdCall.write(ctx, buffer, value._addPerformOperationAction)
            RdSignal.write(ctx, buffer, value._showOnDiagram)
            // The unknown tail is written raw after every known field, so it has to stay last.
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
    }

    /**
     * unknownId and unknownBytes are not printed.
     */
    override fun print(printer: PrettyPrinter) {
        printer.println("RdUsagesSession_Unknown (")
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

    override fun deepClone(): RdUsagesSession_Unknown {
        // unknownId and unknownBytes are passed through as they are, so the clone holds the same
        // array reference.
        return RdUsagesSession_Unknown(title.deepClonePolymorphic(), usages.deepClonePolymorphic(), targets.deepClonePolymorphic(), navigateToSingleUsageImmediately.deepClonePolymorphic(), _isSearchComplete.deepClonePolymorphic(), _addPerformOperationAction.deepClonePolymorphic(), _showOnDiagram.deepClonePolymorphic(), unknownId, unknownBytes)
    }
}
