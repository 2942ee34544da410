/*
 * Bundles an operation id, one LoopIdIteration to load and an array of already chosen
 * LoopIdIteration values, and moves them across an rd buffer through the companion marshaller.
 * write emits the int first, then the single iteration, then the array. read must consume them in
 * exactly that order, or every later field is misaligned. Nested values go through
 * LoopIdIteration's own read and write with the same context. Because an array would otherwise
 * compare by reference, equals and hashCode compare its elements deeply.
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

data class GetLoopIterationInfoArg (
    val operationId: Int,
    val loopIterationToLoad: LoopIdIteration,
    val chosenLoopIterations: Array<LoopIdIteration>
) : IPrintable {

    companion object : IMarshaller<GetLoopIterationInfoArg> {

        override val _type: KClass<GetLoopIterationInfoArg> = GetLoopIterationInfoArg::class

        override val id: RdId
            get() = RdId(7926558271143890642)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): GetLoopIterationInfoArg {
            val operationId = buffer.readInt()
            val loopIterationToLoad = LoopIdIteration.read(ctx, buffer)
            // The lambda is invoked once per element, and each call consumes one LoopIdIteration
            // record from the buffer in sequence.
            val chosenLoopIterations = buffer.readArray { LoopIdIteration.read(ctx, buffer) }
            return GetLoopIterationInfoArg(operationId, loopIterationToLoad, chosenLoopIterations)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: GetLoopIterationInfoArg)  {
            buffer.writeInt(value.operationId)
            LoopIdIteration.write(ctx, buffer, value.loopIterationToLoad)
            buffer.writeArray(value.chosenLoopIterations) {  LoopIdIteration.write(ctx, buffer, it) }
        }


    }

    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other.javaClass != this.javaClass) return false

        other as GetLoopIterationInfoArg

        if (operationId != other.operationId) return false
        if (loopIterationToLoad != other.loopIterationToLoad) return false
        // contentDeepEquals compares elements with their own equals, so two separately read arrays
        // holding equal iterations match. Plain == on arrays would compare identity and fail.
        if (!(chosenLoopIterations contentDeepEquals other.chosenLoopIterations)) return false

        return true
    }

    override fun hashCode(): Int  {
        var result = 0
        result = result * 31 + operationId.hashCode()
        result = result * 31 + loopIterationToLoad.hashCode()
        // contentDeepHashCode keeps hashCode consistent with the deep equality above, because an
        // array's own hashCode is identity-based.
        result = result * 31 + chosenLoopIterations.contentDeepHashCode()
        return result
    }

    override fun print(printer: PrettyPrinter)  {
        printer.println("GetLoopIterationInfoArg (")
        run {
            printer.indent {
                print("operationId = "); operationId.print(printer); println()
                print("loopIterationToLoad = "); loopIterationToLoad.print(printer); println()
                print("chosenLoopIterations = "); chosenLoopIterations.print(printer); println()
            }
        }
        printer.print(")")
    }

}
