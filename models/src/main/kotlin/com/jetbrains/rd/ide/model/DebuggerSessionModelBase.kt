package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print

/**
 * An abstract debugger session with a nullable suspend context and a signal of debugger actions.
 * Subtypes unknown here are rebuilt as DebuggerSessionModelBase_Unknown.
 */
abstract class DebuggerSessionModelBase(
    internal val _suspendContext: RdProperty<SuspendContextModelBase?>,
    internal val _debuggerAction: RdSignal<DebuggerActionModelBase>
) : RdBindableBase() {

    companion object : IAbstractDeclaration<DebuggerSessionModelBase> {
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): DebuggerSessionModelBase {
            val objectStartPosition = buffer.position
            val _id = RdId.read(buffer)
            // nullable() lets the property hold null, and AbstractPolymorphic keeps each value's
            // concrete subtype.
            val _suspendContext = RdProperty.read(ctx, buffer, AbstractPolymorphic(SuspendContextModelBase).nullable())
            val _debuggerAction = RdSignal.read(ctx, buffer, AbstractPolymorphic(DebuggerActionModelBase))
            // For example, start 200 and size 60, with position 236 after the id and both fields,
            // gives 24 raw bytes.
            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return DebuggerSessionModelBase_Unknown(_suspendContext, _debuggerAction, unknownId, unknownBytes).withId(_id)
        }
    }

    /**
     * The public views expose only the reactive interfaces. The backing fields are internal so the
     * _Unknown marshaller can write them.
     */
    val suspendContext: IProperty<SuspendContextModelBase?> get() = _suspendContext
    val debuggerAction: ISignal<DebuggerActionModelBase> get() = _debuggerAction

    init {
        bindableChildren.add("suspendContext" to _suspendContext)
        bindableChildren.add("debuggerAction" to _debuggerAction)
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("DebuggerSessionModelBase (")
        printer.indent {
            print("suspendContext = "); _suspendContext.print(printer); println()
            print("debuggerAction = "); _debuggerAction.print(printer); println()
        }
        printer.print(")")
    }
}
