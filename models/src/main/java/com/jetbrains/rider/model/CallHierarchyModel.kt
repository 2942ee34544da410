/*
 * Declares a protocol extension that exposes one asynchronous call. The call starts a call
 * hierarchy session from RdCallHierarchySessionStartArgs and returns a session or null. It is
 * registered as a bindable child at construction, so it binds together with the extension, and the
 * serialization hash lets both sides check that they share the same model shape.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.ISerializer
import com.jetbrains.rd.framework.ISerializers
import com.jetbrains.rd.framework.base.ISerializersOwner
import com.jetbrains.rd.framework.base.RdExtBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.util.string.PrettyPrinter

class CallHierarchyModel private constructor(
    private val _startNewSession: RdCall<RdCallHierarchySessionStartArgs, RdCallHierarchySession?>
) : RdExtBase() {
    //companion
    
    companion object : ISerializersOwner {
        
        /**
         * Nothing is registered here; the call's argument and result serializers are passed
         * directly to RdCall.
         */
        override fun registerSerializersCore(serializers: ISerializers)  {
        }
        
        
        /**
         * Wraps the session serializer so that the call can return null as its result.
         */
        private val __RdCallHierarchySessionNullableSerializer: ISerializer<RdCallHierarchySession?> = RdCallHierarchySession.nullable()
        
        const val serializationHash =  -4160909261559573801L
        
    }
    override val serializersOwner: ISerializersOwner get() = CallHierarchyModel
    override val serializationHash: Long get() = CallHierarchyModel.serializationHash
    
    //fields
    val startNewSession: RdCall<RdCallHierarchySessionStartArgs, RdCallHierarchySession?> get() = _startNewSession
    //initializer
    init {
        _startNewSession.async = true
    }
    
    init {
        // "startNewSession" is the key under which the call is bound, so it must match the name
        // the other side uses.
        bindableChildren.add("startNewSession" to _startNewSession)
    }
    
    //secondary constructor
    constructor(
    ) : this(
        RdCall(RdCallHierarchySessionStartArgs, __RdCallHierarchySessionNullableSerializer)
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("CallHierarchyModel (")
        printer.indent {
            print("startNewSession = "); _startNewSession.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): CallHierarchyModel   {
        return CallHierarchyModel(
            _startNewSession.deepClonePolymorphic()
        )
    }
    //threading
    override val extThreading: ExtThreadingKind get() = ExtThreadingKind.Default
}
