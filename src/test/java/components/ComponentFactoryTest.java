/*
 * Checks that each ComponentFactory constant can build its Firebase component when it replaces the
 * library's own factory in a ComponentRuntime. The Application context and a named FirebaseApp are
 * registered as plain instances, and the user agent publisher as the library's own component. The
 * transport, heartbeat, installations and messaging components are rebuilt by built() with the
 * library's interfaces and dependencies but a ComponentFactory as their factory. Asking the
 * runtime for each interface then runs these factories against the container the runtime hands in.
 */
package components;

import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.android.datatransport.TransportFactory;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRuntime;
import com.google.firebase.components.Dependency;
import com.google.firebase.datatransport.TransportRegistrar;
import com.google.firebase.heartbeatinfo.DefaultHeartBeatController;
import com.google.firebase.heartbeatinfo.HeartBeatController;
import com.google.firebase.installations.FirebaseInstallationsApi;
import com.google.firebase.installations.FirebaseInstallationsRegistrar;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingRegistrar;
import com.google.firebase.platforminfo.DefaultUserAgentPublisher;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ComponentFactoryTest {

    @Test
    public void createsEachComponentFromTheContainerTheRuntimeHandsIn() {
        Context context = RuntimeEnvironment.getApplication();
        FirebaseOptions options = new FirebaseOptions.Builder().setApplicationId("1:1234567890:android:0123456789abcdef")
                .setApiKey("AIzaSyTestKeyTestKeyTestKeyTestKeyTest").setProjectId("test-project").setGcmSenderId("1234567890").build();
        // The app is named, so the default FirebaseApp is neither initialized nor replaced by this
        // test.
        FirebaseApp app = FirebaseApp.initializeApp(context, options, "components-test");
        // Runnable::run as the executor runs the runtime's work on the calling thread.
        ComponentRuntime runtime = ComponentRuntime.builder(Runnable::run)
                .addComponent(Component.of(context, Context.class)).addComponent(Component.of(app, FirebaseApp.class))
                .addComponent(DefaultUserAgentPublisher.component())
                .addComponent(built(new TransportRegistrar().getComponents().get(0), ComponentFactory.transportFactory))
                .addComponent(built(DefaultHeartBeatController.component(), ComponentFactory.heartbeatFactory))
                .addComponent(built(new FirebaseInstallationsRegistrar().getComponents().get(0), ComponentFactory.installationsFactory))
                .addComponent(built(new FirebaseMessagingRegistrar().getComponents().get(0), ComponentFactory.messagingFactory))
                .build();

        // instanceof is false for null, so each check also fails if a factory returns null; a
        // factory that throws or needs a missing dependency fails here too.
        assertTrue(runtime.get(TransportFactory.class) instanceof TransportFactory);
        assertTrue(runtime.get(HeartBeatController.class) instanceof DefaultHeartBeatController);
        assertTrue(runtime.get(FirebaseInstallationsApi.class) instanceof FirebaseInstallationsApi);
        assertTrue(runtime.get(FirebaseMessaging.class) instanceof FirebaseMessaging);
    }

    /** The library's component with the same interfaces and dependencies, built by factory. */
    @SuppressWarnings("unchecked")
    private static Component<?> built(Component<?> library, ComponentFactory factory) {
        // The first interface becomes the builder's main one and the rest are passed as extras, so
        // every interface of the library's component is kept.
        Class<Object>[] types = library.getProvidedInterfaces().toArray(new Class[0]);
        Component.Builder<Object> builder = Component.builder(types[0], Arrays.copyOfRange(types, 1, types.length));
        // Copying the dependencies keeps the runtime's dependency checks, and what the factory can
        // look up, the same as for the library's component.
        for (Dependency dependency : library.getDependencies()) {
            builder.add(dependency);
        }
        return builder.factory(factory).build();
    }
}
