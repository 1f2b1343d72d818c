/*
 * Creates one Firebase component per instance, chosen by kind: 0 builds the datatransport
 * component, 1 the heartbeat controller, 2 the installations component, and any other value the
 * messaging component. Four static instances cover these cases. Each create call passes the
 * container to the matching registrar's component factory, so that factory resolves its own
 * dependencies.
 */
package components;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.datatransport.TransportRegistrar;
import com.google.firebase.heartbeatinfo.DefaultHeartBeatController;
import com.google.firebase.installations.FirebaseInstallationsRegistrar;
import com.google.firebase.messaging.FirebaseMessagingRegistrar;

public final class ComponentFactory implements com.google.firebase.components.ComponentFactory<Object> {

    /**
     * Shared instances, one per kind, so callers need not construct factories with raw kind
     * numbers.
     */
    public static final ComponentFactory transportFactory = new ComponentFactory(0);
    public static final ComponentFactory heartbeatFactory = new ComponentFactory(1);
    public static final ComponentFactory installationsFactory = new ComponentFactory(2);
    public static final ComponentFactory messagingFactory = new ComponentFactory(3);

    public final int kind;

    public ComponentFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object create(ComponentContainer container) {
        switch (this.kind) {
            case 0:
                // Takes the first component the registrar lists, so it relies on that order; a new
                // registrar is built on every call.
                return new TransportRegistrar().getComponents().get(0).getFactory().create(container);
            case 1:
                // The controller's own factory reads the context, the app's persistence key, all
                // heartbeat consumers, and a user-agent provider from the container.
                return DefaultHeartBeatController.component().getFactory().create(container);
            case 2:
                return new FirebaseInstallationsRegistrar().getComponents().get(0).getFactory().create(container);
            // Any kind outside 0 to 2, not only 3, falls through to messaging.
            default:
                return new FirebaseMessagingRegistrar().getComponents().get(0).getFactory().create(container);
        }
    }
}
