package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.framework.list
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.NotImplementedError
import kotlin.reflect.KClass

class SuspendContextModelBase_Unknown (
    activeStack: ExecutionStackModelBase?,
     _computeStacks: RdCall<Unit, List<ExecutionStackModelBase>>,
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : SuspendContextModelBase(activeStack, _computeStacks), IUnknownInstance {
    //companion
    
    companion object : IMarshaller<SuspendContextModelBase_Unknown> {
        /**
         * This marshaller's own fixed type id, separate from unknownId.
         */
        override val id: RdId get() = RdId(5320521446913420895)
        
        @Suppress("UNCHECKED_CAST")
        override val _type: KClass<SuspendContextModelBase_Unknown> = SuspendContextModelBase_Unknown::class as KClass<SuspendContextModelBase_Unknown>
        private val __ExecutionStackModelBaseListSerializer = list(AbstractPolymorphic(ExecutionStackModelBase)) 
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): SuspendContextModelBase_Unknown  {
            // Always fails; unknown objects are built by
            // SuspendContextModelBase.readUnknownInstance, which also receives the size.
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: SuspendContextModelBase_Unknown)  {
            // The id is written first because readUnknownInstance reads RdId before any field.
            value.rdid.write(buffer)
            buffer.writeNullable(value.activeStack) { ctx.serializers.writePolymorphic(ctx, buffer, it) }
            RdCall.write(ctx, buffer, value._computeStacks)
            // The bytes are written with no length prefix; the reader recovers their count from
            // the size it is given.
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
        
        
    }
    //secondary constructor
    private constructor(
        activeStack: ExecutionStackModelBase?,
        unknownId: RdId,
        unknownBytes: ByteArray
    ) : this(
        activeStack,
        RdCall<Unit, List<ExecutionStackModelBase>>(FrameworkMarshallers.Void, __ExecutionStackModelBaseListSerializer),
        unknownId,
        unknownBytes
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("SuspendContextModelBase_Unknown (")
        printer.indent {
            print("activeStack = "); activeStack.print(printer); println()
            // unknownId and unknownBytes are left out of the printed form.
            print("computeStacks = "); _computeStacks.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): SuspendContextModelBase_Unknown   {
        // The stack and the call are deep-cloned, while unknownId and the same unknownBytes array
        // are handed over unchanged.
        return SuspendContextModelBase_Unknown(
            activeStack.deepClonePolymorphic(),
            _computeStacks.deepClonePolymorphic(),
            unknownId,
            unknownBytes
        )
    }
}
