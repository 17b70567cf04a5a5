// Stand-in for the Play services Tasks API (com.google.android.gms:play-services-tasks, served only by Google's Maven):
// the side that completes a task.
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class TaskCompletionSource<TResult> {
    private final Impl<TResult> task = new Impl<>();

    public Task<TResult> getTask() {
        return task;
    }

    public void setResult(TResult result) {
        if (!trySetResult(result)) throw new IllegalStateException("Task is already complete");
    }

    public boolean trySetResult(TResult result) {
        return task.complete(result, null, false);
    }

    public void setException(Exception e) {
        if (!trySetException(e)) throw new IllegalStateException("Task is already complete");
    }

    /**
     * A null exception completes the task here as a success with a null result, whereas Play
     * services' TaskCompletionSource rejects a null exception with a NullPointerException.
     */
    public boolean trySetException(Exception e) {
        return task.complete(null, e, false);
    }

    private static final class Impl<TResult> extends Task<TResult> {
        private final Handler main = new Handler(Looper.getMainLooper());
        private final List<Runnable> pending = new ArrayList<>();
        private boolean complete;
        private boolean canceled;
        private TResult result;
        private Exception exception;

        synchronized boolean complete(TResult result, Exception e, boolean canceled) {
            if (complete) return false;
            this.complete = true;
            this.result = result;
            this.exception = e;
            this.canceled = canceled;
            for (Runnable r : pending) main.post(r);
            pending.clear();
            return true;
        }

        private synchronized void whenComplete(Runnable r) {
            if (complete) main.post(r);
            else pending.add(r);
        }

        @Override
        public synchronized boolean isComplete() {
            return complete;
        }

        @Override
        public synchronized boolean isSuccessful() {
            return complete && !canceled && exception == null;
        }

        @Override
        public synchronized boolean isCanceled() {
            return canceled;
        }

        @Override
        public synchronized TResult getResult() {
            if (!complete) throw new IllegalStateException("Task is not yet complete");
            // Play services throws a CancellationException from getResult of a canceled task
            // rather than this wrapped exception, though this stub's source never marks a task
            // canceled.
            if (canceled) throw new RuntimeExecutionException(new IllegalStateException("Task was canceled"));
            if (exception != null) throw new RuntimeExecutionException(exception);
            return result;
        }

        @Override
        public synchronized Exception getException() {
            return exception;
        }

        @Override
        public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
            whenComplete(() -> listener.onComplete(this));
            return this;
        }

        @Override
        public Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener) {
            whenComplete(() -> {
                if (isSuccessful()) listener.onSuccess(result);
            });
            return this;
        }

        @Override
        public Task<TResult> addOnFailureListener(OnFailureListener listener) {
            whenComplete(() -> {
                if (exception != null) listener.onFailure(exception);
            });
            return this;
        }
    }
}
