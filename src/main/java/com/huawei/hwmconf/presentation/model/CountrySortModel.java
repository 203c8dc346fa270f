/*
 * A plain holder with public fields set by the constructor; sortLetters groups entries under index
 * letters and countryNumber holds the code shown for the country.
 */
package com.huawei.hwmconf.presentation.model;

// A country of the country code list, with the letter it is sorted under.
public class CountrySortModel {
    public String sortLetters;
    public String countryName;
    public String countryNumber;

    public CountrySortModel(String sortLetters, String countryName, String countryNumber) {
        this.sortLetters = sortLetters;
        this.countryName = countryName;
        this.countryNumber = countryNumber;
    }
}
