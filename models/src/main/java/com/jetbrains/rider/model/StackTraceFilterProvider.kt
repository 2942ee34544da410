/*
 * Exposes a protocol extension with three bindable endpoints: an asynchronous call that sends an
 * ApplyFilterRequest and returns a list of StackTraceHighlighter values, plus two signals that
 * carry navigation points and console objects. The private constructor receives ready endpoints,
 * while the internal no-argument constructor builds them with their serializers. Both init blocks
 * run on either path, so the call is always marked async and all three endpoints are registered as
 * named children. print and deepClone walk the same three endpoints in the same order.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.ISerializers
import com.jetbrains.rd.framework.list
import com.jetbrains.rd.framework.base.ISerializersOwner
import com.jetbrains.rd.framework.base.RdExtBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.string.PrettyPrinter

class StackTraceFilterProvider private constructor(
    private val _applyFilter: RdCall<ApplyFilterRequest, List<StackTraceHighlighter>>,
    private val _navigate: RdSignal<StackTraceNavigationPoint>,
    private val _showConsole: RdSignal<StackTraceConsole>
) : RdExtBase() {
    //companion
    
    companion object : ISerializersOwner {
        
        /**
         * Nothing is registered here because the secondary constructor hands each endpoint its
         * serializer directly.
         */
        override fun registerSerializersCore(serializers: ISerializers)  {
        }
        
        
        /**
         * The response list reads and writes its elements polymorphically, so each highlighter is
         * encoded by its concrete type, and unregistered types come back as
         * StackTraceHighlighter_Unknown.
         */
        private val __StackTraceHighlighterListSerializer = list(AbstractPolymorphic(StackTraceHighlighter))
        const val serializationHash = 4693720938843828850L
        
    }
    override val serializersOwner: ISerializersOwner get() = StackTraceFilterProvider
    override val serializationHash: Long get() = StackTraceFilterProvider.serializationHash
    
    //fields
    val applyFilter: RdCall<ApplyFilterRequest, List<StackTraceHighlighter>> get() = _applyFilter
    val navigate: ISignal<StackTraceNavigationPoint> get() = _navigate
    val showConsole: ISignal<StackTraceConsole> get() = _showConsole
    //initializer
    init {
        _applyFilter.async = true
    }
    
    init {
        // Adding each endpoint as a bindable child with a name lets it bind together with the
        // extension.
        bindableChildren.add("applyFilter" to _applyFilter)
        bindableChildren.add("navigate" to _navigate)
        bindableChildren.add("showConsole" to _showConsole)
    }
    
    //secondary constructor
    internal constructor(
    ) : this(
        RdCall<ApplyFilterRequest, List<StackTraceHighlighter>>(ApplyFilterRequest, __StackTraceHighlighterListSerializer),
        RdSignal<StackTraceNavigationPoint>(StackTraceNavigationPoint),
        RdSignal<StackTraceConsole>(StackTraceConsole)
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("StackTraceFilterProvider (")
        printer.indent {
            print("applyFilter = "); _applyFilter.print(printer); println()
            print("navigate = "); _navigate.print(printer); println()
            print("showConsole = "); _showConsole.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): StackTraceFilterProvider   {
        // The copy is built through the private constructor from polymorphic deep clones, so the
        // init blocks run again and register the cloned endpoints as children.
        return StackTraceFilterProvider(
            _applyFilter.deepClonePolymorphic(),
            _navigate.deepClonePolymorphic(),
            _showConsole.deepClonePolymorphic()
        )
    }
    //contexts
    override val extThreading: ExtThreadingKind get() = ExtThreadingKind.Default
}
