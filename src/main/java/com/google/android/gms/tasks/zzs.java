package com.google.android.gms.tasks;

final class zzs implements OnTokenCanceledListener {
    private final TaskCompletionSource zzv;

    /**
     * Forwards a token cancellation to the TaskCompletionSource held in zzv.
     */
    zzs(TaskCompletionSource taskCompletionSource) {
        this.zzv = taskCompletionSource;
    }

    @Override
    public final void onCanceled() {
        // The task of a TaskCompletionSource is its zzu; the library reads it through a synthetic
        // accessor that javac cannot call.
        ((zzu) this.zzv.getTask()).zza();
    }
}
