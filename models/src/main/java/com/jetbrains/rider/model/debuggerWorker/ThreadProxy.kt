/*
 * Defines the wire model of one debugger thread, an execution stack that adds thread ids, extra
 * properties, a remote call returning a DotnetStackTraceModel and an optional frozen flag. The
 * companion marshaller writes the inherited stack fields first (identity, display name, top frame,
 * frame-computing call), then the thread fields, and `read` consumes them in that same order.
 * Locally built instances come from the secondary constructor, which creates fresh call and
 * property objects. Deserialized ones receive the transmitted objects and get their identity back
 * through `withId`. Both init blocks run for every instance, so both paths register the same two
 * named children for binding.
 */
package com.jetbrains.rider.model.debuggerWorker

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IRdCall
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.list
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.ide.model.ComputeFramesArg
import com.jetbrains.rd.ide.model.ExecutionStackModelBase
import com.jetbrains.rd.ide.model.StackFrameModelBase
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.string.print
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class ThreadProxy private constructor(
    val id: Int,
    val threadId: Long,
    val managedThreadId: Int?,
    val additionalThreadProperties: AdditionalThreadPropertiesProxy,
    private val _getDotnetStackFrame: RdCall<Unit, DotnetStackTraceModel>,
    val canBeFrozen: Boolean,
    private val _isFrozen: RdOptionalProperty<Boolean>,
    displayName: String,
    topFrame: StackFrameModelBase?,
    _computeFrames: RdCall<ComputeFramesArg, List<StackFrameModelBase>>
) : ExecutionStackModelBase(displayName, topFrame, _computeFrames)
 {
    //companion
    
    companion object : IMarshaller<ThreadProxy> {
        override val _type: KClass<ThreadProxy> = ThreadProxy::class
        /**
         * This RdId identifies the ThreadProxy type to the serializers and is separate from the
         * per-instance Int `id` property.
         */
        override val id: RdId get() = RdId(554459655223242865)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ThreadProxy  {
            
            // The identity is read first because `write` emits `rdid` first, and it is only
            // attached at the end through `withId`.
            val __id = RdId.read(buffer)
            val displayName = buffer.readString()
            // A nullable value is a boolean presence flag followed by the value, so a null top
            // frame costs one boolean and no frame data.
            val topFrame = if (buffer.readBoolean()) ctx.serializers.readPolymorphic(ctx, buffer, StackFrameModelBase.Companion) as StackFrameModelBase else null
            val _computeFrames = RdCall.read(ctx, buffer, ComputeFramesArg, __StackFrameModelBaseListSerializer)
            val id = buffer.readInt()
            val threadId = buffer.readLong()
            // A null managedThreadId is written as a false flag alone. A value such as 7 is
            // written as a true flag followed by the int 7.
            val managedThreadId = if (buffer.readBoolean()) buffer.readInt() else null
            val additionalThreadProperties = (AdditionalThreadPropertiesProxy).read(ctx, buffer)
            // The call's argument marshaller is Void, so invoking it sends no payload and returns
            // a DotnetStackTraceModel.
            val _getDotnetStackFrame = RdCall.read(ctx, buffer, FrameworkMarshallers.Void, com.jetbrains.rider.model.debuggerWorker.DotnetStackTraceModel)
            val canBeFrozen = buffer.readBool()
            val _isFrozen = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            // The constructor takes arguments in declaration order, not wire order, so reordering
            // either list must be matched by hand.
            return ThreadProxy(id, threadId, managedThreadId, additionalThreadProperties, _getDotnetStackFrame, canBeFrozen, _isFrozen, displayName, topFrame, _computeFrames).withId(__id)
        }
        
        /**
         * The field order here must stay identical to `read`, since a mismatch shifts every later
         * field on the receiving side.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ThreadProxy)  {
            value.rdid.write(buffer)
            buffer.writeString(value.displayName)
            buffer.writeNullable(value.topFrame) { ctx.serializers.writePolymorphic(ctx, buffer, it) }
            RdCall.write(ctx, buffer, value._computeFrames)
            buffer.writeInt(value.id)
            buffer.writeLong(value.threadId)
            buffer.writeNullable(value.managedThreadId) { buffer.writeInt(it) }
            (AdditionalThreadPropertiesProxy).write(ctx, buffer, value.additionalThreadProperties)
            RdCall.write(ctx, buffer, value._getDotnetStackFrame)
            buffer.writeBool(value.canBeFrozen)
            RdOptionalProperty.write(ctx, buffer, value._isFrozen)
        }
        
        /**
         * The frame list serializer is also used by the secondary constructor, so locally created
         * and deserialized instances marshal frames the same way.
         */
        private val __StackFrameModelBaseListSerializer = list(AbstractPolymorphic(StackFrameModelBase))
        
    }
    
    //fields
    val getDotnetStackFrame: IRdCall<Unit, com.jetbrains.rider.model.debuggerWorker.DotnetStackTraceModel> get() = _getDotnetStackFrame
    val isFrozen: IOptProperty<Boolean> get() = _isFrozen
    //initializer
    init {
        // This flag is set before the bindableChildren registration in the next init block runs.
        _isFrozen.optimizeNested = true
    }
    
    init {
        // The string keys name the children when the model is bound, so they match the public
        // property names rather than the underscored fields.
        bindableChildren.add("getDotnetStackFrame" to _getDotnetStackFrame)
        bindableChildren.add("isFrozen" to _isFrozen)
    }
    //secondary constructor
    constructor(
        id: Int,
        threadId: Long,
        managedThreadId: Int?,
        additionalThreadProperties: AdditionalThreadPropertiesProxy,
        canBeFrozen: Boolean,
        displayName: String,
        topFrame: StackFrameModelBase?
    ) : this(
        id,
        threadId,
        managedThreadId,
        additionalThreadProperties,
        RdCall(FrameworkMarshallers.Void, com.jetbrains.rider.model.debuggerWorker.DotnetStackTraceModel),
        canBeFrozen,
        RdOptionalProperty(FrameworkMarshallers.Bool),
        displayName,
        topFrame,
        RdCall(ComputeFramesArg, __StackFrameModelBaseListSerializer)
    )
    //deepClone
    override fun deepClone(): ThreadProxy   {
        // The calls, the frozen property and the top frame are cloned polymorphically, while the
        // ids, canBeFrozen and additionalThreadProperties are passed as the same values.
        return ThreadProxy(
            id,
            threadId,
            managedThreadId,
            additionalThreadProperties,
            _getDotnetStackFrame.deepClonePolymorphic(),
            canBeFrozen,
            _isFrozen.deepClonePolymorphic(),
            displayName,
            topFrame.deepClonePolymorphic(),
            _computeFrames.deepClonePolymorphic()
        )
    }
    //printer
    override fun print(printer: PrettyPrinter)  {
        // The printed field order follows the constructor, not the wire format, and the private
        // members print under their public names.
        printer.println("ThreadProxy (")
        printer.indent {
            print("id = "); id.print(printer); println()
            print("threadId = "); threadId.print(printer); println()
            print("managedThreadId = "); managedThreadId.print(printer); println()
            print("additionalThreadProperties = "); additionalThreadProperties.print(printer); println()
            print("getDotnetStackFrame = "); _getDotnetStackFrame.print(printer); println()
            print("canBeFrozen = "); canBeFrozen.print(printer); println()
            print("isFrozen = "); _isFrozen.print(printer); println()
            print("displayName = "); displayName.print(printer); println()
            print("topFrame = "); topFrame.print(printer); println()
            print("computeFrames = "); _computeFrames.print(printer); println()
        }
        printer.print(")")
    }
}
