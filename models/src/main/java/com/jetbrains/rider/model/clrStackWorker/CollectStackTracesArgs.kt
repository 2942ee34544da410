/*
 * Carries the arguments of a stack-trace collection request and moves them into and out of a byte
 * buffer through its companion marshaller. write puts pid, the nullable timeoutMS, suspend and
 * createSnapshotAndAttach into the buffer in that order, and read takes them back in the same
 * order, so the two methods must change together. equals, hashCode and print cover the same four
 * fields.
 */
package com.jetbrains.rider.model.clrStackWorker

import com.jetbrains.rd.framework.*
import com.jetbrains.rd.util.string.*
import kotlin.reflect.KClass

data class CollectStackTracesArgs (
    val pid: Int,
    val timeoutMS: kotlin.Int?,
    val suspend: Boolean = true,
    val createSnapshotAndAttach: Boolean = false
) : IPrintable {
    
    companion object : IMarshaller<CollectStackTracesArgs> {
        override val id: RdId = RdId(4631620986201744348L)
        
        override val _type: KClass<CollectStackTracesArgs> = CollectStackTracesArgs::class
        
        @Suppress("UNUSED_PARAMETER")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): CollectStackTracesArgs  {
            val pid = buffer.readInt()
            // readNullable pairs with writeNullable below, so a null timeoutMS comes back as null
            // rather than as a number.
            val timeoutMS = buffer.readNullable { buffer.readInt() }
            val suspend = buffer.readBool()
            val createSnapshotAndAttach = buffer.readBool()
            return CollectStackTracesArgs(pid, timeoutMS, suspend, createSnapshotAndAttach)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: CollectStackTracesArgs)  {
            buffer.writeInt(value.pid)
            buffer.writeNullable(value.timeoutMS) { buffer.writeInt(it) }
            buffer.writeBool(value.suspend)
            buffer.writeBool(value.createSnapshotAndAttach)
        }
    }

    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other.javaClass != javaClass) return false
        
        other as CollectStackTracesArgs
        
        if (pid != other.pid) return false
        if (timeoutMS != other.timeoutMS) return false
        if (suspend != other.suspend) return false
        if (createSnapshotAndAttach != other.createSnapshotAndAttach) return false
        
        return true
    }

    /**
     * Folds the fields with a factor of 31, and a null timeoutMS counts as 0; for pid 5, a null
     * timeout, suspend true and createSnapshotAndAttach false, Kotlin's Boolean hashes of 1231 and
     * 1237 give the steps 5, 155, 6036 and then 188353.
     */
    override fun hashCode(): Int  {
        var result = 0
        result = result*31 + pid.hashCode()
        result = result*31 + if (timeoutMS != null) timeoutMS.hashCode() else 0
        result = result*31 + suspend.hashCode()
        result = result*31 + createSnapshotAndAttach.hashCode()
        return result
    }

    override fun print(printer: PrettyPrinter)  {
        printer.println("CollectStackTracesArgs (")
        printer.indent {
            print("pid = "); pid.print(printer); println()
            print("timeoutMS = "); timeoutMS.print(printer); println()
            print("suspend = "); suspend.print(printer); println()
            print("createSnapshotAndAttach = "); createSnapshotAndAttach.print(printer); println()
        }
        printer.print(")")
    }
}
