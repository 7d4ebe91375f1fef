package io.github.evnevan.pomelo.g

import java.util.concurrent.atomic.AtomicInteger

private val nextViewType = AtomicInteger(0x10000)

/** A new item view type, different from every one handed out before. */
fun a(): Int = nextViewType.getAndIncrement()
