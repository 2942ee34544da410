// Stand-in for the IDE platform's BookmarkType: bookmark kinds by mnemonic (a digit, a letter or none), each
// with its icon.
package com.intellij.ide.bookmark

enum class BookmarkType(val mnemonic: Char) {
  DIGIT_0('0'), DIGIT_1('1'), DIGIT_2('2'), DIGIT_3('3'), DIGIT_4('4'),
  DIGIT_5('5'), DIGIT_6('6'), DIGIT_7('7'), DIGIT_8('8'), DIGIT_9('9'),
  LETTER_A('A'), LETTER_B('B'), LETTER_C('C'), LETTER_D('D'), LETTER_E('E'), LETTER_F('F'), LETTER_G('G'),
  LETTER_H('H'), LETTER_I('I'), LETTER_J('J'), LETTER_K('K'), LETTER_L('L'), LETTER_M('M'), LETTER_N('N'),
  LETTER_O('O'), LETTER_P('P'), LETTER_Q('Q'), LETTER_R('R'), LETTER_S('S'), LETTER_T('T'), LETTER_U('U'),
  LETTER_V('V'), LETTER_W('W'), LETTER_X('X'), LETTER_Y('Y'), LETTER_Z('Z'),
  DEFAULT(0.toChar());

  val icon: BookmarkIcon by lazy { BookmarkIcon(mnemonic) }

  companion object {
    @JvmStatic
    fun get(mnemonic: Char): BookmarkType = entries.firstOrNull { it.mnemonic == mnemonic } ?: DEFAULT
  }
}
