/*
 * Describes the outcome of a profiling session: a session result, ids, handle and pid, optional
 * collector arguments and detach event name, two flags, and a child `ProcessListener`. The
 * companion marshaller reads and writes these fields in one fixed order, so the two methods must
 * stay in step. The `init` block registers the listener as a bindable child, so binding this
 * object also binds it. `deepClone` reuses the plain values and clones only the listener.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class ProcessResult (
        val sessionResult: SessionResult,
        val sessionId: Long,
        val collectorSessionArgs: CollectorSessionArgs?,
        val handle: Long,
        val pid: Int,
        val detachEventName: String?,
        val ignoreProfiler: Boolean,
        val limitSnapshotSize: Boolean,
        val processListener: ProcessListener = ProcessListener()
) : RdBindableBase() {
    //companion

    companion object : IMarshaller<ProcessResult> {
        override val _type : KClass<ProcessResult> = ProcessResult::class

        /**
         * A new `RdId` is built on every access from the same fixed number, so the id is stable
         * for this type; both ends of the protocol must agree on it.
         */
        override val id : RdId get() = RdId(-5018923743945545191L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ProcessResult  {
            // The object's own id is read first, as `write` emits it first, and it is reattached
            // through `withId` on return.
            val _id = RdId.read(buffer)
            val sessionResult = buffer.readEnum<SessionResult>()
            val sessionId = buffer.readLong()
            // Nullable fields are framed by `readNullable`, so a null `collectorSessionArgs` and a
            // present one take different byte layouts; `write` must use `writeNullable` at the
            // same position.
            val collectorSessionArgs = buffer.readNullable { CollectorSessionArgs.read(ctx, buffer) }
            val handle = buffer.readLong()
            val pid = buffer.readInt()
            val detachEventName = buffer.readNullable { buffer.readString() }
            val ignoreProfiler = buffer.readBool()
            val limitSnapshotSize = buffer.readBool()
            // The listener is the last field read, matching the last call in `write`; adding a
            // field anywhere else shifts every later read.
            val processListener = ProcessListener.read(ctx, buffer)
            return ProcessResult(sessionResult, sessionId, collectorSessionArgs, handle, pid, detachEventName, ignoreProfiler, limitSnapshotSize, processListener).withId(_id)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ProcessResult)  {
            // This writes `rdid`, which `read` later restores with `withId`.
            value.rdid.write(buffer)
            buffer.writeEnum(value.sessionResult)
            buffer.writeLong(value.sessionId)
            buffer.writeNullable(value.collectorSessionArgs) { CollectorSessionArgs.write(ctx, buffer, it) }
            buffer.writeLong(value.handle)
            buffer.writeInt(value.pid)
            buffer.writeNullable(value.detachEventName) { buffer.writeString(it) }
            buffer.writeBool(value.ignoreProfiler)
            buffer.writeBool(value.limitSnapshotSize)
            ProcessListener.write(ctx, buffer, value.processListener)
        }
    }
    //initializer
    init {
        // Without this registration the listener would not be bound with its parent and could not
        // exchange data through the protocol.
        bindableChildren.add("processListener" to processListener)
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("ProcessResult (")
        // Inside `indent` the lambda's receiver is the printer, so the bare `print` and `println`
        // calls write indented field lines. Nullable fields are printed through the same `print`
        // extension.
        printer.indent {
            print("sessionResult = "); sessionResult.print(printer); println()
            print("sessionId = "); sessionId.print(printer); println()
            print("collectorSessionArgs = "); collectorSessionArgs.print(printer); println()
            print("handle = "); handle.print(printer); println()
            print("pid = "); pid.print(printer); println()
            print("detachEventName = "); detachEventName.print(printer); println()
            print("ignoreProfiler = "); ignoreProfiler.print(printer); println()
            print("limitSnapshotSize = "); limitSnapshotSize.print(printer); println()
            print("processListener = "); processListener.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): ProcessResult   {
        // Only `processListener` is cloned polymorphically, which keeps its runtime subtype. The
        // other arguments are handed over as they are.
        return ProcessResult(
            sessionResult,
            sessionId,
            collectorSessionArgs,
            handle,
            pid,
            detachEventName,
            ignoreProfiler,
            limitSnapshotSize,
            processListener.deepClonePolymorphic()
        )
    }
}
