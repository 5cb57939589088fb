package unnamed;

/**
 * Told by PushManager when the push registration is done.
 */
public interface PushCallback {
    void onPushRegistered(String registrationId);
}
