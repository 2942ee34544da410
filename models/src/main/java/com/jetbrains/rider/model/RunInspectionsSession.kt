/*
 * The bindable session object that runInspections returns, holding one async call, next, which
 * takes no argument and answers with a FileIssues or null. write emits the session's own id and
 * then the call, and read consumes them in that order and reattaches the id to the rebuilt
 * session. deepClone builds a new session from a clone of the call.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.util.string.PrettyPrinter

import kotlin.Unit
import kotlin.reflect.KClass

class RunInspectionsSession private constructor(
    private val _next: RdCall<Unit, FileIssues?>
) : RdBindableBase() {
    
    companion object : IMarshaller<RunInspectionsSession> {
        override val _type: KClass<RunInspectionsSession> = RunInspectionsSession::class
        override val id: RdId get() = RdId(1983444800956583855)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RunInspectionsSession  {
            // The id is read first because write emits rdid before the call. withId then sets it
            // on the new session, so it has the same identity as the one that was written.
            val _id = RdId.read(buffer)
            // Void fits the Unit argument, and the nullable serializer lets a null FileIssues
            // result cross the wire.
            val _next = RdCall.read(ctx, buffer, FrameworkMarshallers.Void, __FileIssuesNullableSerializer) 
            val res = RunInspectionsSession(_next)
            return res.withId(_id)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RunInspectionsSession)  {
            value.rdid.write(buffer)
            RdCall.write(ctx, buffer, value._next)
        }
        
        /**
         * Both read and the public constructor use this serializer, so every session's next call
         * marshals results the same way.
         */
        private val __FileIssuesNullableSerializer = FileIssues.nullable()
    }
    val next: RdCall<Unit, FileIssues?> get() = _next
    init {
        _next.async = true
        
        bindableChildren.add("next" to _next)
    }
    
    /**
     * This constructor is public, unlike the model's internal one, and gives a new session a fresh
     * next call.
     */
    constructor(
    ) : this(
        RdCall(FrameworkMarshallers.Void, RunInspectionsSession.__FileIssuesNullableSerializer)
    )
    
    override fun print(printer: PrettyPrinter)  {
        printer.println("RunInspectionsSession (")
        printer.indent {
            print("next = "); _next.print(printer); println()
        }
        printer.print(")")
    }
    override fun deepClone(): RunInspectionsSession   {
        return RunInspectionsSession(
            _next.deepClonePolymorphic()
        )
    }
}
