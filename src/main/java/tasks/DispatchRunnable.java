/*
 * Each instance holds a coordinator and a zak so that the call to the coordinator's zab can be run
 * later. run passes the stored zak unchanged and never reads kind.
 */
package tasks;

import client.SignInCoordinator;

import com.google.android.gms.signin.internal.zak;

/**
 * Hands a sign-in response to its coordinator when the coordinator's handler runs it.
 */
public final class DispatchRunnable implements Runnable {
    public final SignInCoordinator coordinator;
    public final zak response;

    /**
     * Kept for each instance; every kind hands the response over the same way.
     */
    public final int kind;

    /**
     * Nothing is checked here; a null coordinator only fails when run is called.
     */
    public DispatchRunnable(SignInCoordinator coordinator, zak response, int kind) {
        this.coordinator = coordinator;
        this.response = response;
        this.kind = kind;
    }

    @Override
    public void run() {
        coordinator.zab(response);
    }
}
