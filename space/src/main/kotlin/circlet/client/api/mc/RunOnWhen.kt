package circlet.client.api.mc

import kotlin.reflect.KClass

/**
 * The branches of [runOnWhen]: the first branch whose class the subject is an instance of runs, with
 * the subject as its receiver; [default] runs when no branch before it has.
 */
class RunOnWhenBranches<T, R>(private val whenSubject: T) {
    /**
     * The first matching branch sets this, and every later branch, default included, is then
     * skipped.
     */
    private var whenMatched = false
    private var whenResult: R? = null

    fun <S : Any> isInstance(clazz: KClass<S>, block: S.() -> R) {
        // Branches are tried in the order they are written, so a broader class listed first wins
        // over a narrower one listed after it.
        if (!whenMatched && clazz.isInstance(whenSubject)) {
            whenMatched = true
            @Suppress("UNCHECKED_CAST")
            whenResult = (whenSubject as S).block()
        }
    }

    /**
     * A branch written after default never runs, because default always sets whenMatched.
     */
    fun default(block: T.() -> R) {
        if (!whenMatched) {
            whenMatched = true
            whenResult = whenSubject.block()
        }
    }

    /**
     * The cast is unchecked, so when no branch has run this returns null whatever R is.
     */
    @Suppress("UNCHECKED_CAST")
    internal fun whenValue(): R = whenResult as R
}

/**
 * Runs the branch of [branches] that matches [subject] and gives its result (null when none matched
 * and there is no default).
 */
fun <T, R> runOnWhen(subject: T, branches: RunOnWhenBranches<T, R>.() -> Unit): R =
    RunOnWhenBranches<T, R>(subject).apply(branches).whenValue()

/**
 * Both runOnWhen functions compile to the same static signature on the JVM; this name keeps them
 * apart.
 */
@JvmName("runOnWhenOf")
fun <T, R> T.runOnWhen(branches: RunOnWhenBranches<T, R>.() -> Unit): R = runOnWhen(this, branches)

/**
 * [runOnWhen] for a subject that is not an element's details.
 */
fun <T, R> runOn(subject: T, branches: RunOnWhenBranches<T, R>.() -> Unit): R = runOnWhen(subject, branches)
