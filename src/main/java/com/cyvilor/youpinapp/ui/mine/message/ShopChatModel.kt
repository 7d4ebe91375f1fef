package com.cyvilor.youpinapp.ui.mine.message

import androidx.lifecycle.ViewModel
import io.github.evnevan.pomelo.state.PageState
import io.github.evnevan.pomelo.state.PageStateObservable

/** The shop-chat tab's state; the chats themselves live in the web IM. */
class ShopChatModel : ViewModel() {

    val pageState = PageStateObservable(PageState.LOADING)
}
