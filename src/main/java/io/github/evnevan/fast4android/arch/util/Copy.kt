package io.github.evnevan.fast4android.arch.util

import io.reactivex.Single
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable

/** A copy of the whole object graph, made by serializing and reading back. */
@Suppress("UNCHECKED_CAST")
fun <T : Serializable> T.deepCopy(): T {
  val bytes = ByteArrayOutputStream()
  ObjectOutputStream(bytes).use { it.writeObject(this) }
  return ObjectInputStream(ByteArrayInputStream(bytes.toByteArray())).use { it.readObject() as T }
}

/** Short name of [deepCopy]. */
@Suppress("UNCHECKED_CAST")
fun <T> a(obj: T): T = (obj as Serializable).deepCopy() as T

/** Short name of [ioAsyncScheduler]. */
fun <T> Single<T>.a(): Single<T> = ioAsyncScheduler()
