/*
 * Callback delivering a boolean isShow through valid().
 */
package com.alneto.interfaces;

public interface IPromoteButtonShow {
    void valid(boolean isShow);
}
