/*
 * Holds one snapshot of a unit test session (its run flags, its status and optional icon, a
 * message, and its completed and total counts) and moves it over an rd protocol connection. The
 * companion marshaller first writes the object's own RdId and then the eleven fields in a fixed
 * order. Read consumes them in that same order and reattaches the id with withId, so the two
 * methods must always change together. print renders every field on its own indented line, and
 * deepClone rebuilds the object from the same field values.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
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
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.ide.model.IconModel
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class RdUnitTestSessionState (
    val isIndeterminate: Boolean,
    val isRunning: Boolean,
    val status: RdUnitTestStatus,
    val statusIcon: IconModel?,
    val hasFailedTests: Boolean,
    val message: String,
    val completedCount: Int,
    val totalCount: Int,
    val isPending: Boolean,
    val isCancelling: Boolean,
    val isIdle: Boolean
) : RdBindableBase() {
    //companion
    
    companion object : IMarshaller<RdUnitTestSessionState> {
        override val _type: KClass<RdUnitTestSessionState> = RdUnitTestSessionState::class
        /**
         * A getter that builds an RdId from the same constant on every access, so this type always
         * reports one fixed identifier.
         */
        override val id: RdId get() = RdId(-2359631268994505674)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdUnitTestSessionState  {
            // The instance id comes first because write emits value.rdid before any field, and it
            // is reapplied at the end of read.
            val id = RdId.read(buffer)
            val isIndeterminate = buffer.readBool()
            val isRunning = buffer.readBool()
            val status = buffer.readEnum<RdUnitTestStatus>()
            // A nullable value is a presence marker followed, when present, by a polymorphic
            // IconModel whose concrete type is resolved through ctx.serializers. The cast to
            // IAbstractDeclaration here is why the unchecked warning is suppressed above.
            val statusIcon = buffer.readNullable { ctx.serializers.readPolymorphic(ctx, buffer, IconModel as IAbstractDeclaration<IconModel>) }
            val hasFailedTests = buffer.readBool()
            val message = buffer.readString()
            // The counts are taken as raw ints, and nothing checks that they are non-negative or
            // that completedCount is at most totalCount.
            val completedCount = buffer.readInt()
            val totalCount = buffer.readInt()
            val isPending = buffer.readBool()
            val isCancelling = buffer.readBool()
            val isIdle = buffer.readBool()
            // withId gives the rebuilt object the sender's RdId, so both sides refer to the same
            // id.
            return RdUnitTestSessionState(isIndeterminate, isRunning, status, statusIcon, hasFailedTests, message, completedCount, totalCount, isPending, isCancelling, isIdle).withId(id)
        }
        
        /**
         * Each write must mirror the read order exactly. Swapping two same-typed writes, such as
         * isPending and isCancelling, would not fail; it would silently hand each value to the
         * other field.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdUnitTestSessionState)  {
            value.rdid.write(buffer)
            buffer.writeBool(value.isIndeterminate)
            buffer.writeBool(value.isRunning)
            buffer.writeEnum(value.status)
            // A null icon writes only the absence marker, with no polymorphic payload.
            buffer.writeNullable(value.statusIcon) { ctx.serializers.writePolymorphic(ctx, buffer, it) }
            buffer.writeBool(value.hasFailedTests)
            buffer.writeString(value.message)
            buffer.writeInt(value.completedCount)
            buffer.writeInt(value.totalCount)
            buffer.writeBool(value.isPending)
            buffer.writeBool(value.isCancelling)
            buffer.writeBool(value.isIdle)
        }
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdUnitTestSessionState (")
        printer.indent {
            print("isIndeterminate = "); isIndeterminate.print(printer); println()
            print("isRunning = "); isRunning.print(printer); println()
            print("status = "); status.print(printer); println()
            print("statusIcon = "); statusIcon.print(printer); println()
            print("hasFailedTests = "); hasFailedTests.print(printer); println()
            print("message = "); message.print(printer); println()
            print("completedCount = "); completedCount.print(printer); println()
            print("totalCount = "); totalCount.print(printer); println()
            print("isPending = "); isPending.print(printer); println()
            print("isCancelling = "); isCancelling.print(printer); println()
            print("isIdle = "); isIdle.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): RdUnitTestSessionState   {
        // Fields are passed by reference, so statusIcon is shared with the original rather than
        // cloned. withId is not applied, so the copy does not take over the original's RdId.
        return RdUnitTestSessionState(
            isIndeterminate,
            isRunning,
            status,
            statusIcon,
            hasFailedTests,
            message,
            completedCount,
            totalCount,
            isPending,
            isCancelling,
            isIdle
        )
    }
}
