package io.github.evnevan.pomelo.pager.rx

import io.github.evnevan.pomelo.pager.load.LoadController
import io.github.evnevan.pomelo.state.PageStateObservable

/**
 * A [PagerObserver] whose [predicate] tells whether the answer holds the requested page (false is
 * treated as an empty page); [onSuccess] gets every answer.
 */
class LoadSubscriber<T>(
    controller: LoadController,
    predicate: (T) -> Boolean,
    pageState: PageStateObservable,
    onSuccess: (T) -> Unit
) : PagerObserver<T>(controller, { !predicate(it) }, pageState, { this.onSuccess(onSuccess) })
