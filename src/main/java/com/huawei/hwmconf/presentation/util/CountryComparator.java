/*
 * Orders country entries for an index list by their sortLetters.
 */
package com.huawei.hwmconf.presentation.util;

import com.huawei.hwmconf.presentation.model.CountrySortModel;

import java.util.Comparator;

public class CountryComparator implements Comparator<CountrySortModel>
{

    /**
     * Null models sort after all others. "@" sorts first and "#" sorts last; any other letters use
     * String.compareTo. For example, "@" < "A" < "Z" < "#". sortLetters must be non-null on
     * non-null models.
     */
    public int compare(CountrySortModel o1, CountrySortModel o2) {
        if (o1 == null && o2 == null) {
            return 0;
        }
        if (o1 == null) {
            return 1;
        }
        if (o2 == null) {
            return -1;
        }
        // Equal sortLetters (including both "@" or both "#") compare as 0, so this
        // ordering stays symmetric for those pairs.
        if (o1.sortLetters.equals(o2.sortLetters)) {
            return 0;
        }
        if (o1.sortLetters.equals("@") || o2.sortLetters.equals("#")) {
            return -1;
        }
        else if (o1.sortLetters.equals("#") || o2.sortLetters.equals("@")) {
            return 1;
        }
        else {
            return o1.sortLetters.compareTo(o2.sortLetters);
        }
    }
}
