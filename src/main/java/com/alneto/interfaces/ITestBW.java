/*
 * Test hook with a single showAd() method.
 */
package com.alneto.interfaces;

public interface ITestBW {
    void showAd();
}
