/*
 * Defines the auto-attach protocol extension. It has a signal carrying a ULong process id, a call
 * from a string to a ULong, a call from a string to Unit, a call from Unit to CreateServerResult,
 * and a string signal for disposing a server. The private constructor takes the five endpoints,
 * and the internal no-argument constructor builds them with their marshallers. The init blocks
 * then mark the dispose signal async and register every endpoint as a bindable child, so all of
 * them bind together with the extension.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.ISerializers
import com.jetbrains.rd.framework.base.ISerializersOwner
import com.jetbrains.rd.framework.base.RdExtBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.reactive.IAsyncSignal
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.string.PrettyPrinter

class DebuggerAutoAttachModel private constructor(
    private val _attachToProcessByPid: RdSignal<ULong>,
    private val _awaitNewProcessConnection: RdCall<String, ULong>,
    private val _resumeCurrentProcess: RdCall<String, Unit>,
    private val _createServer: RdCall<Unit, CreateServerResult>,
    private val _disposeServer: RdSignal<String>
) : RdExtBase() {
    //companion
    
    companion object : ISerializersOwner {
        
        override fun registerSerializersCore(serializers: ISerializers)  {
        }
        
        
        
        /**
         * Fixed constant reported through the serializationHash property below, not computed at
         * runtime.
         */
        const val serializationHash = 7718728583061509466L
        
    }
    /**
     * Points serialization back to the companion, whose registration method adds no serializers.
     */
    override val serializersOwner: ISerializersOwner get() = DebuggerAutoAttachModel
    override val serializationHash: Long get() = DebuggerAutoAttachModel.serializationHash
    
    //fields
    val attachToProcessByPid: ISignal<ULong> get() = _attachToProcessByPid
    /**
     * The three calls are exposed as the full RdCall type, while the two signals are narrowed to
     * ISignal and IAsyncSignal.
     */
    val awaitNewProcessConnection: RdCall<String, ULong> get() = _awaitNewProcessConnection
    val resumeCurrentProcess: RdCall<String, Unit> get() = _resumeCurrentProcess
    val createServer: RdCall<Unit, CreateServerResult> get() = _createServer
    val disposeServer: IAsyncSignal<String> get() = _disposeServer
    //initializer
    init {
        // Marks the dispose signal async, matching its IAsyncSignal view so it can be fired off
        // the protocol's own thread.
        _disposeServer.async = true
    }
    
    init {
        // Each endpoint must be listed here under a name to be bound along with the extension, and
        // an endpoint left out would not be bound.
        bindableChildren.add("attachToProcessByPid" to _attachToProcessByPid)
        bindableChildren.add("awaitNewProcessConnection" to _awaitNewProcessConnection)
        bindableChildren.add("resumeCurrentProcess" to _resumeCurrentProcess)
        bindableChildren.add("createServer" to _createServer)
        bindableChildren.add("disposeServer" to _disposeServer)
    }
    
    //secondary constructor
    internal constructor(
    ) : this(
        RdSignal(FrameworkMarshallers.ULong),
        RdCall(FrameworkMarshallers.String, FrameworkMarshallers.ULong),
        RdCall(FrameworkMarshallers.String, FrameworkMarshallers.Void),
        RdCall(FrameworkMarshallers.Void, CreateServerResult),
        RdSignal(FrameworkMarshallers.String)
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("DebuggerAutoAttachModel (")
        printer.indent {
            print("attachToProcessByPid = "); _attachToProcessByPid.print(printer); println()
            print("awaitNewProcessConnection = "); _awaitNewProcessConnection.print(printer); println()
            print("resumeCurrentProcess = "); _resumeCurrentProcess.print(printer); println()
            print("createServer = "); _createServer.print(printer); println()
            print("disposeServer = "); _disposeServer.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): DebuggerAutoAttachModel   {
        // Builds a new model from polymorphic clones of each of the five endpoints, passed in
        // constructor order.
        return DebuggerAutoAttachModel(
            _attachToProcessByPid.deepClonePolymorphic(),
            _awaitNewProcessConnection.deepClonePolymorphic(),
            _resumeCurrentProcess.deepClonePolymorphic(),
            _createServer.deepClonePolymorphic(),
            _disposeServer.deepClonePolymorphic()
        )
    }
    //threading
    override val extThreading: ExtThreadingKind get() = ExtThreadingKind.Default
}
