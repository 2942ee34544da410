package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.ISerializers
import com.jetbrains.rd.framework.base.ISerializersOwner
import com.jetbrains.rd.framework.base.RdExtBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.impl.RdMap
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.reactive.IMutableViewableMap
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.string.PrettyPrinter

/**
 * Solution extension of the usages: the find and show usages sessions the backend opens (by index), the usages it
 * highlights in an editor, the grouping rules of the usage views and the reset of a widened search scope.
 */
class FindUsagesModel private constructor(
    private val _sessions: RdMap<Int, RdUsagesSession>,
    private val _highlights: RdSignal<RdHighlights>,
    private val _groupingRules: RdOptionalProperty<RdUsageGroupingRuleList>,
    private val _resetMaximalScopeContext: RdSignal<Unit>
) : RdExtBase() {
    //companion

    companion object : ISerializersOwner {

        /**
         * Registers nothing. Each field's marshaller is passed directly in the secondary
         * constructor instead.
         */
        override fun registerSerializersCore(serializers: ISerializers)  {
        }


        /**
         * Identifies the shape of this model and is exposed through serializationHash. A peer with
         * a different value was built from a different model shape.
         */
        const val serializationHash = -2906346217069402471L

    }
    override val serializersOwner: ISerializersOwner get() = FindUsagesModel
    override val serializationHash: Long get() = FindUsagesModel.serializationHash

    //fields
    val sessions: IMutableViewableMap<Int, RdUsagesSession> get() = _sessions
    /**
     * Each fire carries one RdHighlights value. A signal keeps no value for listeners that
     * subscribe later.
     */
    val highlights: ISignal<RdHighlights> get() = _highlights
    /**
     * This property is optional, so it holds no value until one is set.
     */
    val groupingRules: IOptProperty<RdUsageGroupingRuleList> get() = _groupingRules
    /**
     * Carries no payload; the firing itself is the whole message.
     */
    val resetMaximalScopeContext: ISignal<Unit> get() = _resetMaximalScopeContext
    //initializer
    init {
        // Each child's name is part of its identity inside this extension. Renaming one means it
        // no longer matches the peer's child.
        bindableChildren.add("sessions" to _sessions)
        bindableChildren.add("highlights" to _highlights)
        bindableChildren.add("groupingRules" to _groupingRules)
        bindableChildren.add("resetMaximalScopeContext" to _resetMaximalScopeContext)
    }

    //secondary constructor
    internal constructor(
    ) : this(
        RdMap<Int, RdUsagesSession>(FrameworkMarshallers.Int, AbstractPolymorphic(RdUsagesSession)),
        RdSignal<RdHighlights>(RdHighlights),
        RdOptionalProperty<RdUsageGroupingRuleList>(RdUsageGroupingRuleList),
        RdSignal<Unit>(FrameworkMarshallers.Void)
    )
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("FindUsagesModel (")
        printer.indent {
            print("sessions = "); _sessions.print(printer); println()
            print("highlights = "); _highlights.print(printer); println()
            print("groupingRules = "); _groupingRules.print(printer); println()
            print("resetMaximalScopeContext = "); _resetMaximalScopeContext.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): FindUsagesModel   {
        // Every child is deep-cloned polymorphically, so the clone shares no reactive state with
        // this instance.
        return FindUsagesModel(
            _sessions.deepClonePolymorphic(),
            _highlights.deepClonePolymorphic(),
            _groupingRules.deepClonePolymorphic(),
            _resetMaximalScopeContext.deepClonePolymorphic()
        )
    }
    //threading
    override val extThreading: ExtThreadingKind get() = ExtThreadingKind.Default
}

/**
 * The extension key is "findUsagesHost", not the class name. The peer finds this model by that
 * string.
 */
val Solution.findUsagesHost get() = getOrCreateExtension("findUsagesHost", ::FindUsagesModel)
