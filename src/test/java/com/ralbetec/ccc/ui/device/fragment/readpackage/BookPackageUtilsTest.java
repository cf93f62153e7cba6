/*
 * Tests the BookPackageUtilsKt helpers against the set of package names returned by
 * BookPackageViewModel.bookPackageNames. deviceHolds fills that shared set, and the @After method
 * clears it so that no test's names reach another test.
 */
package com.ralbetec.ccc.ui.device.fragment.readpackage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ralbetec.ccc.ui.device.fragment.readpackage.model.BookPackageViewModel;
import com.ralbetec.ccc.ui.model.BookInfoResp;
import com.ralbetec.ccc.ui.model.PackageEntity;

import org.junit.After;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * Which books of an album the device holds, by the package file names it reported: a book is on the device when all
 * its packages are; the others are the ones to download (下载全部), and the delete entry shows only when one is held.
 */
public class BookPackageUtilsTest {

    private static BookInfoResp book(String id, String... packages) {
        // Passing a null varargs array gives a book whose package list is null. Passing no names
        // gives an empty list, so the two cases can be tested apart.
        List<PackageEntity> list = packages == null ? null : new ArrayList<>();
        for (int i = 0; packages != null && i < packages.length; i++) {
            list.add(new PackageEntity(packages[i]));
        }
        return new BookInfoResp(id, id, "", "", list, 1);
    }

    @SuppressWarnings("unchecked")
    private static void deviceHolds(String... names) {
        ((Set<String>) BookPackageViewModel.bookPackageNames()).addAll(Arrays.asList(names));
    }

    @After
    public void forget() {
        BookPackageViewModel.bookPackageNames().clear();
    }

    @Test
    public void booksOnTheDeviceAndTheOnesToDownload() {
        deviceHolds("a.bnf");
        BookInfoResp held = book("A", "a.bnf");
        BookInfoResp missing = book("B", "b.bnf");
        BookInfoResp partly = book("C", "a.bnf", "b.bnf");
        BookInfoResp empty = book("D");
        BookInfoResp none = book("E", (String[]) null);

        assertTrue(BookPackageUtilsKt.hasNonBookPackageInBooks(Arrays.asList(missing, held)));
        // With only a.bnf held, held has all of its packages and makes the first check true.
        // Partly lacks b.bnf, and empty has no packages, so neither counts and the second check is
        // false.
        assertFalse(BookPackageUtilsKt.hasNonBookPackageInBooks(Arrays.asList(missing, partly, empty)));
        assertFalse(BookPackageUtilsKt.hasNonBookPackageInBooks(null));

        List<BookInfoResp> toDownload = BookPackageUtilsKt.filterBooksWithNonBookPackages(Arrays.asList(held, missing, partly, empty, none));
        // Only missing and partly are to download. Held has all its packages, while empty and
        // none, with an empty or a null list, are left out. The input order is kept.
        assertEquals(Arrays.asList(missing, partly), toDownload);
        assertTrue(BookPackageUtilsKt.filterBooksWithNonBookPackages(null).isEmpty());

        // This is true when any package in the list is not among the held names, as b.bnf in
        // partly is.
        assertTrue(BookPackageUtilsKt.containsNonBookPackage(partly.getPackageList()));
        assertFalse(BookPackageUtilsKt.containsNonBookPackage(held.getPackageList()));
        assertFalse(BookPackageUtilsKt.containsNonBookPackage(null));
    }

    @Test
    public void bookIdsAreJoinedWithCommas() {
        assertEquals("B501,B502,B503", BookPackageUtilsKt.joinBookIds(Arrays.asList("B501", "B502", "B503")));
        assertEquals("B501", BookPackageUtilsKt.joinBookIds(Collections.singletonList("B501")));
        // An empty list joins to an empty string, with no comma.
        assertEquals("", BookPackageUtilsKt.joinBookIds(Collections.emptyList()));
    }
}
