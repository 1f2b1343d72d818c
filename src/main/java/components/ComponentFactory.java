package components;

import android.content.Context;

import com.google.firebase.datatransport.TransportRegistrar;
import com.google.firebase.installations.FirebaseInstallationsRegistrar;
import com.google.firebase.messaging.FirebaseMessagingRegistrar;

import core.AppInstance;

import heartbeat.HeartbeatConsumer;
import heartbeat.HeartbeatController;

import platform.UserAgentProvider;

import registry.CheckedDependencyContainer;
import registry.DependencyContainer;
import registry.InstanceFactory;

/**
 * kind picks which component create builds; the four shared instances cover kinds 0 to 3.
 */
public final class ComponentFactory implements InstanceFactory {

    public static final ComponentFactory transportFactory = new ComponentFactory(0);
    public static final ComponentFactory heartbeatFactory = new ComponentFactory(1);
    public static final ComponentFactory installationsFactory = new ComponentFactory(2);
    public static final ComponentFactory messagingFactory = new ComponentFactory(3);

    public final int kind;

    public ComponentFactory(int ordinal) {
        this.kind = ordinal;
    }

    @Override
    public final Object create(DependencyContainer container) {
        // 0 is transport, 1 heartbeat, 2 installations; any other kind builds messaging.
        switch (this.kind) {
            case 0:
                return TransportRegistrar.a(container);
            case 1:
                // Assumes the container is a CheckedDependencyContainer; any other type throws
                // ClassCastException.
                CheckedDependencyContainer dependencies = (CheckedDependencyContainer) container;
                // Passes the context, the app instance's key, all heartbeat consumers, and a
                // user-agent provider.
                return new HeartbeatController(dependencies.get(Context.class), dependencies.get(AppInstance.class).getKey(),
                        dependencies.getAll(HeartbeatConsumer.class), dependencies.getProvider(UserAgentProvider.class));
            case 2:
                return FirebaseInstallationsRegistrar.a(container);
            default:
                return FirebaseMessagingRegistrar.a(container);
        }
    }
}
