/*
 * Sorts books by whether their package names are in BookPackageViewModel.bookPackageNames(), and
 * joins book IDs into one string.
 */
package com.ralbetec.ccc.ui.device.fragment.readpackage

import com.ralbetec.ccc.ui.device.fragment.readpackage.model.BookPackageViewModel
import com.ralbetec.ccc.ui.model.BookInfoResp
import com.ralbetec.ccc.ui.model.PackageEntity

/**
 * True if any book has a non-empty package list whose names are all in the set; a null list gives
 * false.
 */
fun hasNonBookPackageInBooks(bookList: List<BookInfoResp>?): Boolean {
    return bookList?.any { book ->
        !book.packageList.isNullOrEmpty() &&
                book.packageList.all { pkg ->
                    BookPackageViewModel.bookPackageNames().contains(pkg.packageName)
                }
    } ?: false
}

/**
 * Example: ["a","b","c"] gives "a,b,c", and ["a"] gives "a" with no comma.
 */
fun joinBookIds(bookIDList: List<String>): String = buildString {
    bookIDList.forEachIndexed { index, id ->
        append(id)
        if (bookIDList.size > 1 && index != bookIDList.lastIndex) {
            append(",")
        }
    }
}

/**
 * Keeps books that have at least one package name outside the set. Null or empty package lists are
 * dropped, and the result is always a new ArrayList.
 */
fun filterBooksWithNonBookPackages(bookList: List<BookInfoResp>?): ArrayList<BookInfoResp> =
    bookList?.filter { book ->
        book.packageList?.let { pkgs ->
            pkgs.count { pkg ->
                BookPackageViewModel.bookPackageNames().contains(pkg.packageName)
            } != pkgs.size
        } ?: false
    }?.let { arrayListOf<BookInfoResp>().apply { addAll(it) } } ?: arrayListOf<BookInfoResp>()

/**
 * True when any entity's name is outside the set; a null list gives false.
 */
fun containsNonBookPackage(bookList: List<PackageEntity>?): Boolean {
    return bookList?.any { it.packageName !in BookPackageViewModel.bookPackageNames() } ?: false
}
