/*
 * Lets callers holding a read-only List type insert into it by casting to MutableList. When the
 * last-resort cast or add throws, the error is printed and swallowed, so callers get no signal
 * that nothing was added.
 */
@file:JvmName("ListUtils")

package app.command

import java.util.LinkedList

fun <T> insertAt(list: List<T>, index: Int, element: T) {
    if (list is MutableList<T>) {
        list.add(index, element)
        return
    }
    if (list is LinkedList<*>) {
        (list as LinkedList<T>).add(index, element)
        return
    }
    if (list is List<*>) {
        try {
            (list as MutableList<T>).add(index, element)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }
}

fun <T> append(list: List<T>, element: T) {
    // Passing size as the index appends at the end.
    insertAt(list, list.size, element)
}

fun <T> appendAll(list: List<T>, items: List<T>) {
    if (list is MutableList<T>) {
        list.addAll(items)
        return
    }
    if (list is LinkedList<*>) {
        (list as LinkedList<T>).addAll(items)
        return
    }
    if (list is List<*>) {
        try {
            (list as MutableList<T>).addAll(items)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }
}
