/*
 * Pairs an operation id with an array of LoopIdIterationInfo values and serializes them through
 * the companion marshaller, writing the int and then the array, which read consumes in the same
 * order. Each element is delegated to LoopIdIterationInfo's read and write. Equality and hashing
 * look at the array's contents rather than its identity. print lists both fields inside an
 * indented block.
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

data class GetLoopIterationInfoResult (
    val operationId: Int,
    val loopIterations: Array<LoopIdIterationInfo>
) : IPrintable {

    companion object : IMarshaller<GetLoopIterationInfoResult> {

        override val _type: KClass<GetLoopIterationInfoResult> = GetLoopIterationInfoResult::class

        override val id: RdId
            get() = RdId(3326568092151042593)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): GetLoopIterationInfoResult {
            val operationId = buffer.readInt()
            // Each lambda call reads one LoopIdIterationInfo, so the element order in the buffer
            // becomes the array order.
            val loopIterations = buffer.readArray { LoopIdIterationInfo.read(ctx, buffer) }
            return GetLoopIterationInfoResult(operationId, loopIterations)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: GetLoopIterationInfoResult)  {
            buffer.writeInt(value.operationId)
            buffer.writeArray(value.loopIterations) {  LoopIdIterationInfo.write(ctx, buffer, it) }
        }


    }

    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other.javaClass != this.javaClass) return false

        other as GetLoopIterationInfoResult

        if (operationId != other.operationId) return false
        if (!(loopIterations contentDeepEquals other.loopIterations)) return false

        return true
    }

    override fun hashCode(): Int  {
        var result = 0
        result = result * 31 + operationId.hashCode()
        // Worked trace: with operationId 2, the previous step gives 0 * 31 + 2 = 2, and this step
        // yields 2 * 31 = 62 plus the array's deep hash. The sum can overflow and wrap, as any Int
        // arithmetic does.
        result = result * 31 + loopIterations.contentDeepHashCode()
        return result
    }

    override fun print(printer: PrettyPrinter)  {
        printer.println("GetLoopIterationInfoResult (")
        run {
            printer.indent {
                print("operationId = "); operationId.print(printer); println()
                print("loopIterations = "); loopIterations.print(printer); println()
            }
        }
        printer.print(")")
    }

}
