package runtime

object Math {
    /** The least common multiple of two positive numbers (the smallest number both divide). */
    fun lcd(a: Int, b: Int): Int {
        var x = a
        var y = b
        while (y != 0) {
            val r = x % y
            x = y
            y = r
        }
        // x is now the gcd; for 4 and 6: 4 / 2 * 6 = 12.
        return a / x * b
    }
}
