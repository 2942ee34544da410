/*
 * A debugger session for C++ unit tests built on RdUnitTestDebuggerSessionBase. It pairs a start
 * descriptor with reactive members: an optional pid property, a Bool terminate signal, a Unit
 * terminated signal and nullable-string stdout and stderr signals. The companion marshaller writes
 * the rd id first, then the descriptor polymorphically, then each member in a fixed order, and
 * read restores them in that same order. The public secondary constructor creates fresh members;
 * the private constructor is used by read and deepClone to wrap existing ones.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class RdCppUnitTestDebuggerSession private constructor(
    sessionStartDescriptor: RdUnitTestDebuggerSessionStartDescriptorBase,
    pid: RdOptionalProperty<Int>,
    terminate: RdSignal<Boolean>,
    terminated: RdSignal<Unit>,
    stdout: RdSignal<String?>,
    stderr: RdSignal<String?>
) : RdUnitTestDebuggerSessionBase(
    sessionStartDescriptor,
    pid,
    terminate,
    terminated,
    stdout,
    stderr
) {
    //companion
    
    companion object : IMarshaller<RdCppUnitTestDebuggerSession> {
        override val _type: KClass<RdCppUnitTestDebuggerSession> = RdCppUnitTestDebuggerSession::class
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdCppUnitTestDebuggerSession  {
            // The id comes first in the stream so withId can attach it to the rebuilt session;
            // write emits value.rdid in the same position.
            val id = RdId.read(buffer)
            val sessionStartDescriptor = ctx.serializers.readPolymorphic(ctx, buffer, RdUnitTestDebuggerSessionStartDescriptorBase) as RdUnitTestDebuggerSessionStartDescriptorBase
            // Each member is decoded with the same marshaller the secondary constructor gives it:
            // Int for pid, Bool for terminate, Void for terminated and the nullable-string
            // serializer for both output signals.
            val pid = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val terminate = RdSignal.read(ctx, buffer, FrameworkMarshallers.Bool)
            val terminated = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val stdout = RdSignal.read(ctx, buffer, stringNullableSerializer)
            val stderr = RdSignal.read(ctx, buffer, stringNullableSerializer)
            // withId returns the base type, hence the cast back to this class.
            return RdCppUnitTestDebuggerSession(sessionStartDescriptor, pid, terminate, terminated, stdout, stderr).withId(id) as RdCppUnitTestDebuggerSession
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdCppUnitTestDebuggerSession)  {
            value.rdid.write(buffer)
            // Polymorphic writing records the descriptor's concrete subtype so that
            // readPolymorphic can rebuild the right subclass.
            ctx.serializers.writePolymorphic(ctx, buffer, value.sessionStartDescriptor)
            RdOptionalProperty.write(ctx, buffer, value._pid)
            RdSignal.write(ctx, buffer, value._terminate)
            RdSignal.write(ctx, buffer, value._terminated)
            RdSignal.write(ctx, buffer, value._stdout)
            RdSignal.write(ctx, buffer, value._stderr)
        }
        
        /**
         * One shared nullable-string marshaller serves both stdout and stderr, in read and in the
         * secondary constructor.
         */
        private val stringNullableSerializer = FrameworkMarshallers.String.nullable()
        /**
         * Fixed type id by which the serializer registry recognizes this session type.
         */
        override val id: RdId get() = RdId(9137197064874912897)
    }
    //secondary constructor
    constructor(sessionStartDescriptor: RdUnitTestDebuggerSessionStartDescriptorBase)
        : this(sessionStartDescriptor, RdOptionalProperty(FrameworkMarshallers.Int), RdSignal(FrameworkMarshallers.Bool), RdSignal(FrameworkMarshallers.Void), RdSignal(stringNullableSerializer), RdSignal(stringNullableSerializer))
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdCppUnitTestDebuggerSession (")
        printer.indent {
            print("sessionStartDescriptor = "); sessionStartDescriptor.print(printer); println()
            print("pid = "); _pid.print(printer); println()
            print("terminate = "); _terminate.print(printer); println()
            print("terminated = "); _terminated.print(printer); println()
            print("stdout = "); _stdout.print(printer); println()
            print("stderr = "); _stderr.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): RdCppUnitTestDebuggerSession   {
        // The same descriptor reference is reused, while each property and signal is cloned
        // separately; no rd id is assigned to the copy here.
        return RdCppUnitTestDebuggerSession(
            sessionStartDescriptor,
            _pid.deepClonePolymorphic(),
            _terminate.deepClonePolymorphic(),
            _terminated.deepClonePolymorphic(),
            _stdout.deepClonePolymorphic(),
            _stderr.deepClonePolymorphic()
        )
    }
}
