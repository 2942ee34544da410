/*
 * Describes one indicator as an enum state, two Boolean flags and a rich-text tooltip, all set
 * once in the constructor. The companion marshaller writes the id, the state ordinal, outdated,
 * hasUnitTestingInfo and the tooltip, in that order. Read consumes the same sequence and rebuilds
 * the object with the id it read. RdDotCoverDocumentSummaryHost uses this companion as the value
 * marshaller of its indicator map.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.ide.model.RichTextBlockModel
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class RdDotCoverDocumentSummaryIndicator(
    val state: RdDotCoverDocumentSummaryStateType,
    val outdated: Boolean,
    val hasUnitTestingInfo: Boolean,
    val toolTip: RichTextBlockModel
) : RdBindableBase() {
    companion object : IMarshaller<RdDotCoverDocumentSummaryIndicator> {
        override val _type: KClass<RdDotCoverDocumentSummaryIndicator> = RdDotCoverDocumentSummaryIndicator::class

        override val id: RdId get() = RdId(4071537920696971287L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdDotCoverDocumentSummaryIndicator {
            // The id comes first because write emits it first. Every later field is read at the
            // offset this leaves.
            val _id = RdId.read(buffer)
            // The state travels as its ordinal; an ordinal outside the enum's range is rejected
            val stateOrdinal = buffer.readInt()
            val stateValues = RdDotCoverDocumentSummaryStateType.values()
            // The range is zero through lastIndex. If the enum had three constants, ordinals 0 to
            // 2 would pass, and an incoming 3 would throw IllegalArgumentException before any
            // further bytes are read.
            require(stateOrdinal in 0..stateValues.lastIndex) { "'$stateOrdinal' not in range of ${RdDotCoverDocumentSummaryStateType::class.simpleName} values: [0..${stateValues.lastIndex}]" }
            val state = stateValues[stateOrdinal]
            // The two flags are plain booleans read in write's order. Swapping the order on one
            // side would silently exchange their values rather than fail.
            val outdated = buffer.readBool()
            val hasUnitTestingInfo = buffer.readBool()
            val toolTip = RichTextBlockModel.read(ctx, buffer)
            val res = RdDotCoverDocumentSummaryIndicator(state, outdated, hasUnitTestingInfo, toolTip).withId(_id)
            return res
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdDotCoverDocumentSummaryIndicator) {
            value.rdid.write(buffer)
            buffer.writeInt(value.state.ordinal)
            buffer.writeBool(value.outdated)
            buffer.writeBool(value.hasUnitTestingInfo)
            RichTextBlockModel.write(ctx, buffer, value.toolTip)
        }
    }

    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("RdDotCoverDocumentSummaryIndicator (")
        printer.indent {
            print("state = "); state.print(printer); println()
            print("outdated = "); outdated.print(printer); println()
            print("hasUnitTestingInfo = "); hasUnitTestingInfo.print(printer); println()
            print("toolTip = "); toolTip.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): RdDotCoverDocumentSummaryIndicator   {
        // The same state, flags and toolTip reference are reused rather than copied, and no id is
        // passed to the new instance.
        return RdDotCoverDocumentSummaryIndicator(
            state,
            outdated,
            hasUnitTestingInfo,
            toolTip
        )
    }
}
