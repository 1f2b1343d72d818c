/*
 * Abstract base for sign-in callback receivers. It passes the callbacks interface descriptor to
 * RemoteStub and keeps the Handler given at construction, while concrete subclasses supply zab.
 */
package client;

import android.os.Handler;

import app.auth.RemoteStub;

import com.google.android.gms.signin.internal.zae;
import com.google.android.gms.signin.internal.zak;

/**
 * Receiving end of the sign-in callbacks. RemoteStub posts each sign-in response to handler, and
 * zab then handles it on the handler's thread.
 */
public abstract class SignInCoordinator extends RemoteStub implements zae {
    /**
     * Set once in the constructor and never replaced.
     */
    public final Handler handler;

    public SignInCoordinator(Handler handler) {
        // The descriptor string is handed to RemoteStub unchanged.
        super("com.google.android.gms.signin.internal.ISignInCallbacks");
        this.handler = handler;
    }

    /**
     * Runs on the handler's thread with the response the remote side sent.
     */
    @Override
    public abstract void zab(zak response);
}
