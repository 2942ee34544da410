/*
 * Models a debugger suspend context. It adds three flags, telling whether step back, step over and
 * step out are available, to the base class's nullable active stack and its call for computing
 * stacks. The public constructor creates a new computeStacks call. The companion's read rebuilds
 * the context through the private constructor and reapplies the sent entity id. The wire order is
 * id, active stack, computeStacks, then the three flags in the order back, over, out, and write
 * must match it.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.ISerializer
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.list
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.ide.model.ExecutionStackModelBase
import com.jetbrains.rd.ide.model.SuspendContextModelBase
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * Accepts an existing computeStacks call so read and deepClone can supply a deserialized or cloned
 * call.
 */
class CppCTDSuspendContextModel private constructor(
    val hasStepBack: Boolean,
    val hasStepOver: Boolean,
    val hasStepOut: Boolean,
    activeStack: ExecutionStackModelBase?,
    _computeStacks: RdCall<Unit, List<ExecutionStackModelBase>>
) : SuspendContextModelBase(
    activeStack,
    _computeStacks
) {
    
    /**
     * Callers give only the flags and the active stack. The computeStacks call is built here, with
     * no argument and a polymorphic list of stacks as its result.
     */
    constructor(hasStepBack: Boolean, hasStepOver: Boolean, hasStepOut: Boolean, activeStack: ExecutionStackModelBase?) : this(
        hasStepBack,
        hasStepOver,
        hasStepOut,
        activeStack,
        RdCall<Unit, List<ExecutionStackModelBase>>(FrameworkMarshallers.Void, __ExecutionStackModelBaseListSerializer)
        ) 
    
    
    
    
    
    
    
    
    
    
    companion object : IMarshaller<CppCTDSuspendContextModel> {
        override val _type: KClass<CppCTDSuspendContextModel> = CppCTDSuspendContextModel::class
        
        // Shared by the public constructor and read, so both build the call with the same list
        // serializer.
        private val __ExecutionStackModelBaseListSerializer: ISerializer<List<ExecutionStackModelBase>> = AbstractPolymorphic(ExecutionStackModelBase).list()
        
        override val id: com.jetbrains.rd.framework.RdId get() = com.jetbrains.rd.framework.RdId(4673338666448880819L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): CppCTDSuspendContextModel  {
            val _id = RdId.read(buffer)
            // A presence marker is read first, so a context with no active stack yields null here.
            val activeStack = buffer.readNullable { ctx.serializers.readPolymorphic<ExecutionStackModelBase>(ctx, buffer, ExecutionStackModelBase) }
            val _computeStacks = RdCall.read(ctx, buffer, FrameworkMarshallers.Void, __ExecutionStackModelBaseListSerializer)
            // The three flags follow the base-class fields as plain booleans. Their order must
            // match write, or the flags would swap silently with no read error.
            val hasStepBack = buffer.readBool()
            val hasStepOver = buffer.readBool()
            val hasStepOut = buffer.readBool()
            return CppCTDSuspendContextModel(hasStepBack, hasStepOver, hasStepOut, activeStack, _computeStacks).withId(_id)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: CppCTDSuspendContextModel)  {
            // Writes fields in the same order read consumes them, with the base-class fields
            // before the three flags.
            value.rdid.write(buffer)
            buffer.writeNullable(value.activeStack) { ctx.serializers.writePolymorphic(ctx, buffer, it) }
            RdCall.write(ctx, buffer, value._computeStacks)
            buffer.writeBool(value.hasStepBack)
            buffer.writeBool(value.hasStepOver)
            buffer.writeBool(value.hasStepOut)
            
        }
        
        
        
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("CppCTDSuspendContextModel (")
        printer.indent {
            print("hasStepBack = "); hasStepBack.print(printer); println()
            print("hasStepOver = "); hasStepOver.print(printer); println()
            print("hasStepOut = "); hasStepOut.print(printer); println()
            print("activeStack = "); activeStack.print(printer); println()
            print("computeStacks = "); _computeStacks.print(printer); println()
        }
        printer.print(")")
    }
    /**
     * The flags are copied by value, while the active stack and the call are cloned
     * polymorphically. The clone gets no id here, unlike the result of read.
     */
    override fun deepClone(): CppCTDSuspendContextModel   {
        return CppCTDSuspendContextModel(
            hasStepBack,
            hasStepOver,
            hasStepOut,
            activeStack.deepClonePolymorphic(),
            _computeStacks.deepClonePolymorphic()
        )
    }
}
