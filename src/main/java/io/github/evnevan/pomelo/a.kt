package io.github.evnevan.pomelo

/** Short name of [ResponseHolder]: `b { }` success, `a { }` error. */
typealias a<T> = ResponseHolder<T>
