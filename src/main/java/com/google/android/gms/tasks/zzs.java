package com.google.android.gms.tasks;

final class zzs implements OnTokenCanceledListener {
    private final TaskCompletionSource taskCompletionSource;

    /**
     * Forwards a token cancellation to the given TaskCompletionSource.
     */
    zzs(TaskCompletionSource taskCompletionSource) {
        this.taskCompletionSource = taskCompletionSource;
    }

    @Override
    public final void onCanceled() {
        // The task of a TaskCompletionSource is its zzu; the library reads it through a synthetic
        // accessor that javac cannot call.
        ((zzu) this.taskCompletionSource.getTask()).zza();
    }
}
