package androidx.recyclerview.widget

/**
 * The R8 name the code uses for [DiffUtil]: `f_2.d` is [DiffUtil.ItemCallback], with `a` for
 * areItemsTheSame and `b` for areContentsTheSame. A subclass overrides either pair; both compare
 * with equals unless overridden.
 */
object f_2 {

    abstract class d<T : Any> : DiffUtil.ItemCallback<T>() {

        open fun a(oldItem: T, newItem: T): Boolean = oldItem == newItem

        open fun b(oldItem: T, newItem: T): Boolean = oldItem == newItem

        override fun areItemsTheSame(oldItem: T, newItem: T): Boolean = a(oldItem, newItem)

        override fun areContentsTheSame(oldItem: T, newItem: T): Boolean = b(oldItem, newItem)
    }
}
