package io.github.evnevan.pomelo.state

/** What a page shows: its content ([ORIGIN]) or one of the state views. */
enum class PageState {
    LOADING,
    ORIGIN,
    EMPTY_DATA,
    LOAD_ERROR,
    NETWORK_ERROR
}
