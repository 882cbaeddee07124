/*
 * Result callback typed to TaskReward subclasses: onSuccess gets the item, onFail gets nothing.
 */
package com.alneto.interfaces;

import com.alneto.http.bean.TaskReward;

public interface IDataCall<T extends TaskReward> {
    void onSuccess(T item);
    void onFail();
}
