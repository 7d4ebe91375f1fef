package com.cyvilor.youpinapp.common.observer

/** The paging subscriber: fills the list page by page and sets the page state. */
typealias LoadObserver<T> = io.github.evnevan.pomelo.pager.rx.PagerObserver<T>
