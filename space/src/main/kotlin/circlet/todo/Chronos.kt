package circlet.todo

import circlet.platform.api.KotlinXDate
import circlet.platform.api.today

/**
 * The clock the to-do editor reads the current day from.
 */
interface Chronos {
    /**
     * The editor takes a Chronos, so another clock can replace the system's.
     */
    fun getToday(): KotlinXDate

    /** The system's clock. */
    object System : Chronos {
        override fun getToday(): KotlinXDate = today
    }
}
