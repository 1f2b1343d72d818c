package app.auth;

import playservices.ApiFeature;

public final class ClientTelemetryFeatures {

    /**
     * Feature named CLIENT_TELEMETRY with value 1L. The array below holds only this feature.
     */
    public static final ApiFeature CLIENT_TELEMETRY = new ApiFeature("CLIENT_TELEMETRY", 1L);

    public static final ApiFeature[] CLIENT_TELEMETRY_ALL = new ApiFeature[] {CLIENT_TELEMETRY};

}
