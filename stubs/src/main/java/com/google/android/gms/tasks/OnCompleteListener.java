// Stand-in for the Play services Tasks API (com.google.android.gms:play-services-tasks, served only by Google's Maven):
// hears that a task finished.
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
