package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class DebuggerSessionModelBase_Unknown(
    _suspendContext: RdProperty<SuspendContextModelBase?>,
    _debuggerAction: RdSignal<DebuggerActionModelBase>,
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : DebuggerSessionModelBase(_suspendContext, _debuggerAction), IUnknownInstance {

    companion object : IMarshaller<DebuggerSessionModelBase_Unknown> {
        override val _type: KClass<DebuggerSessionModelBase_Unknown> = DebuggerSessionModelBase_Unknown::class
        override val id: RdId get() = RdId(-6343287537702859061L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): DebuggerSessionModelBase_Unknown {
            // Built only through DebuggerSessionModelBase.readUnknownInstance, which supplies the
            // id and size.
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: DebuggerSessionModelBase_Unknown) {
            // Mirrors readUnknownInstance: rdid, suspend context, action signal, then the raw
            // tail. Any other order breaks the round trip.
            value.rdid.write(buffer)
            RdProperty.write(ctx, buffer, value._suspendContext)
            RdSignal.write(ctx, buffer, value._debuggerAction)
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("DebuggerSessionModelBase_Unknown (")
        printer.indent {
            print("suspendContext = "); _suspendContext.print(printer); println()
            print("debuggerAction = "); _debuggerAction.print(printer); println()
        }
        printer.print(")")
    }

    override fun deepClone(): DebuggerSessionModelBase_Unknown {
        // The properties are cloned polymorphically. unknownId and unknownBytes are passed
        // through, so the clone shares the same byte array.
        return DebuggerSessionModelBase_Unknown(_suspendContext.deepClonePolymorphic(), _debuggerAction.deepClonePolymorphic(), unknownId, unknownBytes)
    }
}
