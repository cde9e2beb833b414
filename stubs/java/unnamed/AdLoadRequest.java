// Stand-in for AdMob's ad request: carries nothing, since there is no ad network to ask.
package unnamed;

/** A request for one ad; build it with {@link Builder}. */
public final class AdLoadRequest {

    private AdLoadRequest() {
    }

    /** Builds an {@link AdLoadRequest}. */
    public static class Builder {

        /** Marks a device as a test device; there is no network to tell, so it is dropped. */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdLoadRequest build() {
            return new AdLoadRequest();
        }
    }
}
