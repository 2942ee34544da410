/*
 * Pairs a HotReloadAgentConnectionState and an optional process id with an asynchronous remote
 * call that takes no argument and yields a BackendRuntimeHotReloadService, as a bindable rd node.
 * The public constructor creates a fresh call. The init block marks it async and registers it as a
 * child, so it binds with this object. The marshaller writes the node id, the state as its
 * ordinal, the nullable id and the call, and reads them in the same order through the private
 * constructor.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * processId is nullable, so a result can report a connection state without a process.
 */
class BackendPrepareRuntimeHotReloadResult private constructor(
    val connectionState: HotReloadAgentConnectionState,
    val processId: Int?,
    private val _startRuntimeHotReloadService: RdCall<Unit, BackendRuntimeHotReloadService>
) : RdBindableBase() {
    /**
     * Read-only public view of the call. Internal code uses the private field.
     */
    val startRuntimeHotReloadService: RdCall<Unit, BackendRuntimeHotReloadService> get() = _startRuntimeHotReloadService
    
    constructor(
        connectionState: HotReloadAgentConnectionState,
        processId: Int?,
    ) : this(
        connectionState,
        processId,
        RdCall<Unit, BackendRuntimeHotReloadService>(
            FrameworkMarshallers.Void,
            BackendRuntimeHotReloadService
        )
    )
    
    init {
        // This applies to every instance, including deserialized and cloned ones.
        _startRuntimeHotReloadService.async = true
        // Registering the call as a child ties its binding to this object's lifetime.
        bindableChildren.add("startRuntimeHotReloadService" to _startRuntimeHotReloadService)
    }
    
    
    companion object : IMarshaller<BackendPrepareRuntimeHotReloadResult> {
        override val _type: KClass<BackendPrepareRuntimeHotReloadResult> = BackendPrepareRuntimeHotReloadResult::class
        /**
         * A fixed type id that both peers must share.
         */
        override val id: RdId get() = RdId(-8377534544698135695L)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BackendPrepareRuntimeHotReloadResult  {
            val rdid = RdId.read(buffer)
            // The state travels as its ordinal, so reordering the enum's constants changes which
            // state the other side decodes.
            val connectionState = buffer.readEnum<HotReloadAgentConnectionState>()
            // readNullable first reads whether a value is present. The int is read only when it
            // is, so null comes back as null.
            val processId = buffer.readNullable { buffer.readInt() }
            val startRuntimeHotReloadService = RdCall.read(ctx, buffer, FrameworkMarshallers.Void, BackendRuntimeHotReloadService)
            val res = BackendPrepareRuntimeHotReloadResult(
                connectionState,
                processId,
                startRuntimeHotReloadService
                )
            // Restores the sender's node id on the rebuilt instance.
            res.withId(rdid)
            return res
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BackendPrepareRuntimeHotReloadResult)  {
            value.rdid.write(buffer)
            // For example, the third constant is written as 2. This must stay paired with readEnum
            // above.
            buffer.writeInt(value.connectionState.ordinal)
            // The lambda runs only for a non-null id. A null id writes just the absence marker.
            buffer.writeNullable(value.processId) { buffer.writeInt(it) }
            RdCall.write(ctx, buffer, value._startRuntimeHotReloadService)
        }
        
        
    }
    //equals is not implemented
    //hash code is not implemented
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("BackendPrepareRuntimeHotReloadResult (")
        printer.indent {
            print("connectionState = "); connectionState.print(printer); println()
            print("processId = "); processId.print(printer); println()
            print("startRuntimeHotReloadService = "); _startRuntimeHotReloadService.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): BackendPrepareRuntimeHotReloadResult   {
        // Keeps the state and the id, and gives the copy its own cloned call. The node id is not
        // copied.
        return BackendPrepareRuntimeHotReloadResult(
            connectionState,
            processId,
            _startRuntimeHotReloadService.deepClonePolymorphic()
        )
    }
}
