/*
 * Each call returns a fresh Source.interval(1000) ticker wrapped with markAsLazy.
 */
package circlet.m2.contacts2

import runtime.reactive.Source
import runtime.markAsLazy

class ContactPresentationAdapterSpecialInlinedLazyVMClosure : () -> Any? {
    override fun invoke(): Any? {
        return markAsLazy { Source.interval(1000) }
    }
}
