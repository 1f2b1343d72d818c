package advertising;

/**
 * Parcel helper of the advertising-ID proxies.
 */
public final class ParcelHelper {

    /**
     * Read by AdvertisingIdProxy before it writes the limit-tracking flag; the proxy does not use
     * the value.
     */
    public static int marker;
}
