// Stand-in for the Play services Tasks API (com.google.android.gms:play-services-tasks, served only by Google's Maven):
// hears a task's failure.
package com.google.android.gms.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
