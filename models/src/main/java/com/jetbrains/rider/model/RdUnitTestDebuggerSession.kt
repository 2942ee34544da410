/*
 * Debugger session model sent over the rd protocol, made of a start descriptor plus a pid property
 * and four signals: terminate, terminated, stdout and stderr. The companion marshaller reads and
 * writes these members in one fixed order after the object's RdId. The public constructor creates
 * fresh members, and deepClone copies the reactive members while reusing the descriptor.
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
import kotlin.Unit
import kotlin.reflect.KClass

class RdUnitTestDebuggerSession private constructor(
    sessionStartDescriptor: RdUnitTestDebuggerSessionStartDescriptorBase,
    _pid: RdOptionalProperty<Int>,
    _terminate: RdSignal<Boolean>,
    _terminated: RdSignal<Unit>,
    _stdout: RdSignal<String?>,
    _stderr: RdSignal<String?>
) : RdUnitTestDebuggerSessionBase(
    sessionStartDescriptor,
    _pid,
    _terminate,
    _terminated,
    _stdout,
    _stderr
)
{
    //companion
    
    companion object : IMarshaller<RdUnitTestDebuggerSession> {
        override val _type: KClass<RdUnitTestDebuggerSession> = RdUnitTestDebuggerSession::class
        /**
         * Shared marshaller for the nullable string payloads of stdout and stderr, also used by
         * the secondary constructor.
         */
        private val __StringNullableSerializer = FrameworkMarshallers.String.nullable()
        
        override val id: RdId get() = RdId(460543388456075450)
        
        /**
         * Field order here must match write exactly: id, descriptor, pid, terminate, terminated,
         * stdout, stderr. A mismatch would misread every later field.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdUnitTestDebuggerSession  {
            val _id = RdId.read(buffer)
            // The descriptor is read polymorphically, so its concrete subtype is chosen by the
            // type id found in the stream.
            val sessionStartDescriptor = ctx.serializers.readPolymorphic(ctx, buffer, RdUnitTestDebuggerSessionStartDescriptorBase) 
            val _pid = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val _terminate = RdSignal.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _terminated = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val _stdout = RdSignal.read(ctx, buffer, __StringNullableSerializer)
            val _stderr = RdSignal.read(ctx, buffer, __StringNullableSerializer)
            // withId gives the rebuilt object the RdId that was read first, so it carries the
            // sender's id.
            return RdUnitTestDebuggerSession(sessionStartDescriptor, _pid, _terminate, _terminated, _stdout, _stderr).withId(_id)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdUnitTestDebuggerSession)  {
            value.rdid.write(buffer)
            // The polymorphic write stores the descriptor's type id along with it, which the
            // polymorphic read in read depends on.
            ctx.serializers.writePolymorphic(ctx, buffer, value.sessionStartDescriptor)
            RdOptionalProperty.write(ctx, buffer, value._pid)
            RdSignal.write(ctx, buffer, value._terminate)
            RdSignal.write(ctx, buffer, value._terminated)
            RdSignal.write(ctx, buffer, value._stdout)
            RdSignal.write(ctx, buffer, value._stderr)
        }
        
        
    }
    //secondary constructor
    constructor(
        sessionStartDescriptor: RdUnitTestDebuggerSessionStartDescriptorBase
    ) : this(
        sessionStartDescriptor,
        RdOptionalProperty<Int>(FrameworkMarshallers.Int),
        RdSignal<Boolean>(FrameworkMarshallers.Bool),
        RdSignal<Unit>(FrameworkMarshallers.Void),
        RdSignal<String?>(__StringNullableSerializer),
        RdSignal<String?>(__StringNullableSerializer)
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("RdUnitTestDebuggerSession (")
        printer.indent {
            // Members print in the same order as they are serialized, each label followed by that
            // member's own printout.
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
    override fun deepClone(): RdUnitTestDebuggerSession   {
        // The descriptor reference is passed unchanged while the property and signals are
        // deep-cloned, so the copy shares its descriptor with the original.
        return RdUnitTestDebuggerSession(
            sessionStartDescriptor,
            _pid.deepClonePolymorphic(),
            _terminate.deepClonePolymorphic(),
            _terminated.deepClonePolymorphic(),
            _stdout.deepClonePolymorphic(),
            _stderr.deepClonePolymorphic()
        )
    }
}
