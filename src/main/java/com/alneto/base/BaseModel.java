/*
 * Gives models an empty dispose, so subclasses need only implement recycleByUiClose.
 */
package com.alneto.base;

/**
 * Base of the screen models. Nothing is held here, so dispose has nothing to release.
 */
public abstract class BaseModel implements BaseContract.IBaseModel {

    @Override
    public void dispose() {
    }
}
