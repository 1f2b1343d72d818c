/*
 * Defines a single Play services Feature named CLIENT_TELEMETRY at version 1, plus a one-element
 * array that holds it.
 */
package app.auth;

import com.google.android.gms.common.Feature;

public final class ClientTelemetryFeatures {

    public static final Feature CLIENT_TELEMETRY = new Feature("CLIENT_TELEMETRY", 1L);

    public static final Feature[] CLIENT_TELEMETRY_ALL = new Feature[] {CLIENT_TELEMETRY};

}
