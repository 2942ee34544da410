/*
 * Joins a set of completion parameters to a completion session model, so that the two travel over
 * the rd protocol as one bindable node. The private constructor takes both children, and the
 * public constructor makes a fresh CompletionSessionModel for new tuples. The init block registers
 * both objects as bindable children of this node. The companion marshaller writes the tuple's own
 * rdid and then the two children. Read restores that id with withId, so the rebuilt object keeps
 * the sender's id.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class CompletionTuple private constructor(
    private val _parameters: CompletionParameters,
    private val _session: CompletionSessionModel
) : RdBindableBase() {
    //companion
    
    companion object : IMarshaller<CompletionTuple> {
        override val _type: KClass<CompletionTuple> = CompletionTuple::class
        override val id: RdId = RdId(999353569333144761)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): CompletionTuple  {
            // The id comes first because write emits rdid before the children, and each child then
            // reads its own bytes through its own marshaller.
            val id = RdId.read(buffer)
            val parameters = CompletionParameters.read(ctx, buffer)
            val session = CompletionSessionModel.read(ctx, buffer)
            // withId runs after construction, and its result is cast back to CompletionTuple.
            return CompletionTuple(parameters, session).withId(id) as CompletionTuple
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: CompletionTuple) {
            value.rdid.write(buffer)
            CompletionParameters.write(ctx, buffer, value.parameters)
            CompletionSessionModel.write(ctx, buffer, value.session)
        }
        
        
    }
    //fields
    val parameters: CompletionParameters
        get() {
            return _parameters
        }
    val session: CompletionSessionModel
        get() {
            return _session
        }
    //initializer
    init {
        // The labels here name the two children, and both are registered during construction,
        // before the tuple can be bound.
        bindableChildren.add("parameters" to _parameters)
        bindableChildren.add("session" to _session)
    }
    
    //contructor
    constructor(
        parameters: CompletionParameters
    ) : this(
        parameters,
        CompletionSessionModel()
    )
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("CompletionTuple (")
        printer.indent {
            print("parameters = "); _parameters.print(printer); println()
            print("session = "); _session.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): CompletionTuple   {
        // Both children are deep-copied, but unlike read, this path sets no id on the new tuple.
        return CompletionTuple(
            _parameters.deepClonePolymorphic(),
            _session.deepClonePolymorphic()
        )
    }
}
