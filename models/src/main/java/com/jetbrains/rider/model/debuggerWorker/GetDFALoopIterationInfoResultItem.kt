/*
 * Carries one result of a loop-iteration query: an operation id, six arrays of info records and an
 * int array of loop ids to remove. The companion object is the marshaller that writes instances to
 * a buffer and reads them back, handling the fields in one fixed order under a fixed RdId.
 * Equality and hashing compare array contents rather than array references, and print renders each
 * field on its own indented line.
 */
package com.jetbrains.rider.model.debuggerWorker

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readArray
import com.jetbrains.rd.framework.writeArray
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * A data class, but the explicit equals and hashCode below replace the generated ones, which would
 * compare the arrays by reference.
 */
data class GetDFALoopIterationInfoResultItem (
    val operationId: Int,
    val graySpanInfos: Array<DFAGraySpanFrontendInfo>,
    val hintsInfos: Array<DFAHintsFrontendInfo>,
    val dfaPredictedStatements: Array<DFAPredictedExecutionStatementHighlightFrontendInfo>,
    val dfaProgressTrackerInfo: Array<DFAProgressTrackFrontendInfo>,
    val predictionAbortedInfo: Array<DFAExceptionAbortedFrontendInfo>,
    val dfaLoopIterationInfo: Array<DFALoopPositionAndIterationFrontendInfo>,
    val loopIdsToRemove: IntArray
) : IPrintable {
    //companion
    
    companion object : IMarshaller<GetDFALoopIterationInfoResultItem> {
        override val _type: KClass<GetDFALoopIterationInfoResultItem> = GetDFALoopIterationInfoResultItem::class
        /**
         * A new RdId wrapping the same constant is built on each access, so the value never
         * changes.
         */
        override val id: RdId get() = RdId(8876651469904898203L)
        
        /**
         * Fields must be read in exactly the order write emits them, because the buffer carries no
         * field names. Each array element is decoded by its own type's read with the same ctx and
         * buffer, so changing the order on one side only would misread every later field.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): GetDFALoopIterationInfoResultItem  {
            val operationId = buffer.readInt()
            val graySpanInfos = buffer.readArray { DFAGraySpanFrontendInfo.read(ctx, buffer) }
            val hintsInfos = buffer.readArray { DFAHintsFrontendInfo.read(ctx, buffer) }
            val dfaPredictedStatements = buffer.readArray { DFAPredictedExecutionStatementHighlightFrontendInfo.read(ctx, buffer) }
            val dfaProgressTrackerInfo = buffer.readArray { DFAProgressTrackFrontendInfo.read(ctx, buffer) }
            val predictionAbortedInfo = buffer.readArray { DFAExceptionAbortedFrontendInfo.read(ctx, buffer) }
            val dfaLoopIterationInfo = buffer.readArray { DFALoopPositionAndIterationFrontendInfo.read(ctx, buffer) }
            // The loop ids are a primitive IntArray, so they use the int-array reader rather than
            // readArray with a per-element lambda.
            val loopIdsToRemove = buffer.readIntArray()
            return GetDFALoopIterationInfoResultItem(operationId, graySpanInfos, hintsInfos, dfaPredictedStatements, dfaProgressTrackerInfo, predictionAbortedInfo, dfaLoopIterationInfo, loopIdsToRemove)
        }
        
        /**
         * Mirrors read: operationId first, then the six record arrays, then the loop ids.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: GetDFALoopIterationInfoResultItem)  {
            buffer.writeInt(value.operationId)
            buffer.writeArray(value.graySpanInfos) { DFAGraySpanFrontendInfo.write(ctx, buffer, it) }
            buffer.writeArray(value.hintsInfos) { DFAHintsFrontendInfo.write(ctx, buffer, it) }
            buffer.writeArray(value.dfaPredictedStatements) { DFAPredictedExecutionStatementHighlightFrontendInfo.write(ctx, buffer, it) }
            buffer.writeArray(value.dfaProgressTrackerInfo) { DFAProgressTrackFrontendInfo.write(ctx, buffer, it) }
            buffer.writeArray(value.predictionAbortedInfo) { DFAExceptionAbortedFrontendInfo.write(ctx, buffer, it) }
            buffer.writeArray(value.dfaLoopIterationInfo) { DFALoopPositionAndIterationFrontendInfo.write(ctx, buffer, it) }
            buffer.writeIntArray(value.loopIdsToRemove)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Requires the exact same runtime class, not merely an instance of this type.
        if (other == null || other::class != this::class) return false
        
        other as GetDFALoopIterationInfoResultItem
        
        if (operationId != other.operationId) return false
        // contentDeepEquals compares elements pairwise by their own equals, so two distinct array
        // objects match when they hold equal elements in the same order.
        if (!(graySpanInfos contentDeepEquals other.graySpanInfos)) return false
        if (!(hintsInfos contentDeepEquals other.hintsInfos)) return false
        if (!(dfaPredictedStatements contentDeepEquals other.dfaPredictedStatements)) return false
        if (!(dfaProgressTrackerInfo contentDeepEquals other.dfaProgressTrackerInfo)) return false
        if (!(predictionAbortedInfo contentDeepEquals other.predictionAbortedInfo)) return false
        if (!(dfaLoopIterationInfo contentDeepEquals other.dfaLoopIterationInfo)) return false
        // contentEquals is enough here because IntArray elements are primitives.
        if (!(loopIdsToRemove contentEquals other.loopIdsToRemove)) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // Each step multiplies the running value by 31 and adds the next field's content hash, so
        // field order affects the result. For example, operationId 5 gives 5, and an empty
        // graySpanInfos, whose content hash is 1, then gives 5*31+1 = 156.
        __r = __r*31 + operationId.hashCode()
        __r = __r*31 + graySpanInfos.contentDeepHashCode()
        __r = __r*31 + hintsInfos.contentDeepHashCode()
        __r = __r*31 + dfaPredictedStatements.contentDeepHashCode()
        __r = __r*31 + dfaProgressTrackerInfo.contentDeepHashCode()
        __r = __r*31 + predictionAbortedInfo.contentDeepHashCode()
        __r = __r*31 + dfaLoopIterationInfo.contentDeepHashCode()
        __r = __r*31 + loopIdsToRemove.contentHashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        // The header ends its own line, the fields print one per line inside the indent block, and
        // the closing parenthesis is written without a trailing newline.
        printer.println("GetDFALoopIterationInfoResultItem (")
        printer.indent {
            print("operationId = "); operationId.print(printer); println()
            print("graySpanInfos = "); graySpanInfos.print(printer); println()
            print("hintsInfos = "); hintsInfos.print(printer); println()
            print("dfaPredictedStatements = "); dfaPredictedStatements.print(printer); println()
            print("dfaProgressTrackerInfo = "); dfaProgressTrackerInfo.print(printer); println()
            print("predictionAbortedInfo = "); predictionAbortedInfo.print(printer); println()
            print("dfaLoopIterationInfo = "); dfaLoopIterationInfo.print(printer); println()
            print("loopIdsToRemove = "); loopIdsToRemove.print(printer); println()
        }
        printer.print(")")
    }
}
