package com.jetbrains.rdclient.gotoType

import com.jetbrains.rd.ide.model.SearchItemData
import com.jetbrains.rd.ide.model.SearchPopup

/** An item the backend found for a goto popup's input, with the popup model and session it came through. */
data class GotoResult(val searchItemData: SearchItemData, val searchPopup: SearchPopup, val session: GotoPopupSession)
