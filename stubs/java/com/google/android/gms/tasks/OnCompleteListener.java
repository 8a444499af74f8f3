// Stand-in for Google Play services' OnCompleteListener: the callback a Task calls once it is done.
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
