/*
 * Carries one result of a DFA operation as an integer operation id plus seven optional payloads,
 * and defines how that result is turned into bytes and back. The companion marshaller writes the
 * id first, then each optional field behind a presence flag. Its read method consumes the fields
 * in exactly the same order, so the two sequences must change together. The equals and hashCode
 * methods cover all eight fields, and print emits them as an indented listing through
 * PrettyPrinter.
 */
package com.jetbrains.rider.model.debuggerWorker

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * Only operationId is required. Any mix of the other fields may be null, including all of them,
 * and a null field travels as a single false flag.
 */
data class DoDFAResultItem (
    val operationId: kotlin.Int,
    val graySpanInfo: DFAGraySpanFrontendInfo?,
    val hintsInfo: DFAHintsFrontendInfo?,
    val dfaPredictedStatements: DFAPredictedExecutionStatementHighlightFrontendInfo?,
    val predictionAbortedInfo: DFAExceptionAbortedFrontendInfo?,
    val dfaProgressTrackerInfo: DFAProgressTrackFrontendInfo?,
    val dfaLoopIterationInfo: DFALoopPositionAndIterationFrontendInfo?,
    val debuggerDFACompletedStatus: DFACompletedStatus?
) : IPrintable {
    
    /**
     * The companion object is the serializer that the rd framework looks up for this type. Both
     * _type and id identify the type when it is registered with that framework.
     */
    companion object : IMarshaller<DoDFAResultItem> {
        override val _type: KClass<DoDFAResultItem> = DoDFAResultItem::class
        /**
         * The id is a fixed constant and must match the value the other side of the protocol
         * expects for this type. Changing it breaks that pairing.
         */
        override val id: RdId get() = RdId(5123180868372770545L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): DoDFAResultItem  {
            // This first read must mirror the writeInt at the start of write.
            val operationId = buffer.readInt()
            // Each boolean is the presence flag produced by writeNullable. True means the nested
            // type's own reader consumes the payload that follows, and false means nothing else
            // was written for this field.
            val graySpanInfo = if (buffer.readBoolean()) DFAGraySpanFrontendInfo.read(ctx, buffer) else null
            val hintsInfo = if (buffer.readBoolean()) DFAHintsFrontendInfo.read(ctx, buffer) else null
            val dfaPredictedStatements = if (buffer.readBoolean()) DFAPredictedExecutionStatementHighlightFrontendInfo.read(ctx, buffer) else null
            val predictionAbortedInfo = if (buffer.readBoolean()) DFAExceptionAbortedFrontendInfo.read(ctx, buffer) else null
            val dfaProgressTrackerInfo = if (buffer.readBoolean()) DFAProgressTrackFrontendInfo.read(ctx, buffer) else null
            val dfaLoopIterationInfo = if (buffer.readBoolean()) DFALoopPositionAndIterationFrontendInfo.read(ctx, buffer) else null
            // The completed status is an enum and is read directly from the buffer rather than
            // through a nested marshaller.
            val debuggerDFACompletedStatus = if (buffer.readBoolean()) buffer.readEnum<DFACompletedStatus>() else null
            // The constructor arguments are positional, so they must stay in declaration order.
            return DoDFAResultItem(operationId, graySpanInfo, hintsInfo, dfaPredictedStatements, predictionAbortedInfo, dfaProgressTrackerInfo, dfaLoopIterationInfo, debuggerDFACompletedStatus)
        }
        
        /**
         * The writes run in the same sequence that read consumes them. Reordering, adding or
         * removing a line here without the matching change in read shifts every later field.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: DoDFAResultItem)  {
            buffer.writeInt(value.operationId)
            buffer.writeNullable(value.graySpanInfo) { DFAGraySpanFrontendInfo.write(ctx, buffer, it) }
            buffer.writeNullable(value.hintsInfo) { DFAHintsFrontendInfo.write(ctx, buffer, it) }
            buffer.writeNullable(value.dfaPredictedStatements) { DFAPredictedExecutionStatementHighlightFrontendInfo.write(ctx, buffer, it) }
            buffer.writeNullable(value.predictionAbortedInfo) { DFAExceptionAbortedFrontendInfo.write(ctx, buffer, it) }
            buffer.writeNullable(value.dfaProgressTrackerInfo) { DFAProgressTrackFrontendInfo.write(ctx, buffer, it) }
            buffer.writeNullable(value.dfaLoopIterationInfo) { DFALoopPositionAndIterationFrontendInfo.write(ctx, buffer, it) }
            // The enum is written by buffer.writeEnum, which pairs with readEnum in read.
            buffer.writeNullable(value.debuggerDFACompletedStatus) { buffer.writeEnum(it) }
        }
        
        
    }
    /**
     * Two results are equal only when the operation id and every nullable field match. Two nulls
     * in the same field count as a match.
     */
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as DoDFAResultItem
        
        if (operationId != other.operationId) return false
        if (graySpanInfo != other.graySpanInfo) return false
        if (hintsInfo != other.hintsInfo) return false
        if (dfaPredictedStatements != other.dfaPredictedStatements) return false
        if (predictionAbortedInfo != other.predictionAbortedInfo) return false
        if (dfaProgressTrackerInfo != other.dfaProgressTrackerInfo) return false
        if (dfaLoopIterationInfo != other.dfaLoopIterationInfo) return false
        if (debuggerDFACompletedStatus != other.debuggerDFACompletedStatus) return false
        
        return true
    }
    /**
     * The hash mixes fields in declaration order with multiplier 31, and a null field contributes
     * 0. For example, with operationId 2 and all other fields null, the result is 2 times 31 to
     * the seventh power, wrapped to Int.
     */
    override fun hashCode(): Int  {
        var __r = 0
        __r = __r*31 + operationId.hashCode()
        __r = __r*31 + if (graySpanInfo != null) graySpanInfo.hashCode() else 0
        __r = __r*31 + if (hintsInfo != null) hintsInfo.hashCode() else 0
        __r = __r*31 + if (dfaPredictedStatements != null) dfaPredictedStatements.hashCode() else 0
        __r = __r*31 + if (predictionAbortedInfo != null) predictionAbortedInfo.hashCode() else 0
        __r = __r*31 + if (dfaProgressTrackerInfo != null) dfaProgressTrackerInfo.hashCode() else 0
        __r = __r*31 + if (dfaLoopIterationInfo != null) dfaLoopIterationInfo.hashCode() else 0
        __r = __r*31 + if (debuggerDFACompletedStatus != null) debuggerDFACompletedStatus.hashCode() else 0
        return __r
    }
    /**
     * Each field goes on its own line, and null fields are printed as well as present ones.
     */
    override fun print(printer: PrettyPrinter)  {
        printer.println("DoDFAResultItem (")
        printer.indent {
            print("operationId = "); operationId.print(printer); println()
            print("graySpanInfo = "); graySpanInfo.print(printer); println()
            print("hintsInfo = "); hintsInfo.print(printer); println()
            print("dfaPredictedStatements = "); dfaPredictedStatements.print(printer); println()
            print("predictionAbortedInfo = "); predictionAbortedInfo.print(printer); println()
            print("dfaProgressTrackerInfo = "); dfaProgressTrackerInfo.print(printer); println()
            print("dfaLoopIterationInfo = "); dfaLoopIterationInfo.print(printer); println()
            print("debuggerDFACompletedStatus = "); debuggerDFACompletedStatus.print(printer); println()
        }
        printer.print(")")
    }
}
